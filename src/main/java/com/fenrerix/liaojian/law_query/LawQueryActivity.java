/*
 * Shows law and regulation columns under parent column 169 as two tab labels above a ViewPager
 * that holds one News3Fragment per column. On creation it reads the saved columns from the local
 * "navigation_bar" database and keeps those whose names also appear among the stored
 * NewsColumnListBean rows. If none remain, it stores two default columns, builds the pages, and
 * then asks the server for the column list. The reply fills titleList and orderList, and the
 * handler's message 3 uses them to rebuild myTitleList from the database in orderList's order.
 * Label clicks, page swipes and selectTab keep the highlighted label and the current page in step.
 */
package com.fenrerix.liaojian.law_query;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.topnews.tool.BaseTools;
import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.HomeActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.adapter.NewsFragmentPagerAdapter;
import com.fenrerix.liaojian.news.bean.NewsColumnBean;
import com.fenrerix.liaojian.news.bean.NewsColumnListBean;
import com.fenrerix.liaojian.news.bean.NewsMyColumnListBean;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the anonymous Handler field below, an inner class that keeps a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
/**
 * 法律法规查询
 */
public class LawQueryActivity extends BaseActivity {
	
	
    @Override
    public int getLayout() {
        return R.layout.activity_news2;
    }

    /**
     * titleList holds the column rows: first those read from the database, then the server reply,
     * which replaces it; NewsMoreTitleAdpater lists it.
     */
    private List<NewsColumnListBean> titleList = new ArrayList<NewsColumnListBean>();// 新闻标题列表
    /**
     * myTitleList holds the columns shown as pages, one News3Fragment each.
     */
    private List<NewsMyColumnListBean> myTitleList = new ArrayList<NewsMyColumnListBean>();//栏目框表
    /**
     * orderList holds NewsMyColumnListBean copies of titleList entries and gives the order used
     * when rebuilding myTitleList; onResponsed appends to it.
     */
    private List<NewsMyColumnListBean> orderList = new ArrayList<NewsMyColumnListBean>();

    DbUtils dbUtils;
    /**
     * Holds the runnable built by the most recent column click; onPause and onDestroy pass it to
     * removeCallbacks.
     */
    private Runnable mRunnable;
    private int i = 1;
    private NewsMyColumnListBean myColumgList;
    private int mScreenWidth;//屏幕宽度
    private int mItemWidth;// 单个正方形宽度
    private NewsFragmentPagerAdapter mAdapetr;
    private ViewPager mViewPager;
    private TextView tv_new_column1, tv_new_column2;
    private LinearLayout rl_column;
    private News3Fragment new3fragment;
    private Bundle data;// 传递参数

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        this.setUseErrorPage(false);
       
        mScreenWidth = BaseTools.getWindowsWidth(this);//获取屏幕宽度
        // A quarter of the screen, e.g. a 1080 px wide screen gives 270 px.
        mItemWidth = mScreenWidth / 4;
       
