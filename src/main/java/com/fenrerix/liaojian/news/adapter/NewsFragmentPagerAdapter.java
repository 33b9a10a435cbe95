/*
 * Supplies the column pager with one prebuilt fragment per page, taken by index from a list the
 * caller owns.
 */
package com.fenrerix.liaojian.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 栏目页适配器：每个栏目一个Fragment
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Held by reference, so getCount follows the caller's list. FragmentPagerAdapter calls getItem
	 * only for pages it has not yet added to the FragmentManager.
	 */
	private List<Fragment> fragments;

	public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
