/*
 * Opens the culture screen from the home grid's cell 2 and checks that its tab strip and pager
 * stay in step, and that each tab's page lists that column's documents.
 */
package com.fenrerix.liaojian.jiancha.culture;

import static com.fenrerix.liaojian.news.activity.NewsActivityTest.cell;
import static com.fenrerix.liaojian.news.activity.NewsActivityTest.list;
import static com.fenrerix.liaojian.news.activity.NewsActivityTest.title;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JianChaCultureActivityTest {

	@Test
	public void cultureTabsShowTheirColumnsDocuments() {
		JianChaCultureActivity act = cell(2, JianChaCultureActivity.class);
		ViewPager pager = (ViewPager) act.findViewById(R.id.mViewPager);
		LinearLayout tabs = (LinearLayout) act.findViewById(R.id.mRadioGroup_content);
		// Tabs and pages are read only after the pager has its adapter.
		TestSupport.waitFor(() -> pager.getAdapter() != null);
		assertEquals("廉政文化", ((TextView) tabs.getChildAt(1)).getText().toString());
		// list waits for five rows, headers and footer included, and the title is read from
		// position 2.
		assertEquals("检察官书画作品展开幕", title(list(pager, 0, 5), 2));
		tabs.getChildAt(1).performClick();
		assertEquals("廉政文化进机关活动", title(list(pager, 1, 5), 2));
		// Turning the pager moves the tab selection too, not just tab clicks.
		pager.setCurrentItem(0);
		assertEquals(true, tabs.getChildAt(0).isSelected());
		assertEquals(false, tabs.getChildAt(1).isSelected());
	}
}
