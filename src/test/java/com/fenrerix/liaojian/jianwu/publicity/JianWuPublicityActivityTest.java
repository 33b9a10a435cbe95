/*
 * Opens the publicity screen from the home grid's cell 1 and checks that it has three tabs, that
 * its first page is a news list, and that a tab click moves the pager. It also checks that the
 * petition contacts page shows a phone or a mail address on each row and shares a contact as plain
 * text.
 */
package com.fenrerix.liaojian.jianwu.publicity;

import static com.fenrerix.liaojian.news.activity.NewsActivityTest.cell;
import static com.fenrerix.liaojian.news.activity.NewsActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;
import com.fenrerix.liaojian.news.activity.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JianWuPublicityActivityTest {

	@Test
	public void publicityTabsPagesAndPetitionContactsShare() {
		JianWuPublicityActivity act = cell(1, JianWuPublicityActivity.class);
		ViewPager pager = (ViewPager) act.findViewById(R.id.mViewPager);
		LinearLayout tabs = (LinearLayout) act.findViewById(R.id.mRadioGroup_content);
		TestSupport.waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, tabs.getChildCount());
		assertEquals("信访举报", ((TextView) tabs.getChildAt(1)).getText().toString());
		FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
		assertTrue(pages.getItem(0) instanceof NewsFragment);
		// Waits for page 0's rows before switching tabs.
		list(pager, 0, 5);
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
		// The contacts page uses a plain ListView with id lv, not the pull-to-refresh list the
		// news pages use.
		ListView lv = (ListView) pages.getItem(1).getView().findViewById(R.id.lv);
		TestSupport.waitFor(() -> lv.getAdapter() != null);
		// Rows are built straight from the adapter; a row without a mail address hides its mail
		// view.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("号码 : 12309", ((TextView) row.findViewById(R.id.tv_tel)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.tv_mail).getVisibility());
		row = lv.getAdapter().getView(0, null, lv);
		assertEquals("邮箱 : kgss@jcy.example.cn", ((TextView) row.findViewById(R.id.tv_mail)).getText().toString());
		// Sharing sends the contact as ACTION_SEND text, with the name and the phone separated by
		// CRLF.
		row.findViewById(R.id.ibtn_share).performClick();
		Intent share = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("省人民检察院控告申诉检察处\r\n024-12309001"));
	}
}
