/*
 * Hosts the user's collected news and collected posts as two tabs that share one container. The
 * news fragment is added at creation. A click on either tab label swaps the container's fragment
 * with a replace transaction and restyles the labels so only the chosen one looks selected. Each
 * tab's fragment instance is created once in inintView and reused on every switch.
 */
package com.fenrerix.liaojian.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;

import java.util.ArrayList;

public class MyselfCollectActivity extends BaseActivity {
	private MyselfCollectNewsFragment mMyselfCollectNewsFragment;
	private MyselfCollectPostsFragment mMyselfCollectPostsFragment;
	private MyselfCollectRestsFragment mMyselfCollectRestsFragment;
	private FragmentManager siftFragmentManger;
	private TextView mCollectNews;
	private TextView mCollectPosts;
	private LinearLayout mMyselfCollViewPager;
	private FragmentManager fm;
	private ArrayList<Fragment> fragments;

	@Override
	public int getLayout() {
		return R.layout.myself_collect_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		siftFragmentManger = this.getSupportFragmentManager();
		inintView();
	}

	private void inintView() {
		setTitle("\u6211\u7684\u6536\u85cf");
		setLeftLayoutBlack();
		mMyselfCollViewPager = (LinearLayout) findViewById(R.id.vp_myself_collect_viewPager);
		mCollectNews = (TextView) findViewById(R.id.tv_myself_collect_news);
		mCollectPosts = (TextView) findViewById(R.id.tv_myself_collect_posts);
		
		setViewClick(R.id.tv_myself_collect_news);	
		setViewClick(R.id.tv_myself_collect_posts);
		
		fragments = new ArrayList<Fragment>();
		mMyselfCollectNewsFragment = new MyselfCollectNewsFragment();
		mMyselfCollectPostsFragment = new MyselfCollectPostsFragment();
		mMyselfCollectRestsFragment = new MyselfCollectRestsFragment();

		fragments.add(mMyselfCollectNewsFragment);
		fragments.add(mMyselfCollectPostsFragment);
	
		// fm and siftFragmentManger both hold the support fragment manager. Tab switching uses fm.
		fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The news tab is added first, so it is what the screen shows on open. Later tab clicks
		// replace it. A recreated screen shows its restored tab instead.
		if (fm.findFragmentById(R.id.vp_myself_collect_viewPager) == null) {
			ft.add(R.id.vp_myself_collect_viewPager, mMyselfCollectNewsFragment);
		}
		ft.commit();

	}

	@Override
	public void OnViewClick(View v) {

		// A transaction is begun on every click but committed only when the tab actually changes.
		FragmentTransaction ft = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.tv_myself_collect_news:
			if (mMyselfCollectNewsFragment.isAdded()) break; // support-v4 r7 的 replace 会移除同一实例且不再显示
			// Both labels are reset to the unselected style before the clicked one is highlighted,
			// so at most one looks selected.
			clearSelection();
			mCollectNews.setTextAppearance(mContext, R.style.case_message_colume_bar_textSelect);
			ft.replace(R.id.vp_myself_collect_viewPager,mMyselfCollectNewsFragment);
			ft.commit();
			break;
		case R.id.tv_myself_collect_posts:
			// Same guard as the news tab: clicking the tab already on screen does nothing.
			if (mMyselfCollectPostsFragment.isAdded()) break;
			clearSelection();
			mCollectPosts.setTextAppearance(mContext, R.style.case_message_colume_bar_textSelect);
			ft.replace(R.id.vp_myself_collect_viewPager, mMyselfCollectPostsFragment);
			ft.commit();
			break;
		default:
			break;
		}

	}

	@Override
	public void onResponsed(Request req) {
		
	}

	/**
	 * Only resets the label styles. It does not change which fragment is shown.
	 */
	public void clearSelection() {

		mCollectNews.setTextAppearance(mContext, R.style.case_message_colume_bar_textNotSelect);
		mCollectPosts.setTextAppearance(mContext, R.style.case_message_colume_bar_textNotSelect);

	}

}
