/*
 * Shows the news columns under parent column 166 as a row of tabs over a ViewPager, with one
 * fragment page per chosen column. The chosen columns are kept in a local xUtils database named
 * "navigation_bar". At start they are read back and sorted into the order of the cached full
 * column list; if none are stored, two defaults are saved. The full list is then requested through
 * execApi, and its reply is appended to orderList, which message 3 on mHandler uses to reorder the
 * stored picks. Tabs and pages share the index of myTitleList, so tab i and page i always refer to
 * the same column.
 */
package com.fenrerix.liaojian.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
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
import com.fenrerix.liaojian.MyApplication;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.adapter.NewsFragmentPagerAdapter;
import com.fenrerix.liaojian.news.bean.NewsColumnBean;
import com.fenrerix.liaojian.news.bean.NewsColumnListBean;
import com.fenrerix.liaojian.news.bean.NewsMyColumnListBean;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.test.SearchResultActivity;
import com.fenrerix.liaojian.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The suppressed lint warning concerns the anonymous mHandler, which refers to the activity;
 * onDestroy clears its queued message 3.
 */
@SuppressLint("HandlerLeak")
public class News2Activity extends BaseActivity{

	private ViewPager mViewPager;
	private NewsFragmentPagerAdapter mAdapetr;
	private Bundle data;
	private News2Fragment new2fragment;
	private NewsFragment newfragment;
	/**
	 * Every column under parent 166 known here: first the cached NewsColumnListBean rows, then the
	 * list from the column reply. The selection adapter draws one checkbox per entry.
	 */
	private List<NewsColumnListBean> titleList = new ArrayList<NewsColumnListBean>();
	/**
	 * The user's chosen columns. Index i of this list is tab i and pager page i, so changing it
	 * without rebuilding both tabs and pages leaves them out of step.
	 */
	private List<NewsMyColumnListBean> myTitleList = new ArrayList<NewsMyColumnListBean>();
	/**
	 * The full column list converted to NewsMyColumnListBean, in reply order; it supplies the
	 * order into which the saved picks are sorted.
	 */
	private List<NewsMyColumnListBean> orderList = new ArrayList<NewsMyColumnListBean>();
	
	private LinearLayout rl_column;
	/**
	 * Index of the tab drawn selected when tabs are rebuilt; selectTab updates it as the pager
	 * moves.
	 */
	private int columnSelectIndex = 0;
	private int mScreenWidth;
	private int mItemWidth;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	private TextView tv_new_column1,tv_new_column2;
	int checked_position; // 记录当前选中位置
	
	@Override
	public int getLayout() {
		return R.layout.activity_news2;
	}
	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setUseErrorPage(false);
		
		mScreenWidth = BaseTools.getWindowsWidth(this);
		mItemWidth = mScreenWidth / 4;// 一个item宽度为屏幕的1/4
		
