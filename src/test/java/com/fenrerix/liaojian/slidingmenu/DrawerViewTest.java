/*
 * Tests MainActivity's side menu (sMenu). It checks that a drag opens the menu, that submenus
 * toggle with their indicators, and that plain entries open their screens. Entries gated on login
 * or on the user's power instead start BlackActivity with a title and codes. BlackActivity shows a
 * dialog after a delay, and its button opens login, the lawyer data screen or nothing. The tests
 * also check that user info from the server fills the header and the preferences, with fallbacks.
 * gated() clears the preferences before each sign-in, and blackDialog() waits for the dialog a
 * given BlackActivity launch produces.
 */
package com.fenrerix.liaojian.slidingmenu;

import static com.fenrerix.liaojian.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrerix.liaojian.*;
import com.fenrerix.liaojian.case_message.activity.CaseMessage2Activity;
import com.fenrerix.liaojian.check_mien.activity.CheckMienActivity;
import com.fenrerix.liaojian.convenice_service.LawerDataCommitActivity;
import com.fenrerix.liaojian.law_query.LawQuery2Activity;
import com.fenrerix.liaojian.law_text_public.activity.LawTextPublic2;
import com.fenrerix.liaojian.login.LoginActivity;
import com.fenrerix.liaojian.news.activity.NewsActivity;
import com.fenrerix.liaojian.procuratorial_map.activity.ProcuratorialMapListActivity;
import com.fenrerix.liaojian.settings_activity.ShareAppActivity;
import com.fenrerix.liaojian.supervisor.*;
import com.fenrerix.liaojian.task_course.TaskCourseActivity;
import com.fenrerix.liaojian.test.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerViewTest {

	static BaseActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void tap(BaseActivity a, int id) {
		a.sMenu.findViewById(id).performClick();
	}

	/**
	 * Class name of the next started intent, or null when none was started, so a case can assert
	 * that no screen opened.
	 */
	static String started() {
		Intent i = nextStarted();
		return i == null ? null : i.getComponent().getClassName();
	}

	/**
	 * The resource id the image was created from, used to tell the open and closed indicators
	 * apart.
	 */
	static int res(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** The dialog BlackActivity shows after its delay: its message and button. */
	static Dialog blackDialog(Intent i) {
		// The dialog seen before the launch is kept so the wait ends only on the dialog this
		// launch made, not one left from an earlier case.
		Dialog before = ShadowDialog.getLatestDialog();
		launch(BlackActivity.class, i);
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	/** Signs in, taps a gated entry in a new MainActivity's menu and waits for the screen it opens. */
	static Intent gated(String phone, int id) {
		// Clearing the preferences drops the previous user's session and cached info, since
		// gated() is called repeatedly with different users.
		prefs().edit().clear().commit();
		signIn(phone);
		tap(main(), id);
		// The one-element array lets the lambda store the intent it polls for; the menu's power
		// check runs asynchronously, so nextStarted is polled until it returns one.
		Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = nextStarted()) != null);
		return i[0];
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void dragOpensMenuSubmenusToggleAndEntriesOpenTheirScreens() {
		BaseActivity a = main();
		// A drag from x = 5 to x = 300 at the same height opens the menu; no ACTION_UP is sent,
		// yet the menu already counts as showing.
		a.sMenu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 300, 0));
		a.sMenu.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 300, 0));
		assertTrue(a.sMenu.isMenuShowing());
		int[][] subs = { { R.id.menu_check_news, R.id.sub_of_menu_check_news, R.id.check_news_indicator },
				{ R.id.menu_prevent_crime, R.id.sub_of_menu_prevent_crime, R.id.prevent_crime_indicator },
				{ R.id.menu_nonage_xingjian, R.id.sub_of_menu_nonage_xingjian, R.id.nonage_xingjian_indicator },
				{ R.id.menu_convenice_service, R.id.sub_of_menu_convenice_service, R.id.convenice_service_indicator },
				{ R.id.menu_people_supervision, R.id.sub_of_menu_people_supervision, R.id.people_supervision_indicator } };
		for (int[] s : subs) {
			tap(a, s[0]);
			// The idle lets the expand finish before the submenu and indicator are checked, while
			// the collapse is asserted at once.
			idle(400);
			assertEquals(View.VISIBLE, a.sMenu.findViewById(s[1]).getVisibility());
			assertEquals(R.drawable.indicator_open, res((ImageView) a.sMenu.findViewById(s[2])));
			tap(a, s[0]);
			assertEquals(View.GONE, a.sMenu.findViewById(s[1]).getVisibility());
			assertEquals(R.drawable.indicator_close, res((ImageView) a.sMenu.findViewById(s[2])));
		}
		// These entries need no login; each tap must start the listed screen directly.
		Object[][] entries = { { R.id.menu_user_login, LoginActivity.class }, { R.id.ibtn_share_app, ShareAppActivity.class },
				{ R.id.check_news, NewsActivity.class }, { R.id.task_info_public, CaseMessage2Activity.class },
				{ R.id.law_txt_public, LawTextPublic2.class }, { R.id.check_mien, CheckMienActivity.class },
				{ R.id.theory_study, TheoryStudyActivity.class }, { R.id.menu_task_map, ProcuratorialMapListActivity.class },
				{ R.id.menu_task_course, TaskCourseActivity.class }, { R.id.prevent_crime, PreventCrimeActivity.class },
				{ R.id.nonage_xingjian_work, NonageXingJianActivity.class }, { R.id.subscribe_lawer, SubscribeLawerActivity.class },
				{ R.id.law_query, LawQuery2Activity.class } };
		for (Object[] e : entries) {
			tap(a, (Integer) e[0]);
			assertEquals(((Class<?>) e[1]).getName(), started());
		}
		// After these entries MainActivity is finishing, yet its menu still handles policy_query,
		// which only shows a toast.
		assertTrue(a.isFinishing());
		tap(a, R.id.policy_query);
		assertEquals("政策解读", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signedOutEntriesOpenBlackActivityWhoseLoginButtonOpensLogin() {
		BaseActivity a = main();
		Object[][] gated = { { R.id.ibtn_my_mail, "我的收件箱" }, { R.id.appointment_teach1, "讲课预约" },
				{ R.id.appointment_teach2, "讲课预约" }, { R.id.check_lawer, "辩护律师预约阅卷" },
				{ R.id.internet_query, "行贿档案预约查询" }, { R.id.slidingmenu_inform_center, "举报中心" },
				{ R.id.npc_member_supervision, "人大代表监督" }, { R.id.cppcc_member_supervision, "政协委员监督" },
				{ R.id.people_monitors_supervision, "人民监督员监督" }, { R.id.news_media_supervision, "新闻媒体监督" } };
		// i keeps the last gated intent so it can be replayed to launch BlackActivity below.
		Intent i = null;
		for (Object[] g : gated) {
			tap(a, (Integer) g[0]);
			i = nextStarted();
			assertEquals(BlackActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(g[1], i.getStringExtra("title"));
			// The default of 60 proves the extra is present, and 0 marks the signed-out state.
			assertEquals(0, i.getIntExtra("isLoginState", 60));
		}
		Dialog before = ShadowDialog.getLatestDialog();
		// Back pressed before the delay ends; after 800 ms the latest dialog is unchanged, so
		// leaving cancels the pending dialog.
		launch(BlackActivity.class, i).onBackPressed();
		idle(800);
		assertSame(before, ShadowDialog.getLatestDialog());
		// A second launch with the same intent is left alone, so its dialog appears and offers
		// login.
		Dialog d = blackDialog(i);
		assertEquals("您还未登陆，请先登录", text(d, R.id.message_tv));
		assertEquals("登录", text(d, R.id.look_tv));
		d.findViewById(R.id.look_tv).performClick();
		i = nextStarted();
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(19, i.getIntExtra("activity_int", 0));
	}

	@Test
	public void signedInMenuLoadsUserInfoIntoHeaderAndProfile() {
		signIn("13800000001");
		TextView name = (TextView) main().sMenu.findViewById(R.id.menu_username);
		waitFor(() -> "张明".equals(name.getText().toString()));
		assertEquals("张明", prefs().getString("userName", null));
		assertEquals("热心公益的市民", prefs().getString("userIntroduce", null));
		assertEquals("m", prefs().getString("userSex", null));
		assertEquals("13800000001", prefs().getString("userNumber", null));
		assertEquals("img/", prefs().getString("user_pic_path", null));
		assertEquals("user1.png", prefs().getString("user_pic_name", null));
	}

	@Test
	public void userInfoWithoutNicknameOrGenderFallsBackToPhoneAndMale() {
		// The preset "f" shows that user 3's info, which has no gender, overwrites the stored
		// value with "m" instead of keeping the old one.
		prefs().edit().putString("userSex", "f").commit();
		signIn("13800000003");
		TextView name = (TextView) main().sMenu.findViewById(R.id.menu_username);
		waitFor(() -> "13800000003".equals(name.getText().toString()));
		assertEquals("m", prefs().getString("userSex", null));
	}

	@Test
	public void grantedPowerOpensSupervisorAndLawyerScreens() {
		Object[][] ok = { { R.id.npc_member_supervision, NPCMemberSupervisorActivity.class },
				{ R.id.cppcc_member_supervision, CPPCCMemberSupervisorActivity.class },
				{ R.id.people_monitors_supervision, PeopleMonitorsSupervisorActivity.class },
				{ R.id.news_media_supervision, NewsMediaSupervisorActivity.class },
				{ R.id.check_lawer, CheckLawerAgreementActivity.class },
				{ R.id.internet_query, CrimeRecordQuery2Activity.class } };
		for (Object[] e : ok) {
			// User 1 holds every power, so each gated entry opens its own screen rather than
			// BlackActivity.
			assertEquals(((Class<?>) e[1]).getName(), gated("13800000001", (Integer) e[0]).getComponent().getClassName());
		}
	}

	@Test
	public void refusedPowerOpensBlackActivityWhoseDialogGoesBack() {
		// User 3 is refused this entry; the dialog button starts nothing, yet the same user opens
		// the CPPCC screen, so power is granted per entry.
		Intent i = gated("13800000003", R.id.npc_member_supervision);
		assertEquals(BlackActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("人大代表监督", i.getStringExtra("title"));
		Dialog d = blackDialog(i);
		assertEquals("您没有权限，请于工作人员联系!", text(d, R.id.message_tv));
		d.findViewById(R.id.look_tv).performClick();
		assertNull(nextStarted());
		assertEquals(CPPCCMemberSupervisorActivity.class.getName(),
				gated("13800000003", R.id.cppcc_member_supervision).getComponent().getClassName());
	}

	@Test
	public void lawyerStatusCodesShowTheirDialogs() {
		String commit = LawerDataCommitActivity.class.getName();
		// Each case holds a phone, its expected lawCode, the dialog message and the class the
		// button must start, or null; for example the second phone gives code 2 and sends back to
		// the data commit screen.
		Object[][] cases = { { "13800000002", 0, "没有权限，请提交审核资料", commit },
				{ "13800000004", 2, "审核未通过，请重新提交审核信息", commit }, { "13800000003", 3, "正在审核，请耐心等待", null } };
		for (Object[] c : cases) {
			Intent i = gated((String) c[0], R.id.check_lawer);
			assertEquals(c[1], i.getIntExtra("lawCode", -1));
			Dialog d = blackDialog(i);
			assertEquals(c[2], text(d, R.id.message_tv));
			d.findViewById(R.id.look_tv).performClick();
			assertEquals(c[3], started());
		}
	}
}
