/*
 * Signs in through the login screen and checks what a success stores and opens, and what happens
 * on blank fields or a wrong password. fill types both fields and presses the login button, so
 * each call is one attempt.
 */
package com.fenrerix.liaojian.login;

import static com.fenrerix.liaojian.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenrerix.liaojian.MainActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.activity.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	static void fill(LoginActivity l, String phone, String password) {
		((EditText) l.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) l.findViewById(R.id.et_login_password)).setText(password);
		l.findViewById(R.id.btn_login_sure).performClick();
	}

	@Test
	public void signInFromMainStoresSessionAndNewsMenuShowsCenterRow() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_login).performClick();
		LoginActivity login = launch(LoginActivity.class, nextStarted());
		fill(login, "13800000002", "123456");
		// Success shows in shared preferences: loginState turns true, and a 32-character
		// sessionKey and the phone as userName are stored.
		waitFor(() -> prefs().getBoolean("loginState", false));
		assertEquals(32, prefs().getString("sessionKey", "").length());
		assertEquals("13800000002", prefs().getString("userName", null));
		Intent i = nextStarted();
		assertEquals(NewsActivity.class.getName(), i.getComponent().getClassName());
		// The login screen closes itself after starting the news screen, whose menu then shows the
		// user center row instead of the login row.
		assertTrue(login.isFinishing());
		NewsActivity news = launch(NewsActivity.class, i);
		assertEquals(View.VISIBLE, news.sMenu.findViewById(R.id.menu_user_center).getVisibility());
		assertEquals(View.GONE, news.sMenu.findViewById(R.id.menu_user_login).getVisibility());
	}

	@Test
	public void emptyFieldsSendNothingAndWrongPasswordShowsServerMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A phone of only a space counts as empty.
		fill(login, " ", "123456");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		fill(login, "13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// No dialog has opened, so neither refused attempt got past the checks on the screen.
		assertNull(ShadowDialog.getLatestDialog());
		fill(login, "13800000001", "654321");
		// A wrong password shows the server's message, stores no login and starts no screen.
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(prefs().getBoolean("loginState", false));
		assertNull(nextStarted());
	}
}
