/*
 * Robolectric tests for HomeActivity, reached the way the app reaches it: MainActivity's news
 * button opens NewsActivity, whose right title icon starts HomeActivity. One test checks each grid
 * cell's label, icon resource and the screen its click starts, then the back arrow. The other
 * checks that the QQ and Weibo icons warn and start nothing before the version reply arrives, and
 * that afterwards every share icon sends an intent carrying the download path. Started intents are
 * taken one at a time through TestSupport.nextStarted.
 */
package com.fenrerix.liaojian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrerix.liaojian.case_message.activity.CaseMessage2Activity;
import com.fenrerix.liaojian.jiancha.culture.JianChaCultureActivity;
import com.fenrerix.liaojian.jianwu.publicity.JianWuPublicityActivity;
import com.fenrerix.liaojian.law_query.LawQuery2Activity;
import com.fenrerix.liaojian.law_text_public.activity.LawTextPublic2;
import com.fenrerix.liaojian.news.activity.NewsActivity;
import com.fenrerix.liaojian.our_summarize.OurSummarizeActivity;
import com.fenrerix.liaojian.procuratorial_map.activity.ProcuratorialMapListActivity;
import com.fenrerix.liaojian.supervisor.InformCenterActivity;
import com.fenrerix.liaojian.task_course.TaskCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** MainActivity → 工作动态 → its right title icon: the intent that opens HomeActivity. */
	private static Intent homeIntent() {
		// setup runs create, start and resume, and the click queues NewsActivity's intent for
		// nextStarted.
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_news).performClick();
		NewsActivity news = TestSupport.launch(NewsActivity.class, TestSupport.nextStarted());
		news.findViewById(R.id.iv_title_right_image).performClick();
		// The intent is returned unlaunched, so each test decides how far to build HomeActivity.
		return TestSupport.nextStarted();
	}

	@Test
	public void gridShowsElevenCellsAndOpensTheirScreens() {
		HomeActivity home = TestSupport.launch(HomeActivity.class, homeIntent());
		GridView gv = (GridView) home.findViewById(R.id.gv_home);
		// The tenth cell has an empty name, a transparent colour and no screen, so clicking it
		// must start nothing and nextStarted is expected to return null.
		String[] names = { "本院概述", "检务公开", "检察文化", "法律法规", "案件信息", "法律文书", "检察网阵", "检察地图", "举报中心", "",
				"工作动态" };
		int[] images = { R.drawable.menu_our_summarize, R.drawable.menu_jianwu_public, R.drawable.menu_jiancha_culture,
				R.drawable.menu_law_query, R.drawable.menu_task_info_public, R.drawable.menu_law_txt_public,
				R.drawable.menu_task_course, R.drawable.menu_task_map, R.drawable.menu_inform_center,
				R.color.transparent, R.drawable.menu_work_news };
		Class<?>[] screens = { OurSummarizeActivity.class, JianWuPublicityActivity.class, JianChaCultureActivity.class,
				LawQuery2Activity.class, CaseMessage2Activity.class, LawTextPublic2.class, TaskCourseActivity.class,
				ProcuratorialMapListActivity.class, InformCenterActivity.class, null, NewsActivity.class };
		assertEquals(11, gv.getAdapter().getCount());
		for (int i = 0; i < 11; i++) {
			// A null convertView makes the adapter build a fresh cell for each position, without
			// relying on laid-out children.
			View cell = gv.getAdapter().getView(i, null, gv);
			assertEquals(names[i], ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
			ImageView icon = (ImageView) cell.findViewById(R.id.iv_icon);
			// Compares the resource id the drawable was created from.
			assertEquals(images[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			gv.performItemClick(cell, i, 0);
			// Taking the intent right after each click leaves the next iteration only its own.
			Intent next = TestSupport.nextStarted();
			assertEquals(screens[i] == null ? null : screens[i].getName(),
					next == null ? null : next.getComponent().getClassName());
		}
		home.findViewById(R.id.title_iv_left_image).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void shareIconsWaitForTheVersionReplyThenShareItsPath() {
		// created only: the version reply waits on the main looper until the test idles it
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent()).create().get();
		for (int id : new int[] { R.id.iv_share_qq, R.id.iv_share_qqzone, R.id.iv_share_sinaweibo }) {
			// Reset so the assertion reads the toast from this click alone.
			ShadowToast.reset();
			home.findViewById(id).performClick();
			assertEquals("网络连接失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
			assertNull(TestSupport.nextStarted());
		}
		// WeChat shares at once, its link filled only once the reply has arrived
		TestSupport.waitFor(() -> {
			home.findViewById(R.id.iv_share_wechat).performClick();
			return TestSupport.nextStarted().getStringExtra(Intent.EXTRA_TEXT).contains("file/liaojian.apk");
		});
		// Once the reply is in, the three icons that warned earlier now share too, with the app
		// name as subject.
		for (int id : new int[] { R.id.iv_share_wechatmoments, R.id.iv_share_qq, R.id.iv_share_qqzone,
				R.id.iv_share_sinaweibo }) {
			home.findViewById(id).performClick();
			Intent sent = TestSupport.nextStarted();
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals("辽宁检察", sent.getStringExtra(Intent.EXTRA_SUBJECT));
			assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("file/liaojian.apk"));
		}
	}
}
