/*
 * Shows a news screen whose pages are columns fetched from the server, with two header tabs,
 * side-menu and search entries, a version-update prompt and press-back-twice-to-exit. OnActCreate
 * binds the views, fires the column request from inintView, then fires the version request; both
 * answers come back through onResponsed, which branches on the ApiType. A column answer fills
 * titleList, labels the tabs and calls initFragment, which builds one NewsFragment per column and
 * attaches pageListener, whose onPageSelected keeps the tabs in step through selectTab.
 * backPressCount is shared between onBackPressed and the MyCount timer that resets it.
 */
package com.fenrerix.liaojian.news.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.topnews.tool.BaseTools;
import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.HomeActivity;
import com.fenrerix.liaojian.MyApplication;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.bean.UpdateCode;
import com.fenrerix.liaojian.net.util.Util;
import com.fenrerix.liaojian.news.adapter.NewsFragmentPagerAdapter;
import com.fenrerix.liaojian.news.bean.NewsColumnBean;
import com.fenrerix.liaojian.news.bean.NewsColumnListBean;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.test.SearchResultActivity;
import com.fenrerix.liaojian.util.AboutVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻（工作动态）页面
 */
@SuppressLint("HandlerLeak")
public class NewsActivity extends BaseActivity {

    /**
     * Replaced wholesale by the server's list in onResponsed; entry i supplies the column_id of
     * fragment i and therefore of pager page i.
     */
    private List<NewsColumnListBean> titleList = new ArrayList<NewsColumnListBean>();
    private int columnSelectIndex = 0;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private NewsFragmentPagerAdapter mAdapetr;
    private ViewPager mViewPager;
    private Bundle data;
    private LinearLayout rl_column;
    private int mScreenWidth;
    /**
     * Index of the rl_column child marked selected last; selectTab reads it before overwriting it,
     * so it still points at the previous choice when fetched.
     */
    int checked_position;
    private TextView tv_new_column1, tv_new_column2;
    /**
     * Starts at 1, meaning no recent press; a value of 2 means one press happened less than 3
     * seconds ago.
     */
    private int backPressCount = 1;
    private int mItemWidth;
    private NewsFragment newfragment;

    float fla = (float) Math.random();

    @Override
    public int getLayout() {
        return R.layout.activity_news2;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setUseErrorPage(true);
        // Cached so selectTab can compute a centering offset against the screen width.
        mScreenWidth = BaseTools.getWindowsWidth(this);
        inintView();
        getVersionCode();
    }

    private void inintView() {
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // columns does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);
        tv_new_column1 = (TextView) findViewById(R.id.tv_new_column1);
        tv_new_column1.setOnClickListener(this);
        tv_new_column2 = (TextView) findViewById(R.id.tv_new_column2);
        tv_new_column2.setOnClickListener(this);
        rl_column = (LinearLayout) findViewById(R.id.rl_column);
        setLeftTitle("工作动态");
        setRightImage(R.drawable.sliding_menu, this);
        setCenterRightImage(R.drawable.title_search, this);
        // Sent only after the tab views are bound, because the response handler writes their text
        // and colors.
        requsetMoreColumn();
    }

