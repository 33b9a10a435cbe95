/*
 * Opens home grid cell 6's screen, which must list four units, and checks the buttons on each row.
 * ll_name hides on one tap and shows on the next. The web and weibo buttons start view intents
 * with the unit's URLs, and a unit without a site shows a toast instead. The weixin button shares
 * a picture link under ApiType.my_host.
 */
package com.fenrerix.liaojian.task_course;

import static com.fenrerix.liaojian.news.activity.NewsActivityTest.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;
import com.fenrerix.liaojian.protocol.ApiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskCourseActivityTest {

	static View row(ListView lv, int i) {
		// Each call builds a new row view with no view to reuse, so state seen after a click must
		// come from the adapter's data and not from the clicked view.
		return lv.getAdapter().getView(i, null, lv);
	}

	@Test
	public void unitsSlideOpenAndOpenWebWeiboAndShareWeixinPicture() {
		TaskCourseActivity act = cell(6, TaskCourseActivity.class);
		ListView lv = (ListView) act.findViewById(R.id.lv_wz);
		TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		row(lv, 0).findViewById(R.id.ll_name).performClick();
		// The first tap hides the name area; the second tap below brings it back.
		assertEquals(View.INVISIBLE, row(lv, 0).findViewById(R.id.ll_name).getVisibility());
		row(lv, 0).findViewById(R.id.ll_name).performClick();
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.ll_name).getVisibility());
		row(lv, 0).findViewById(R.id.ibtn_web).performClick();
		assertEquals("http://www.lnjcy.example.cn", TestSupport.nextStarted().getDataString());
		row(lv, 0).findViewById(R.id.ibtn_weibo).performClick();
		assertEquals("http://weibo.com/u/lnjcy", TestSupport.nextStarted().getDataString());
		row(lv, 2).findViewById(R.id.ibtn_web).performClick();
		// Row 2 has no web site, so its web button shows a toast and starts no intent.
		assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
		row(lv, 3).findViewById(R.id.ibtn_web).performClick();
		assertEquals("http://www.portal.example", TestSupport.nextStarted().getDataString());
		row(lv, 3).findViewById(R.id.ibtn_weibo).performClick();
		assertEquals("http://weibo.com/u/example", TestSupport.nextStarted().getDataString());
		// Row 2 still has a weixin button, which sends ACTION_SEND with a text ending in the
		// picture path.
		row(lv, 2).findViewById(R.id.ibtn_weixin).performClick();
		Intent share = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(ApiType.my_host + "file/pic/shenyang.jpg"));
	}
}
