/*
 * Builds a tabbed screen whose tab titles come from a NEWSCOLUMN request for column 190. When the
 * response holds at least one column, initTabColumn creates one title view and one indicator view
 * per column, and initFragment creates one ViewPager page per column. Column 193 gets an
 * OrganizationFunctionFragment and every other column an OurSummarizeFragment, and each receives
 * its column_id as an argument. Tapping a title and swiping a page share selection state:
 * checked_position records the last chosen tab, and columnSelectIndex is the tab drawn as selected
 * when the titles are built.
 */
package com.fenrerix.liaojian.our_summarize;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.topnews.tool.BaseTools;
import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.HomeActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.adapter.NewsFragmentPagerAdapter;
import com.fenrerix.liaojian.news.bean.NewsColumnBean;
import com.fenrerix.liaojian.news.bean.NewsColumnListBean;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.test.SearchResultActivity;
import com.fenrerix.liaojian.util.ToolUtil;
import com.fenrerix.liaojian.view.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class OurSummarizeActivity extends BaseActivity {
	private ViewPager mViewPager;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	/** 包含列上的内容的线性布局 */
	private LinearLayout mRadioGroup_content;
	private NewsFragmentPagerAdapter mAdapetr;
	private int mScreenWidth;
	public ImageView shade_left;
	public ImageView shade_right;
	public RelativeLayout ll_more_columns;
	public LinearLayout rl_column;
	private  List<NewsColumnListBean> titleList = new ArrayList<NewsColumnListBean>();
	/**
	 * Tab drawn as selected when initTabColumn builds the titles; selectTab updates it whenever a
	 * page is selected.
	 */
	private int columnSelectIndex = 0;
	private OurSummarizeFragment ourSummarizeFragment;
	private OrganizationFunctionFragment organizationFunctionFragment;
	public LinearLayout ll_indicator;
	/**
	 * Width of each title and indicator: the screen width divided evenly among the columns.
	 */
	private int mItemWidth;
	/**
	 * Index of the last chosen tab; the click and page handlers read it to reset the previous
	 * title before they mark the new one.
	 */
	int checked_position;
	private Bundle data;
	@Override
	public int getLayout() {
		return R.layout.activity_news;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setUseErrorPage(false);
		// The width is stored before the request goes out, because initTabColumn divides it among
		// the titles and selectTab centers on it.
		mScreenWidth = BaseTools.getWindowsWidth(this);
		inintView();
	}

	private void inintView() {
		mViewPager = (ViewPager)findViewById(R.id.mViewPager);
		mViewPager.setOffscreenPageLimit(2);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView)findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
		ll_more_columns = (RelativeLayout) findViewById(R.id.ll_more_columns);
		setLeftTitle("本院概述");
		setRightImage(R.drawable.sliding_menu,this);
		// The request is sent last, after every view is found, because its response builds tabs
		// into those views.
		requsetMoreColumn();
	}
	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_right_image:
			Intent intent = new Intent(mContext,HomeActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_title_center_right:
			//跳转搜索页
			Intent intent1 = new Intent(mContext,SearchResultActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	/**
	 * 请求更多栏目加载栏目列表<br>
	 */
	public void requsetMoreColumn(){
		RequestParams params = new RequestParams();
		params.put("columnId", 190);
		execApi(ApiType.NEWSCOLUMN, params);
	}
	@Override
	public void onResponsed(Request req) {
		if(req.getApi().equals(ApiType.NEWSCOLUMN)){
			NewsColumnBean result = (NewsColumnBean)req.getData();
			titleList = result.getData();
			if(titleList!=null&& titleList.size()>0){
				// Tabs are built before fragments, and both come from the same titleList, so tab
				// index i and page index i refer to the same column.
				initTabColumn();
				initFragment();
			}
		}
		
	}
	/**
	 * 初始化栏目<br>
	 */
	@SuppressLint("InlinedApi")
	private void initTabColumn() {
		// Old titles and indicators are removed first, so a repeated response does not add
		// duplicates.
		mRadioGroup_content.removeAllViews();
		ll_indicator.removeAllViews();
		mColumnHorizontalScrollView.setParam(this,
				mScreenWidth, mRadioGroup_content, shade_left, shade_right,
				ll_more_columns, rl_column);
		for(int i = 0; i < titleList.size(); i++){
			final TextView columnTextView = new TextView(this);
			final TextView indicatorTextView = new TextView(this);
			columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
			indicatorTextView.setBackgroundResource(R.drawable.director_selector);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(5, ToolUtil.dip2px(this, 5), 5,ToolUtil.dip2px(this, 5));
			// Title ids are the list index and indicator ids are the index plus 1000; for three
			// columns, titles get 0 to 2 and indicators 1000 to 1002.
			columnTextView.setId(i);
			columnTextView.setTextSize(19);
			indicatorTextView.setId(i+1000);
			columnTextView.setText(titleList.get(i).getColumn_name());
			columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
				// Only the title at columnSelectIndex starts selected with a black background;
				// with the initial value 0, that is the first column.
				if(columnSelectIndex == i){
					columnTextView.setTextSize(19);
					columnTextView.setBackgroundColor(Color.BLACK);
					columnTextView.setSelected(true);
					indicatorTextView.setSelected(true);
				}
				columnTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Walks every title: the tapped one and its indicator become selected,
						// checked_position moves to it and the pager turns to that index, while
						// all others are deselected.
						for(int i=0;i<mRadioGroup_content.getChildCount();i++){
							View localView = mRadioGroup_content.getChildAt(i);//栏目
							View indicatorView = ll_indicator.getChildAt(i);//指示器
							TextView lastCheckedView = (TextView) mRadioGroup_content.getChildAt(checked_position);
							if (localView != v){
								localView.setSelected(false);
								indicatorView.setSelected(false);
							}else{
								checked_position = i;
								lastCheckedView.setTextSize(19);
								indicatorView.setSelected(true);
								localView.setSelected(true);
								((TextView)localView).setTextSize(19);
								mViewPager.setCurrentItem(i);
							}
						}
						// Only the tapped title's background changes here; the others are
						// recolored by selectTab when the page change reaches pageListener.
						if(columnTextView.isSelected()){
							columnTextView.setBackgroundColor(Color.BLACK);
						}else{
							columnTextView.setBackgroundResource(R.color.transparent);
						}
					}
				});
			// Example: a 1080-pixel screen with 4 columns gives each title and indicator 270
			// pixels.
			mItemWidth =  mScreenWidth/titleList.size();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(mItemWidth, 2);
			params2.setMargins(0, 0, 0, 5);
			mRadioGroup_content.addView(columnTextView, i, params);
			ll_indicator.addView(indicatorTextView,i,params2);
		}
	}
	/**
	 * Makes tab_postion the selected tab. It scrolls the title strip so that tab sits centered,
	 * then gives it a black background and selected state and clears the rest.
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int itemWidth = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// Example: a tab at left 540 with measured width 270 on a 1080 screen scrolls to 540 +
			// 135 - 540 = 135.
			int scrollX = left + itemWidth / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}
		//判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			boolean ischeck;
			TextView checkView = (TextView) mRadioGroup_content.getChildAt(j);/*栏目*/
			View indicatorView = ll_indicator.getChildAt(j);/*指示器*/
			// The previous title loses its black background once the new one is reached, so only
			// one title stays black.
			TextView lastCheckedView = (TextView) mRadioGroup_content.getChildAt(checked_position);/*上次选中的栏目*/
			if (j == tab_postion) {
				checked_position = j;
				ischeck = true;
				lastCheckedView.setTextSize(19);
				checkView.setTextSize(19);//选中的文字大小
				checkView.setBackgroundColor(Color.BLACK);
				lastCheckedView.setBackgroundResource(R.color.transparent);
			} else {
				ischeck = false;
				checkView.setBackgroundResource(R.color.transparent);
			}
			checkView.setSelected(ischeck);
			indicatorView.setSelected(ischeck);
		}
	}
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int position) {
			// Runs on swipes and on page changes started by a title tap, so the title strip stays
			// in step with the pager.
			mViewPager.setCurrentItem(position);
			selectTab(position);
		}
	};
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * 初始化Fragment<br>
	 */
	private void initFragment() {
		// Rebuilds the page list from titleList and installs a new adapter, so a repeated column
		// response replaces every page.
		int count = titleList.size();
		Log.v("TAG", "----------->initFragment"+count);
		fragments.clear();
		for(int i = 0; i < count; i++){
			if(data!=null){
				data = null;
				data = new Bundle();
			}else{
				data = new Bundle();
			}
			data.putInt("column_id", titleList.get(i).getColumn_id());
			// Column 193 alone shows the entry list; every other column id shows a web page
			// fragment.
			if(titleList.get(i).getColumn_id()!=193) {
				ourSummarizeFragment = new OurSummarizeFragment();
				ourSummarizeFragment.setArguments(data);
				fragments.add(ourSummarizeFragment);
			} else {
				organizationFunctionFragment = new OrganizationFunctionFragment();
				organizationFunctionFragment.setArguments(data);
				fragments.add(organizationFunctionFragment);
			}
			
		}
		if(mAdapetr!=null){
			mAdapetr =null;
			mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		}else{
			mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		}
		mViewPager.setAdapter(mAdapetr);		
		// The listener is attached after the adapter, so page selections reach selectTab.
		mViewPager.setOnPageChangeListener(pageListener);
	}
}