		inintView();
	}
	
	/**
	 * 初始化页面
	 */
	private void inintView() {
		// Opens the xUtils database; it is kept in a field because creatDb, the handler and the
		// selection adapter all reuse it.
		dbUtils = DbUtils.create(mContext, "navigation_bar");
		try {
			myTitleList = dbUtils.findAll(Selector.from(NewsMyColumnListBean.class).where("column_father", "=", 166));
			// No table yet on a first start: no saved columns, so the defaults are stored below.
			if (myTitleList == null) {
				myTitleList = new ArrayList<NewsMyColumnListBean>();
			}
			// When cached, the full list's order is used to sort the saved picks. Example: the
			// cache holds A, B, C, D and the saved picks are D, B. orderList2 starts as A, B, C,
			// D; A and C are removed, so myTitleList becomes B, D.
			titleList = dbUtils.findAll(Selector.from(NewsColumnListBean.class).where("column_father", "=", 166));
			if (titleList != null) {
				for(int i=0;i<titleList.size();i++){
					NewsColumnListBean columnList = titleList.get(i);
					
					myColumgList = new NewsMyColumnListBean
							(columnList.getColumn_id(),
									columnList.getApp_id(), 
									columnList.getColumn_name(),
									columnList.getColumn_order(),
									columnList.getColumn_father());
					orderList.add(myColumgList);
				}
				if (orderList2!=null) {
					orderList2 = null;
					orderList2 = new ArrayList<NewsMyColumnListBean>();
				}else{
					orderList2 = new ArrayList<NewsMyColumnListBean>();
				}
				// orderList2 is a separate copy, so entries can be removed from it while orderList
				// is walked by index.
				for(int i=0;i< orderList.size();i++){
					orderList2.add(orderList.get(i));
				}
				for(int i=0 ; i<orderList.size();i++){
					if (!containsName(myTitleList, orderList.get(i))) {
						// Both lists hold the same object references, so remove finds the entry;
						// matching against the saved picks is by column name only.
						orderList2.remove(orderList.get(i));
					}
				}
				// Cleared so that the column reply in onResponsed builds a fresh order list
				// instead of appending to the cached one.
				orderList.clear();
				myTitleList = orderList2;
			}
		} catch (DbException e) {
			e.printStackTrace();
			Log.e("---", e.getMessage());
		}
		

		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		// Keeps three pages on each side of the current one alive, so switching among nearby
		// columns does not recreate their fragments.
		mViewPager.setOffscreenPageLimit(3);

		tv_new_column1 = (TextView) findViewById(R.id.tv_new_column1);
		tv_new_column2 = (TextView) findViewById(R.id.tv_new_column2);
		rl_column = (LinearLayout) findViewById(R.id.rl_column);
		// An empty selection is left to requsetMoreColumn, whose initTabColumn call stores the two
		// defaults.
		if (myTitleList!=null && !myTitleList.isEmpty()) {
			initTabColumn();
		}
		setLeftTitle("工作动态");
		setRightImage(R.drawable.sliding_menu, this);//侧滑
		setCenterRightImage(R.drawable.title_search, this);
		requsetMoreColumn();
		
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_right_image: {//侧滑
				Intent intent = new Intent(mContext,HomeActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.iv_title_center_right:{
				Intent intent  = new Intent(mContext,SearchResultActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
	
	//获取所有栏目
	public void requsetMoreColumn() {
		// Tabs and pages are built from the local selection before the request goes out, so the
		// page shows without waiting for the reply. initTabColumn clears rl_column first, so
		// running it again after inintView does not duplicate tabs.
		RequestParams params = new RequestParams();
		params.put("columnId", 166);
		if (myTitleList != null) {
			initTabColumn();
			initFragment();
		}
		// The reply arrives in onResponsed; onResponsedError leaves an error reply unhandled.
		execApi(ApiType.NEWSCOLUMN, params);
	}
	@Override
	public void onResponsed(Request req) {
		// The reply's columns replace titleList and are appended to orderList. Tabs are not
		// rebuilt here; the new order reaches myTitleList the next time message 3 is handled.
		if (req.getApi() == ApiType.NEWSCOLUMN) {
			NewsColumnBean result = (NewsColumnBean) req.getData();
			List<NewsColumnListBean> columnList = result.getData();
			Log.v("TAG", columnList.toString());
			titleList = columnList;
			for(int i=0;i<titleList.size();i++){
				NewsColumnListBean bean = titleList.get(i);
				myColumgList = new NewsMyColumnListBean
						(bean.getColumn_id(),
								bean.getApp_id(), 
								bean.getColumn_name(),
								bean.getColumn_order(),
								bean.getColumn_father());
				orderList.add(myColumgList);
			}
		}
	}
	@Override
	public void onResponsedError(Request req) {
		
	}
	
	
	/**
	 * 连续按两下返回键退出程序
	 */
	@Override
	public void onBackPressed() {
		// A new 3000 ms timer starts on every press. When it finishes it sets backPressCount back
		// to 1, so exiting needs two presses inside that window: the first raises backPressCount
		// from 1 to 2, the second quits.
		MyCount mc = new MyCount(3000, 1000);
		mc.start();
		MyApplication myApplictaioin = new MyApplication();
		
		if (backPressCount<2) {
			ShowToast("再按一次退出程序");
			backPressCount++;
		}else{
			myApplictaioin.quit();
			finish();
		}				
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
		// Drops any pending mRunnable and any queued message 3 before the activity goes away.
		mHandler.removeCallbacks(mRunnable);
		mHandler.removeMessages(3);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mRunnable);
	}
	
	/**
	 * 初始化栏目数据
	 */
	@SuppressLint("InlinedApi")
	private void initTabColumn() {
		// Clearing first lets this method run more than once without stacking tabs.
		rl_column.removeAllViews();
		rl_column.setGravity(Gravity.CENTER);
		int count = myTitleList.size();
		// On an empty selection, columns 170 and 171 are added and stored, and creatDb reloads
		// myTitleList from the database. The tabs are then built from that reloaded list; count is
		// still 0, so the loop below adds nothing in this case.
		if (count == 0) {
			myTitleList.add(new NewsMyColumnListBean(170, 10, "检察要闻", 1, 166));
			myTitleList.add(new NewsMyColumnListBean(171, 10, "检察动态", 2, 166));
			// The message is queued on the main looper and handled after this method returns, so
			// creatDb has already saved the defaults that the handler reads back.
			mHandler.sendEmptyMessage(3);
			creatDb(dbUtils);
			for (int i = 0; i < myTitleList.size(); i++) {// 重新布局tab（有添加，删除）
				initColumn2(i);
			}
		}
		// With a non-empty selection, one tab is added per saved column, in list order.
		for (int i = 0; i < count; i++) {// 重新布局tab（有添加，删除）
			initColumn2(i);
		}
	}
	
	/**
	 * Builds the tab for myTitleList entry i. Its view id is i and it is inserted at child index
	 * i, so child position, view id, list index and pager page all agree.
	 */
	private void initColumn2(int i) {
		final TextView columnTextView = new TextView(this);
		columnTextView.setTextAppearance(this,
				R.style.top_category_scroll_view_item_text);
		columnTextView.setGravity(Gravity.CENTER);
		columnTextView.setPadding(5, ToolUtil.dip2px(this, 5), 5,
				ToolUtil.dip2px(this, 5));
		columnTextView.setId(i);
		columnTextView.setTextSize(19);
		columnTextView.setText(myTitleList.get(i).getColumn_name());
		columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
		columnTextView.setBackgroundResource(R.drawable.top_category_scroll_text_bg);
		if (columnSelectIndex == i) {
			columnTextView.setTextSize(19);
			columnTextView.setSelected(true);
		}
		columnTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A click deselects every other child, records the clicked index in
				// checked_position and moves the pager there. If that page was not already shown,
				// this fires onPageSelected and selectTab.
				for (int i = 0; i < rl_column.getChildCount(); i++) {
					TextView localView = (TextView) rl_column.getChildAt(i);
					TextView lastCheckedView = (TextView) rl_column.getChildAt(checked_position);
					if (localView != v) {
						localView.setSelected(false);
					} else {
						checked_position = i;
						lastCheckedView.setTextSize(19);
						localView.setSelected(true);
						localView.setTextSize(19);
						mViewPager.setCurrentItem(i);
					}
				}
			}
		});
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		ToolUtil.measureView(columnTextView);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(columnTextView.getMeasuredWidth() + 10), 2);
		//两列
		//左右边距(屏幕宽度-两列的宽度)/3因为两列就有三个间隙
		int num = 2;
		// Example: a 1080 px window and a 300 px tab give (1080 - 2 * 300) / 3 = 160 px of left
		// margin; the weight of 1 in layoutParams lets the tabs share the row.
		int distance = (ToolUtil.getWindowsWidth(this) - columnTextView.getMeasuredWidth()*num)/3;
		layoutParams.setMargins(distance, 0, 0, 0);
		params.setMargins(distance, 0, 0, 5);
		rl_column.addView(columnTextView, i, layoutParams);
	}
	/**
	 * Saves each column of myTitleList that has no stored row with the same name, so repeated
	 * calls add no duplicates. A DbException on one column is printed and the loop moves on to the
	 * next. Afterwards myTitleList is replaced by every stored column under parent 166, in
	 * database order.
	 */
	public void creatDb(DbUtils dbUtils) {
		for (int i = 0; i < myTitleList.size(); i++) {
			try {
				List<NewsMyColumnListBean> cloumn_names = dbUtils.findAll(Selector
						.from(NewsMyColumnListBean.class).where("column_name", "=",myTitleList.get(i).getColumn_name()));
				if (cloumn_names == null || cloumn_names.size() == 0) {
					dbUtils.save(myTitleList.get(i));
				} else {
					System.out.println("已存在");
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		try {
			myTitleList  = dbUtils.findAll(Selector.from(NewsMyColumnListBean.class).where("column_father", "=", 166));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores each entry of titleList as its own row. Unlike creatDb it does no name check, and a
	 * failed save is printed and skipped.
	 */
	public void saveColumn() {
		for (int i = 0; i < titleList.size(); i++) {
			try {
				NewsColumnListBean column = titleList.get(i);
				dbUtils.save(column);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Countdown used only for its finish callback, which resets backPressCount to 1; onTick does
	 * nothing.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			backPressCount =1;
		}
		@Override
		public void onTick(long millisUntilFinished) {
			
		}
	}
	
	/**
	 * 选中当前
	 */
	private void selectTab(int tab_postion) {
		// Called on every page change. It stores the index for later tab rebuilds, then marks only
		// child tab_postion as selected and makes it checked_position, so the tab row follows
		// swipes.
		columnSelectIndex = tab_postion;
		for (int i = 0; i < rl_column.getChildCount(); i++) {
			View checkView = rl_column.getChildAt(tab_postion);
			int itemWidth = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			int scrollX = left + itemWidth / 2 - mScreenWidth / 2;
		}
		// 判断是否选中
		for (int j = 0; j < rl_column.getChildCount(); j++) {
			TextView checkView = (TextView) rl_column.getChildAt(j);
			TextView lastCheckedView = (TextView) rl_column.getChildAt(checked_position);
			boolean ischeck = j == tab_postion;
			if (ischeck) {
				checked_position = j;
				lastCheckedView.setTextSize(19);
				checkView.setTextSize(19);
			}
			checkView.setSelected(ischeck);
		}
	}
	
	
	
	/**
	 * Builds one fragment per column of myTitleList, in tab order. Column 92 gets a NewsFragment
	 * and every other column a News2Fragment, each with its column_id in the arguments.
	 */
	private void initFragment() {
		int count = myTitleList.size();
		Log.v("TAG", "----------->initFragment" +count);
		fragments.clear();// 清空数据
		for (int i = 0; i < count; i++) {
			// A new Bundle per fragment is needed because setArguments keeps the Bundle it is
			// given; reusing one Bundle would leave every page with the last column_id.
			if (data != null) {
				data = null;
				data = new Bundle();
			} else {
				data = new Bundle();
			}
			data.putInt("column_id", myTitleList.get(i).getColumn_id());
			if (myTitleList.get(i).getColumn_id() == 92) {
			
				newfragment = new NewsFragment();
				newfragment.setArguments(data);
				fragments.add(newfragment);
			} else {
			
				new2fragment = new News2Fragment();
				new2fragment.setArguments(data);
				fragments.add(new2fragment);
			}
		}
		// A new adapter over the refilled fragments list replaces any old one, and setAdapter
		// makes the pager reload its pages from it.
		if (mAdapetr != null) {
			mAdapetr = null;
			mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		} else {
			mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		}
		mViewPager.setAdapter(mAdapetr);// 设置fragment的适配器
		mViewPager.setOnPageChangeListener(pageListener);// 监听切换到哪一个item
	}
	
	
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int position) {

		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
		@Override
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);
			selectTab(position);
		}
	};
	
	/**
	 * Rebuilds every page as a NewsFragment with its column_id and notifies the adapter. mAdapetr
	 * must already have been set by initFragment.
	 */
	private void updataFragment() {
		fragments.clear();// 清空数据
		for (int i = 0; i < myTitleList.size(); i++) {
			if (data != null) {
				data = null;
				data = new Bundle();
			} else {
				data = new Bundle();
			}
			data.putInt("column_id", myTitleList.get(i).getColumn_id());
			newfragment = new NewsFragment();
			newfragment.setArguments(data);
			fragments.add(newfragment);
		}
		mAdapetr.notifyDataSetChanged();
	}
	
	/**
	 * Shows one CheckBox per entry of titleList, drawn checked (blue, white text) when myTitleList
	 * holds a column of that name. Toggling a box adds or removes the stored column by name.
	 */
	class NewsMoreTitleAdpater extends BaseAdapter{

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_more_title,null);
				viewHolder.titleName = (CheckBox) convertView.findViewById(R.id.tv_news_more_title);
				convertView.setTag(viewHolder);
			}else{
				viewHolder =(ViewHolder) convertView.getTag();
			}
			
			final NewsColumnListBean newsColumnList = titleList.get(position);
			for(int i=0;i<myTitleList.size();i++){
				if (myTitleList.get(i).getColumn_name().equals(newsColumnList.getColumn_name())) {
					viewHolder.titleName.setBackgroundResource(R.drawable.check_corners_bg_blue);
					viewHolder.titleName.setTextColor(Color.WHITE);
					viewHolder.titleName.setChecked(true);
				}
			}
			
			// Each box is a quarter of the screen wide, the same as mItemWidth.
			viewHolder.titleName.setWidth(mScreenWidth/4);
			viewHolder.titleName.setText(titleList.get(position).getColumn_name());
			final ViewHolder holder = viewHolder;
			
			viewHolder.titleName.setOnClickListener(new View.OnClickListener() {
				// Built once per listener from the row's column, so a click stores or deletes a
				// copy with the same id, name, order and parent.
				NewsMyColumnListBean newsMyColumnList = new NewsMyColumnListBean(newsColumnList.getColumn_id(),
						newsColumnList.getApp_id(), 
						newsColumnList.getColumn_name(),
						newsColumnList.getColumn_order(),
						newsColumnList.getColumn_father());
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(columnSelectIndex);
					// The CheckBox has already toggled itself when onClick runs, so isChecked()
					// gives the new state: checked means add, unchecked means remove.
					if (holder.titleName.isChecked()) {
						holder.titleName.setBackgroundResource(R.drawable.check_corners_bg_blue);
						holder.titleName.setTextColor(Color.WHITE);
						try {
							// A row is saved only when no stored column has the same name.
							List<NewsMyColumnListBean> dateBaceLIst = dbUtils.findAll(Selector.from(NewsMyColumnListBean.class).where("column_name", "=", newsMyColumnList.getColumn_name()));
							if (dateBaceLIst.size() == 0) {
								  dbUtils.save(newsMyColumnList);
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
						// Message 3 is sent from a new thread, but mHandler belongs to the main
						// thread, so the reload still runs there.
						mRunnable = new Runnable() {
							@Override
							public void run() {
								mHandler.sendEmptyMessage(3);
							}
						};
					new Thread(mRunnable).start();
					} else {
						// Removal is refused with a toast while two or fewer columns are chosen,
						// so at least two remain.
						if (myTitleList.size() > 2) {
							try {
								// Removes only this column, found by its name.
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
						}else{
							ShowToast("最少需要两个栏目");
						}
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
	 * Linear scan comparing column names with equals. Ids are ignored, so two columns with the
	 * same name count as one.
	 */
	private boolean containsName(List<NewsMyColumnListBean> myTitleList,
			NewsMyColumnListBean newsMyColumnListBean) {
		for(int s=0;s<myTitleList.size();s++){
			if (myTitleList.get(s).getColumn_name()
					.equals(newsMyColumnListBean.getColumn_name())) {
				return true;
			}
		}
		return false;
	}
	
	
	float fla = (float) Math.random();
	
	/**
	 * Handles only message 3. It reloads the stored picks under parent 166 and, once orderList
	 * holds the column reply, sets myTitleList to orderList filtered to those picks in reply
	 * order. Example: reply order A, B, C and stored picks C, A give myTitleList A, C. It updates
	 * only myTitleList, not the tab row or the pager.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3:{
					// A fresh copy of orderList, so filtering it leaves orderList itself unchanged
					// for the next message.
					if (orderList2!=null) {
						orderList2 = null;
						orderList2 = new ArrayList<NewsMyColumnListBean>();
					}else{
						orderList2 = new ArrayList<NewsMyColumnListBean>();
					}
					for(int i=0;i< orderList.size();i++){
						orderList2.add(orderList.get(i));
					}
					for(int i=0 ; i<myTitleList.size();i++){
						myTitleList.remove(i);
					}
					try {
						myTitleList = dbUtils.findAll(Selector.from(NewsMyColumnListBean.class).where("column_father", "=", 166));
						for(int i=0 ; i<orderList.size();i++){
							if (!containsName(myTitleList,orderList.get(i))) {
								boolean flag = orderList2.remove(orderList.get(i));
								Log.v("TAG", flag+"");
							}
						}
						// Before the column reply has filled orderList, the stored columns stay.
						if (!orderList.isEmpty()) {
							myTitleList = orderList2;
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
					
				}break;
			}
		};
		
		// The same name match as the outer containsName, used for the handler's filtering.
		private boolean containsName(List<NewsMyColumnListBean> myTitleList,
				NewsMyColumnListBean newsMyColumnListBean) {
			for(int s=0;s<myTitleList.size();s++){
				if (myTitleList.get(s).getColumn_name()
						.equals(newsMyColumnListBean.getColumn_name())) {
					return true;
				}
			}
			return false;
		}
		
	};
	/**
	 * The last runnable started by the selection adapter; onPause and onDestroy remove it from
	 * mHandler.
	 */
	private Runnable mRunnable;
	private NewsMyColumnListBean myColumgList;
	DbUtils dbUtils;
	private int backPressCount = 1;
	private boolean isNewReMessage;
	private boolean loginState;
	/**
	 * A working copy of orderList filtered to the saved picks. myTitleList is pointed at this list
	 * after filtering, until a later message 3 builds a new copy.
	 */
	List<NewsMyColumnListBean> orderList2 ;
	
}
