/*
 * Shows a tabbed news screen for one fixed parent column. On creation it asks for that column's
 * sub-columns through execApi. onResponsed turns a non-empty reply into two rows: a horizontal
 * strip of tab labels with indicator bars, and a ViewPager holding one NewsFragment per
 * sub-column. Tabs and pages are kept in step in both directions: a tab click moves the pager, and
 * the pager's listener calls selectTab to scroll the strip and repaint the highlight.
 * checked_position and columnSelectIndex hold the selected index that these paths share.
 */
package com.fenrerix.liaojian.jiancha.culture;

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
import com.fenrerix.liaojian.news.activity.NewsFragment;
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

//检查文化
public class JianChaCultureActivity extends BaseActivity{

	/**
	 * Recreated in initFragment on each column reply; it backs mViewPager with the fragments list.
	 */
	private NewsFragmentPagerAdapter mAdapetr;
	private ViewPager mViewPager ;
	/**
	 * Sub-columns from the latest NEWSCOLUMN reply. Their order fixes both tab order and page
	 * order, so tab i always maps to page i.
	 */
	private List<NewsColumnListBean> titleList = new ArrayList<NewsColumnListBean>();
	/**
	 * Index highlighted when the tabs are built; initTabColumn reads it and selectTab updates it.
	 * It starts at the first tab.
	 */
	private int columnSelectIndex = 0;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Window width in pixels, read once in OnActCreate; selectTab uses it to center the chosen
	 * tab.
	 */
	private int mScreenWidth;
	private int mItemWidth;
	private Bundle data;
	private NewsFragment newfragment;
	private LinearLayout mRadioGroup_content;//ColumnLinearLayout
	public LinearLayout ll_indicator;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;  
	public RelativeLayout ll_more_columns;
	public ImageView shade_left;
	public ImageView shade_right;
	public LinearLayout rl_column;
	/**
	 * Index of the tab last selected, used to find the previously selected view. The click handler
	 * and selectTab both write it, and it starts at 0.
	 */
	int checked_position;
	@Override
	public int getLayout() {
		return R.layout.activity_news;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setUseErrorPage(false);
		mScreenWidth = BaseTools.getWindowsWidth(this);
		inintView();
	}

	private void inintView() {
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		// Keeps up to four pages on each side of the current one alive, so switching between
		// nearby tabs does not rebuild their fragments.
		mViewPager.setOffscreenPageLimit(4);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
		ll_more_columns = (RelativeLayout)findViewById(R.id.ll_more_columns);
		
		setLeftTitle("检察文化");
		// This activity is passed as the click listener, and OnViewClick handles the image's id.
		setRightImage(R.drawable.sliding_menu, this);
		// The tab strip and the pages are built only once the reply arrives in onResponsed.
		requsetMoreColumn();
	}