        inintView();
    }

    private void inintView() {
    	
        // Both column tables live in this one database, and every query below filters on
        // column_father 169.
        dbUtils = DbUtils.create(mContext, "navigation_bar");
        try {
            myTitleList = dbUtils.findAll(Selector.from(NewsMyColumnListBean.class).where("column_father","=",169));
            // No table yet on a first start: no saved columns, so the defaults are stored.
            if (myTitleList == null) {
                myTitleList = new ArrayList<NewsMyColumnListBean>();
            }
            // Column rows stored earlier; if this is null, myTitleList keeps the saved columns
            // exactly as read.
            titleList = dbUtils.findAll(Selector.from(NewsColumnListBean.class).where("column_father","=",169));
            
            if (titleList != null) {
                // Each row is copied into a NewsMyColumnListBean so that both lists share one type
                // and can be compared by name.
                for (int i = 0; i < titleList.size(); i++) {
                    NewsColumnListBean bean = titleList.get(i);
                    myColumgList = new NewsMyColumnListBean(bean.getColumn_id(), bean.getApp_id(), bean.getColumn_name(), bean.getColumn_order(), bean.getColumn_father());
                    orderList.add(myColumgList);
                }

                if (orderList2 != null) {
                    orderList2 = null;
                    orderList2 = new ArrayList<NewsMyColumnListBean>();
                } else {
                    orderList2 = new ArrayList<NewsMyColumnListBean>();
                }

                // The copy is filtered while orderList is iterated, so the list being looped over
                // never changes during the loop.
                for (int i = 0; i < orderList.size(); i++) {
                    orderList2.add(orderList.get(i));
                }

                // Keeps only the rows whose names are among the saved columns, in row order: rows
                // A,B,C and saved C,A give A,C.
                for (int i = 0; i < orderList.size(); i++) {
                    if (containsName(myTitleList, orderList.get(i)) == false) {
                        orderList2.remove(orderList.get(i));
                    }
                }

                // Emptied here so the server reply starts refilling orderList from nothing.
                orderList.clear();
                myTitleList = orderList2;
            }
            
        } catch (DbException e) {
            // On a database error, view setup still continues with whatever lists were loaded.
            e.printStackTrace();
            Log.e("---", e.getMessage());
        }
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);//至少加载
        tv_new_column1 = (TextView) findViewById(R.id.tv_new_column1);
        // The activity itself is the listener, and these clicks arrive in OnViewClick.
        tv_new_column1.setOnClickListener(this);
        tv_new_column2 = (TextView) findViewById(R.id.tv_new_column2);
        tv_new_column2.setOnClickListener(this);
        
        tv_new_column1.setText("国家法律法规");
        tv_new_column2.setText("地方法律法规");
        
        rl_column = (LinearLayout) findViewById(R.id.rl_column);
        this.setLeftTitle("法律法规");
        this.setRightImage(R.drawable.sliding_menu, this);
        // Pages are built from local data before the request goes out, so the screen fills without
        // waiting for the reply.
        requsetMoreColumn();//动态获取栏目
        // The first label starts highlighted, matching page 0.
        tv_new_column1.setTextColor(Color.WHITE);
        tv_new_column1.setBackgroundResource(R.drawable.news_column_left);
    }

    /**
     * Matches by column_name only, so ids may differ; it returns true at the first equal name and
     * false for an empty list.
     */
    private boolean containsName(List<NewsMyColumnListBean> lists, NewsMyColumnListBean bean) {
        boolean retu = false;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getColumn_name().equals(bean.getColumn_name())) {
                retu = true;
                return retu;
            } else {
                retu = false;
            }
        }
        return retu;
    }

    @Override
    public void OnViewClick(View v) {
        // Each label swaps the white and red text and the backgrounds, then moves the pager; a
        // page change then also reaches selectTab through pageListener.
        switch (v.getId()) {
            case R.id.tv_new_column1:
                tv_new_column1.setTextColor(Color.WHITE);
                tv_new_column2.setTextColor(Color.RED);
                tv_new_column1.setBackgroundResource(R.drawable.news_column_left);
                tv_new_column2.setBackgroundResource(R.color.transparent);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_new_column2:
                tv_new_column1.setTextColor(Color.RED);
                tv_new_column2.setTextColor(Color.WHITE);
                tv_new_column2.setBackgroundResource(R.drawable.news_column_right);
                tv_new_column1.setBackgroundResource(R.color.transparent);
                mViewPager.setCurrentItem(1);
                break;
           
            // The right title image opens HomeActivity.
            case R.id.iv_title_right_image://快捷入口
                Intent intent = new Intent(mContext, HomeActivity.class);
                this.startActivity(intent);
                break;

        }
    }

    /**
     * 新闻栏目
     */

    public void requsetMoreColumn() {
        RequestParams params = new RequestParams();
        // The same parent id 169 that the database queries filter on.
        params.put("columnId", 169);
        if (myTitleList != null) {
            initTabColumn();
            initFragment();
        }
        // The reply arrives in onResponsed; failures go to onResponsed, which does nothing.
        this.execApi(ApiType.NEWSCOLUMN, params);
    }

    @Override
    public void onResponsed(Request req) {
        // Only column list replies are handled; the pages already built are not rebuilt here.
        if (req.getApi() == ApiType.NEWSCOLUMN) {
            NewsColumnBean result = (NewsColumnBean) req.getData();
            List<NewsColumnListBean> all = result.getData();
            Log.v("TAG", all.toString());
            titleList = all;

            // Appends a NewsMyColumnListBean copy of each returned column to orderList, the order
            // that message 3 later applies.
            for (int i = 0; i < titleList.size(); i++) {
                NewsColumnListBean bean = titleList.get(i);
                myColumgList = new NewsMyColumnListBean(bean.getColumn_id(),
                        bean.getApp_id(), bean.getColumn_name(),
                        bean.getColumn_order(), bean.getColumn_father());
                orderList.add(myColumgList);
            }

        }
    }

    @Override
    public void onResponsedError(Request req) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        // Drops any queued message 3 so the handler no longer rebuilds lists for a finished
        // activity.
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeMessages(3);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRunnable);
    }

    @SuppressLint("InlinedApi")
    private void initTabColumn() {
        // Runs only when no column survived the database step.
        int count = myTitleList.size();
        if (count == 0) {
            // Two default columns, 182 and 183, both under parent 169.
            myTitleList.add(new NewsMyColumnListBean(182,10,"国家法律法规",1,169));
            myTitleList.add(new NewsMyColumnListBean(183,10,"地方法律法规",2,169));
            // The message is queued on the main looper, so handleMessage runs after this method
            // and creatDb return, and it reads the rows that creatDb has just saved.
            mHandler.sendEmptyMessage(3);
            creatDb(dbUtils);
        }
    }

    /**
     * Saves each entry of myTitleList whose name is not yet stored, so calling it twice stores
     * each name once. It then reloads myTitleList from the database.
     */
    public void creatDb(DbUtils dbUtils) {
        for (int i = 0; i < myTitleList.size(); i++) {
            try {
                // The lookup is by name alone, across all parents.
                List<NewsMyColumnListBean> retuList = dbUtils.findAll(Selector.from(NewsMyColumnListBean.class).where("column_name", "=", myTitleList.get(i).getColumn_name()));
                if (retuList == null || retuList.size() == 0) {
                    dbUtils.save(myTitleList.get(i));//加入本地数据库
                } else {
                    System.out.println("已存在");
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        try {
            // myTitleList now holds the stored rows rather than the objects built in memory.
            myTitleList = dbUtils.findAll(Selector.from(NewsMyColumnListBean.class).where("column_father", "=", 169));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves every titleList row; a failing row is logged and the remaining rows are still saved.
     */
    public void saveColumn() {
        for (int i = 0; i < titleList.size(); i++) {
            try {
                dbUtils.save(titleList.get(i));//加入本地数据库
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Index in rl_column of the last label marked selected.
     */
    int checked_position;
    /**
     * Last selected page index; a column click in the adapter sends the pager back to it.
     */
    private int columnSelectIndex = 0;

    /**
     * 新闻切换栏目
     *
     * @param tab_postion
     */
    private void selectTab(int tab_postion) {
    	
        columnSelectIndex = tab_postion;
        // Index 0 highlights the first label, and any other index highlights the second.
        if (tab_postion == 0) {
            tv_new_column1.setTextColor(Color.WHITE);
            tv_new_column2.setTextColor(Color.RED);
            
            tv_new_column1.setBackgroundResource(R.drawable.news_column_left);
            tv_new_column2.setBackgroundResource(R.color.transparent);
        } else {
            tv_new_column1.setTextColor(Color.RED);
            tv_new_column2.setTextColor(Color.WHITE);
            tv_new_column2.setBackgroundResource(R.drawable.news_column_right);
            tv_new_column1.setBackgroundResource(R.color.transparent);
        }
        // 计算选中栏目居中时的滚动位置
        for (int i = 0; i < rl_column.getChildCount(); i++) {
            View checkView = rl_column.getChildAt(tab_postion);
            int itemWidth = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            int scrollX = left + itemWidth / 2 - mScreenWidth / 2;
        }
        // Marks only the child at tab_postion as selected; each child is cast to TextView, so
        // rl_column must hold only TextViews.
        for (int j = 0; j < rl_column.getChildCount(); j++) {
            TextView checkView = (TextView) rl_column.getChildAt(j);
            TextView lastCheckedView = (TextView) rl_column.getChildAt(checked_position);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
                // Recorded before the next loop pass so lastCheckedView follows the new selection.
                checked_position = j;
                lastCheckedView.setTextSize(19.0f);
                checkView.setTextSize(19.0f);
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    /*
     * 初始化Fragment
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Builds one News3Fragment per entry of myTitleList, each given its column_id. It then
     * installs a new adapter so the pager shows the new page set.
     */
    private void initFragment() {

        int count = myTitleList.size();

        Log.v("TAG","----------->initFragment"+count);
        fragments.clear();

        for (int i = 0; i < count; i++) {

            // Each fragment gets its own Bundle, because setArguments keeps the bundle it is
            // given; a shared one would leave every page with the last column_id.
            if (data != null) {
                data = null;
                data = new Bundle();
            } else {
                data = new Bundle();
            }
            data.putInt("column_id", myTitleList.get(i).getColumn_id());//传入id
            new3fragment = new News3Fragment();
            new3fragment.setArguments(data);
            fragments.add(new3fragment);
        }

        if (mAdapetr != null) {
            mAdapetr = null;
            mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        } else {
            mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        }
        mViewPager.setAdapter(mAdapetr);
        // Swiping to a page updates the labels through selectTab.
        mViewPager.setOnPageChangeListener(pageListener);
    }

    /**
     * Working copy rebuilt in inintView and in message 3, then assigned to myTitleList.
     */
    List<NewsMyColumnListBean> orderList2;

    /**
     * Lists titleList as check boxes, checked when myTitleList has a column of the same name.
     * Toggling a box saves or deletes that column's row and then sends message 3 from a new
     * thread.
     */
    class NewsMoreTitleAdpater extends BaseAdapter {

		@Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public Object getItem(int position) {
            return titleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_more_title, null);
                viewHolder.titleName = (CheckBox) convertView.findViewById(R.id.tv_news_more_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final NewsColumnListBean newsColumnList = titleList.get(position);

            // Checks and styles the box when any chosen column has this row's name.
            for (int i = 0; i < myTitleList.size(); i++) {
                if (myTitleList.get(i).getColumn_name().equals(newsColumnList.getColumn_name())) {
                    viewHolder.titleName.setBackgroundResource(R.drawable.check_corners_bg_blue);
                    viewHolder.titleName.setTextColor(Color.WHITE);
                    viewHolder.titleName.setChecked(true);
                }
            }

            // Each box is a quarter of the screen wide.
            viewHolder.titleName.setWidth(mScreenWidth / 4);//按栏目数分区
            viewHolder.titleName.setText(titleList.get(position).getColumn_name());

            final ViewHolder holder = viewHolder;
            viewHolder.titleName.setOnClickListener(new View.OnClickListener() {
                // Built once per listener: the copy of this row that is saved or deleted on click.
                NewsMyColumnListBean newsMyColumnList = new NewsMyColumnListBean(newsColumnList.getColumn_id(), newsColumnList.getApp_id(), newsColumnList.getColumn_name(), newsColumnList.getColumn_order(), newsColumnList.getColumn_father());

                @Override
                public void onClick(View v) {
                	mViewPager.setCurrentItem(columnSelectIndex);
                    // isChecked already reflects the state after this click.
                    if (holder.titleName.isChecked()) {
                        holder.titleName.setBackgroundResource(R.drawable.check_corners_bg_blue);
                        holder.titleName.setTextColor(Color.WHITE);
                        try {
                            // Saves this column only when no stored row has its name.
                            List<NewsMyColumnListBean> retuList = dbUtils.findAll(Selector.from(NewsMyColumnListBean.class).where("column_name", "=", newsMyColumnList.getColumn_name()));
                            if (retuList.size() == 0) {
                                dbUtils.save(newsMyColumnList);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // The thread only sends message 3, so handleMessage still runs on the main
                        // thread, where the handler was created.
                        mRunnable = new Runnable() {
        					@Override
        					public void run() {
        						mHandler.sendEmptyMessage(3);
        					}
        				};
        				new Thread(mRunnable).start();
                    }else if (myTitleList.size() > 2) {
                        try {
                            // Deletes only this column, found by its name.
                            dbUtils.delete(NewsMyColumnListBean.class, WhereBuilder.b("column_name", "=", newsMyColumnList.getColumn_name()));

                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        holder.titleName.setBackgroundResource(R.drawable.check_corners_bg_whit);
                        holder.titleName.setTextColor(Color.BLACK);
                        mRunnable = new Runnable() {
        					@Override
        					public void run() {
        						mHandler.sendEmptyMessage(3);
        					}
        				};
        				new Thread(mRunnable).start();
                    } else {
                        ShowToast("最少需要两个栏目");
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            CheckBox titleName;
        }

    }
    
    

    /**
     * Message 3 reloads the saved columns under 169 and rebuilds myTitleList in orderList's order,
     * keeping only the names that are saved.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                	if (orderList2 != null) {//已调整后的顺序为标准
                		orderList2 = null;
                		orderList2 = new ArrayList<NewsMyColumnListBean>();
                	} else {
                		orderList2 = new ArrayList<NewsMyColumnListBean>();
                	}
                	// orderList2 starts as a full copy of orderList and is then trimmed.
                	for (int i = 0; i < orderList.size(); i++) {
                		orderList2.add(orderList.get(i));
                	}
                	for (int i = 0; i < myTitleList.size(); i++) {
                		myTitleList.remove(i);
                	}
                	try {
                		myTitleList = dbUtils.findAll(Selector.from(NewsMyColumnListBean.class).where("column_father", "=", 169));
                		// With orderList A,B,C and saved columns C,A, B is removed, leaving A,C.
                		for (int i = 0; i < orderList.size(); i++) {
                			if (containsName(myTitleList, orderList.get(i)) == false) {
                				boolean retu = orderList2.remove(orderList.get(i));
                				Log.v("TAG", retu + "");
                			}
                		}
                		// Before the column reply has filled orderList, the stored columns stay.
                		if (!orderList.isEmpty()) {
                			myTitleList = orderList2;
                		}
                	} catch (DbException e) {
                		e.printStackTrace();
                		
                	}
            	}
        }
        
        // Same name match as the activity's containsName: first equal column_name wins, and an
        // empty list gives false.
        private boolean containsName(List<NewsMyColumnListBean> lists, NewsMyColumnListBean bean) {
            boolean retu = false;
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getColumn_name().equals(bean.getColumn_name())) {
                    retu = true;
                    return retu;
                } else {
                    retu = false;
                }
            }
            return retu;
        }
    };
    
    float fla = (float) Math.random();
    /**
     * A selected page calls selectTab to move the label highlight; setCurrentItem targets the page
     * already selected.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            mViewPager.setCurrentItem(arg0);
            selectTab(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

}
