/*
 * Drives the screen opened from home grid cell 0 through its three pager pages. The first two
 * pages must each load a fixed HTML path under ApiType.my_host into their WebView. The third page
 * must list four organization rows, and a tap on a row starts OrganizationFunctionInfoActivity
 * with a function page for that row's id. Every step polls with waitFor, because the adapter, the
 * page loads and the list data all arrive after setup.
 */
package com.fenrerix.liaojian.our_summarize;

import static com.fenrerix.liaojian.news.activity.NewsActivityTest.cell;
import static com.fenrerix.liaojian.news.activity.NewsActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;
import com.fenrerix.liaojian.protocol.ApiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OurSummarizeActivityTest {

	@Test
	public void summaryLeadersAndFunctionPointsPages() {
		OurSummarizeActivity act = cell(0, OurSummarizeActivity.class);
		ViewPager pager = (ViewPager) act.findViewById(R.id.mViewPager);
		// The pager's adapter is attached after setup, so the test polls for it before casting it
		// to FragmentPagerAdapter.
		TestSupport.waitFor(() -> pager.getAdapter() != null);
		FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
		String[] urls = { "htm1/summary.html", "htm1/lingdao.html" };
		for (int i = 0; i < 2; i++) {
			WebView wv = (WebView) pages.getItem(i).getView().findViewById(R.id.wv);
			// url is a new local on each pass so the lambda captures an effectively final value;
			// the wait ends only when page i's WebView last loaded exactly my_host plus urls[i].
			String url = ApiType.my_host + urls[i];
			TestSupport.waitFor(() -> url.equals(shadowOf(wv).getLastLoadedUrl()));
		}
		ListView lv = (ListView) pages.getItem(2).getView().findViewById(R.id.lv_list);
		TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		// Position 1 is the row expected to carry id 2, which ties the list position to the id=2
		// query checked at the end.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("侦查监督处", ((TextView) row.findViewById(R.id.tv_11)).getText().toString());
		row.findViewById(R.id.tr).performClick();
		// The intent the row click started is replayed to launch the info screen, so the URL it
		// loads comes from the extras the list set.
		Intent intent = started(OrganizationFunctionInfoActivity.class);
		OrganizationFunctionInfoActivity info = TestSupport.launch(OrganizationFunctionInfoActivity.class, intent);
		WebView wv = (WebView) info.findViewById(R.id.wv);
		assertEquals(ApiType.my_host + "htm1/function.html?id=2", shadowOf(wv).getLastLoadedUrl());
	}
}