	@Override
	public void OnViewClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_right_image:
			 Intent intent = new Intent(mContext, HomeActivity.class);
		     startActivity(intent);
			break;
		case R.id.iv_title_center_right:
			 Intent SearchIntent = new Intent(mContext, SearchResultActivity.class);
		     startActivity(SearchIntent);
			break;
		}
	}
	
	public void requsetMoreColumn(){
		RequestParams params = new RequestParams();
		// Fixed parent column id; the reply lists its sub-columns, which become this screen's
		// tabs.
		params.put("columnId", 168);
		execApi(ApiType.NEWSCOLUMN, params);
	}
	
	
	@Override
	public void onResponsed(Request req) {
		     // Only the NEWSCOLUMN reply is handled. A null or empty list leaves any existing tabs
		     // and pages as they were, though titleList is still replaced.
		     if (req.getApi().equals(ApiType.NEWSCOLUMN)) {
		    	 NewsColumnBean result = (NewsColumnBean) req.getData();
				 titleList = result.getData();
				 if (titleList != null && titleList.size() > 0) {
						// The strip is built first, then the pages, because the pager listener
						// that calls selectTab is attached in initFragment after the tab views
						// exist.
						initTabColumn();
						initFragment();
				 }
			 }
	}
	
	@SuppressLint("InlinedApi")
	private void initTabColumn() {
		// Clearing both rows lets a repeated reply rebuild the strip without duplicates. The two
		// rows stay index-aligned: child i of each belongs to sub-column i.
		mRadioGroup_content.removeAllViews();
		ll_indicator.removeAllViews();
		// 传入屏幕宽度
		mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);
		for (int i = 0; i < titleList.size(); i++) {
			final TextView columnTextView = new TextView(this);
			TextView indicatorTextView = new TextView(this);
			
		
			columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
			indicatorTextView.setBackgroundResource(R.drawable.director_selector);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(5, ToolUtil.dip2px(this,5), 5,
					ToolUtil.dip2px(this,5));
			// Tab ids are the indices 0 to n-1, and indicator ids are offset by 1000, which keeps
			// the two sets apart while there are fewer than 1000 columns.
			columnTextView.setId(i);
			columnTextView.setTextSize(19);
			indicatorTextView.setId(i+1000);
			columnTextView.setText(titleList.get(i).getColumn_name());
			columnTextView.setTextColor(getResources().getColorStateList(
					R.color.top_category_scroll_text_color_day));
			// Only the tab at columnSelectIndex starts highlighted, with a black background and
			// both the tab and its indicator selected.
			if (columnSelectIndex == i) {
				columnTextView.setTextSize(19);
				columnTextView.setBackgroundColor(Color.BLACK);
				columnTextView.setSelected(true);
				indicatorTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Walks every tab and compares each with the clicked view by identity.
					// Non-matching tabs are cleared; the match records checked_position and moves
					// the pager to its index. When the page actually changes, pageListener then
					// reaches selectTab.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
						View indicatorView = ll_indicator.getChildAt(i);
						
						TextView lastCheckedView = (TextView) mRadioGroup_content.getChildAt(checked_position);
						if (localView != v){
							localView.setSelected(false);
							indicatorView.setSelected(false);
						}else{
							checked_position = i;
							lastCheckedView.setTextSize(19);
							indicatorView.setSelected(true);
							localView.setSelected(true);
							localView.setTextSize(19);
							mViewPager.setCurrentItem(i);
						}
					}
					
					// Only the clicked view's background is set here; other tabs' backgrounds are
					// reset when the page change reaches selectTab.
					if(columnTextView.isSelected()){
						columnTextView.setBackgroundColor(Color.BLACK);
					}else{
						columnTextView.setBackgroundResource(R.color.transparent);
					}
					
				}
			});
			// The label is measured before it is added so its text width can size both the tab and
			// its indicator. For example, a label measuring 100 px gets a 150 px tab slot and a
			// 160 px indicator bar, 2 px high with a 5 px bottom margin.
			ToolUtil.measureView(columnTextView);
			int width = columnTextView.getMeasuredWidth();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width+50, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(width+60, 2);
			lineParams.setMargins(0, 0, 0, 5);
			mRadioGroup_content.addView(columnTextView, i, params);
			ll_indicator.addView(indicatorTextView,i,lineParams);
		}
		
	}

	/**
	 * 
	 * 当栏目项发生变化时候调用
	 * @param tab_postion
	
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion; 
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			 View checkView = mRadioGroup_content.getChildAt(tab_postion);
			 int itemWidth = checkView.getMeasuredWidth();
			 int left = checkView.getLeft();
			 // Scroll offset that puts the tab's center at the screen's center. With left 600,
			 // width 120 and a 1080 px screen: 600 + 60 - 540 = 120.
			 int scrollX = left+itemWidth/2-mScreenWidth/2;
			 mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}
		//判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			TextView checkView = (TextView) mRadioGroup_content.getChildAt(j);
			View indicatorView = ll_indicator.getChildAt(j);
			boolean ischeck;
			// Read before checked_position is reassigned, so on the matching index it is the tab
			// selected until now.
			TextView lastCheckedView = (TextView) mRadioGroup_content.getChildAt(checked_position);
			if (j == tab_postion) {
				checked_position = j;
				ischeck = true;
				lastCheckedView.setTextSize(19);
				checkView.setTextSize(19);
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

	/**
	 * 
	 * 初始化Fragment
	 */
	private void initFragment() {
		int count = titleList.size();
		Log.v("TAG", "----------->initFragment" + count);
		fragments.clear();
		for (int i = 0; i < count; i++) {
			// Each fragment gets its own new Bundle holding its column_id. Reusing one Bundle
			// would make every fragment read the last id.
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
		// The adapter is recreated on every reply so that it wraps the freshly rebuilt fragments
		// list.
		if (mAdapetr != null) {
			mAdapetr = null;
			mAdapetr = new NewsFragmentPagerAdapter(
					getSupportFragmentManager(), fragments);
		} else {
			mAdapetr = new NewsFragmentPagerAdapter(
					getSupportFragmentManager(), fragments);
		}

		mViewPager.setAdapter(mAdapetr);
		// Attached after the adapter, so page selections map onto the tabs just built.
		mViewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * 
	 * ViewPager切换监听方法
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageSelected(int position) {
			// Page position equals tab index, so selectTab can repaint and scroll the strip
			// directly from it.
			mViewPager.setCurrentItem(position);
			selectTab(position);
		}
	};

}
