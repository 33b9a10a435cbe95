/*
 * Runs the personal center from start to end. It checks the signed-in user's profile fields, then
 * the rows that open the collect, inbox and settings screens. It then checks that logout clears
 * the login state and session and sends gated menu entries to BlackActivity. The steps depend on
 * order: isNewReMessage is set before logout so that the last part can show the next user gets
 * neither that flag nor the previous introduction.
 */
package com.fenrerix.liaojian.personal.activity;

import static com.fenrerix.liaojian.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrerix.liaojian.BlackActivity;
import com.fenrerix.liaojian.MainActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.settings_activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

	static String text(PersonalCenterActivity p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	/**
	 * Taps a row and returns the class name of the intent it started; the caller expects one to
	 * have been started.
	 */
	static String click(PersonalCenterActivity p, int id) {
		p.findViewById(id).performClick();
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void centerShowsProfileOpensItsRowsAndLogoutLeavesNothingOfTheUser() {
		signIn("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// userName is stored only after the user info request returns, so the profile fields are
		// not read before that.
		waitFor(() -> "张明".equals(prefs().getString("userName", "")));
		// A second MainActivity checks the menu's user-center entry, so main stays untouched for
		// the logout checks.
		Robolectric.buildActivity(MainActivity.class).setup().get().sMenu.findViewById(R.id.menu_user_center).performClick();
		assertEquals(PersonalCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.btn_personal_ceter).performClick();
		PersonalCenterActivity p = launch(PersonalCenterActivity.class, nextStarted());
		assertEquals("张明", text(p, R.id.tv_personal_name));
		assertEquals("13800000001", text(p, R.id.tv_personal_number));
		// The screen shows gender as text, while the preferences hold a code, which DrawerViewTest
		// checks as "m".
		assertEquals("男", text(p, R.id.tv_personal_sex));
		assertEquals("热心公益的市民", text(p, R.id.tv_personal_introduce));
		assertEquals(MyselfCollectActivity.class.getName(), click(p, R.id.rl_personal_collect));
		assertEquals(MyselfAnswerActivity.class.getName(), click(p, R.id.rl_personal_answer));
		assertEquals(SettingsActivity.class.getName(), click(p, R.id.rl_personal_settings));
		// Opening the detail screen sets the new-reply flag for user 1, which the logout must not
		// pass on to the next user.
		launch(MyselfAnswerDetail2Activity.class, new Intent());
		waitFor(() -> prefs().getBoolean("isNewReMessage", false));
		p.findViewById(R.id.rl_personal_logout).performClick();
		assertTrue(p.isFinishing());
		// After logout, loginState is false and sessionKey is the empty string rather than
		// removed.
		assertFalse(prefs().getBoolean("loginState", true));
		assertEquals("", prefs().getString("sessionKey", null));
		main.sMenu.showMenu();
		assertEquals(View.VISIBLE, main.sMenu.findViewById(R.id.menu_user_login).getVisibility());
		assertEquals(View.GONE, main.sMenu.findViewById(R.id.menu_user_center).getVisibility());
		main.sMenu.findViewById(R.id.npc_member_supervision).performClick();
		Intent i = nextStarted();
		assertEquals(BlackActivity.class.getName(), i.getComponent().getClassName());
		// The default of 60 tells a missing extra apart from 0, which marks the signed-out state.
		assertEquals(0, i.getIntExtra("isLoginState", 60));
		// the next user sees neither the last one's introduction nor its new-reply flag
		signIn("13800000003");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// User 3 has no nickname, so the phone number fills the userName slot.
		waitFor(() -> "13800000003".equals(prefs().getString("userName", "")));
		assertEquals(R.drawable.menu_my_mail, MyselfAnswerActivityTest.mailIcon(main));
		assertEquals("", text(launch(PersonalCenterActivity.class, new Intent()), R.id.tv_personal_introduce));
	}
}