    @Override
    public void OnViewClick(View v) {
        // Tab clicks only move the pager; when the page really changes,
        // pageListener.onPageSelected runs selectTab, which also clears the other tab's
        // background. The two title-bar icons route here because inintView registered this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.tv_new_column1:
                tv_new_column1.setTextColor(Color.WHITE);
                tv_new_column2.setTextColor(Color.RED);
                tv_new_column1.setBackgroundResource(R.drawable.news_column_left);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_new_column2:
                tv_new_column1.setTextColor(Color.RED);
                tv_new_column2.setTextColor(Color.WHITE);
                tv_new_column2.setBackgroundResource(R.drawable.news_column_right);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_title_right_image:// 侧边栏
                Intent intent = new Intent(mContext, HomeActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_title_center_right:// 搜索
                Intent intent1 = new Intent(mContext, SearchResultActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 请求更多栏目
     */
    public void requsetMoreColumn() {
        RequestParams params = new RequestParams();
        params.put("columnId", 166);
        execApi(ApiType.NEWSCOLUMN, params);

    }

    /**
     * 请求版本号
     */
    public void getVersionCode() {
        RequestParams params = new RequestParams();
        execApi(ApiType.GETVERSIONCODE, params);
    }

    @Override
    public void onResponsed(Request req) {
        // Only a code of "1" counts as success; any other code, or an api type not listed, is
        // ignored. Each cast relies on getData returning the bean type that belongs to that api.
        if (req.getApi() == ApiType.NEWSCOLUMN && req.getData().getCode().equals("1")) {
            NewsColumnBean result = (NewsColumnBean) req.getData();
            titleList = result.getData();
            if (titleList != null && titleList.size() > 0) {
                // The two header tabs show only the first two column names (the second only when
                // there is one), while initFragment builds one page per column in titleList.
                tv_new_column1.setText(titleList.get(0).getColumn_name());
                if (titleList.size() > 1) {
                    tv_new_column2.setText(titleList.get(1).getColumn_name());
                }
                tv_new_column1.setTextColor(Color.WHITE);
                tv_new_column1.setBackgroundResource(R.drawable.news_column_left);
                initFragment();
            }

        }
        //版本更新
        else if (req.getApi() == ApiType.GETVERSIONCODE
                && req.getData().getCode().equals("1")) {
            UpdateCode code_bean = (UpdateCode) req.getData();
            // Both versions are compared as floats, so a remote "1.5" against a local "1.4" gives
            // 1.5 > 1.4 and shows the dialog. A string that is not a single decimal number makes
            // parseFloat throw NumberFormatException.
            m_newVerCode = Float.parseFloat(code_bean.getData().getVersion());
            // Kept in a field because the dialog's click listener reads it later, after this
            // method has returned.
            pathString = code_bean.getData().getPath();
            AboutVersion.getVerCode(getApplicationContext());
            float vername = Float.parseFloat(AboutVersion.getVerName(mContext));
            if (m_newVerCode > vername) {
                String message = "当前版本号:" + vername + " ,发现新版本:" + m_newVerCode + " ,是否更新？";
                // Stored in a field so the anonymous listener can dismiss the dialog once it has
                // launched the download link.
                diaglog = Util.createBigDialog2(message, "确认", this,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // ACTION_VIEW with the path as its data lets the system choose an
                                // app, such as a browser, to open the update link.
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(pathString);
                                intent.setData(content_url);
                                startActivity(intent);
                                diaglog.dismiss();
                            }
                        });
            }
        }

    }

    @Override
    //再按一次退出程序
    public void onBackPressed() {
        // Each press starts a 3-second timer whose finish resets backPressCount to 1, so exit only
        // happens when the second press lands within 3 seconds of an earlier one; otherwise the
        // toast shows again.
        MyCount mc = new MyCount(3000, 1000);
        mc.start();
        MyApplication myApplictaioin = new MyApplication();
        // Trace: first press sees 1, shows the toast and sets 2; a second press within 3 seconds
        // sees 2 and exits; after 3 seconds the timer has set 1 again.
        if (backPressCount < 2) {
            ShowToast("再按一次退出程序");
            backPressCount++;
        } else {
            myApplictaioin.quit();
            this.finish();
        }
    }

    /**
     * Styles the header tabs as 0 versus any other position, so with more than two columns every
     * page from index 1 on highlights the second tab.
     */
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        //在回调中处理选中状态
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
        for (int i = 0; i < rl_column.getChildCount(); i++) {
            View checkView = rl_column.getChildAt(tab_postion);
            int itemWidth = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            // Offset that would center the chosen child: left 300, width 100 and screen 720 give
            // 300 + 50 - 360 = -10.
            int scrollX = left + itemWidth / 2 - mScreenWidth / 2;
        }
        // Marks only child tab_postion as selected and gives both it and the previously checked
        // child text size 19; every child is cast to TextView, so rl_column may only hold
        // TextViews.
        for (int j = 0; j < rl_column.getChildCount(); j++) {
            TextView checkView = (TextView) rl_column.getChildAt(j);
            boolean ischeck;
            TextView lastCheckedView = (TextView) rl_column.getChildAt(checked_position);
            if (j == tab_postion) {
                checked_position = j;
                ischeck = true;
                lastCheckedView.setTextSize(19);
                checkView.setTextSize(19);
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    private void initFragment() {
        // Callers reach this only with a non-empty titleList, so at least one page is built.
        int count = titleList.size();
        Log.v("TAG", "----------->initFragment" + count);
        fragments.clear();
        for (int i = 0; i < count; i++) {
            // A fresh Bundle per fragment gives each fragment its own column_id; reusing one
            // Bundle would leave every fragment reading the last id written.
            if (data != null) {
                data = null;
                data = new Bundle();
            } else {
                data = new Bundle();
            }
            data.putInt("column_id", titleList.get(i).getColumn_id());
            newfragment = new NewsFragment();
            newfragment.setArguments(data);
            fragments.add(newfragment);
        }
        // The adapter is rebuilt from the refilled fragments list on every call, so a second
        // column answer replaces all pages.
        if (mAdapetr != null) {
            mAdapetr = null;
            mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        } else {
            mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        }
        mViewPager.setAdapter(mAdapetr);
        // Attached after the adapter so page selections from the new adapter drive selectTab.
        mViewPager.setOnPageChangeListener(pageListener);
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int ar) {
        }
    };
    /**
     * These three fields are written in the version branch of onResponsed and read by the update
     * dialog's listener.
     */
    public float m_newVerCode;
    public Dialog diaglog;
    public String pathString = "";

    /**
     * Counts down 3 seconds with 1-second ticks that are ignored; only onFinish matters. A new
     * timer starts on each back press and earlier ones keep running, so the oldest pending timer
     * decides when the count resets.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Returns to the no-recent-press state, so the next back press shows the toast instead
            // of exiting.
            backPressCount = 1;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

    }

}
