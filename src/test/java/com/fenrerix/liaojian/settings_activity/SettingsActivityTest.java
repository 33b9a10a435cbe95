/*
 * Covers the settings screen, reached by MainActivity, then the personal center, then settings. It
 * checks the update check against the stub's version reply in three cases: up to date, installed
 * version older, and server unreachable. It also checks the use-help list and the about-us title.
 * checkForUpdates waits for a dialog with a message view, because a progress dialog is shown first
 * and the message dialog comes only after the reply.
 */
package com.fenrerix.liaojian.settings_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.MainActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;
import com.fenrerix.liaojian.personal.activity.PersonalCenterActivity;
import com.fenrerix.liaojian.protocol.ApiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/** MainActivity → 个人中心 → 设置. */
	private static SettingsActivity settings() {
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.btn_personal_ceter).performClick();
		TestSupport.launch(PersonalCenterActivity.class, TestSupport.nextStarted())
				.findViewById(R.id.rl_personal_settings).performClick();
		return TestSupport.launch(SettingsActivity.class, TestSupport.nextStarted());
	}

	/** Taps 检查更新 and waits for the message dialog that follows the reply. */
	private static Dialog checkForUpdates(SettingsActivity settings) {
		settings.findViewById(R.id.rl_settings_check_for_updates).performClick();
		// The progress dialog has no message_tv, so the wait ends on the result dialog and not the
		// progress one.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message_tv) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void checkForUpdatesHelpAndAboutUs() {
		SettingsActivity settings = settings();
		assertEquals("设置", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());
		// the stub's version "1.0" is not above versionCode 1
		Dialog d = checkForUpdates(settings);
		assertEquals("当前版本:1.0,\n已是最新版,无需更新!", text(d, R.id.message_tv));
		// When the app is up to date, look_tv only closes the dialog and starts nothing.
		d.findViewById(R.id.look_tv).performClick();
		assertFalse(d.isShowing());

		settings.findViewById(R.id.rl_settings_use_help).performClick();
		UseHelpActivity help = TestSupport.launch(UseHelpActivity.class, TestSupport.nextStarted());
		ListView list = (ListView) help.findViewById(R.id.lv_use_help_list);
		// The help screen lists three questions, and the first must be the registration question.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("我必须注册才能使用本APP吗？", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.tv_use_help_issue)).getText().toString());

		settings.findViewById(R.id.rl_settings_about_us).performClick();
		AboutUsActivity about = TestSupport.launch(AboutUsActivity.class, TestSupport.nextStarted());
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void olderInstalledVersionIsOfferedTheDownload() {
		// Lowers the installed versionCode to 0 through the package manager shadow, so the stub's
		// version 1 counts as newer; the change lasts for this test only.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		Dialog d = checkForUpdates(settings());
		assertEquals("当前版本 号:1.0 ,发现新版本 Code:1.0 ,是否更新？", text(d, R.id.message_tv));
		d.findViewById(R.id.look_tv).performClick();
		// With a newer version, the dialog button starts an ACTION_VIEW for the APK download and
		// also closes the dialog.
		Intent view = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:8085/file/liaojian.apk", view.getDataString());
		assertFalse(d.isShowing());
	}

	@Test
	public void unreachableServerOnlyClosesTheProgressDialog() {
		SettingsActivity settings = settings();
		// Port 1 on loopback refuses the connection; my_host is a shared static, so the finally
		// block restores the stub host for later tests.
		ApiType.my_host = "http://127.0.0.1:1/";
		try {
			settings.findViewById(R.id.rl_settings_check_for_updates).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			TestSupport.waitFor(() -> !progress.isShowing());
			// The latest dialog is still the progress one, which shows that a failed request
			// closes it and opens no message dialog.
			assertSame(progress, ShadowDialog.getLatestDialog());
		} finally {
			ApiType.my_host = "http://127.0.0.1:8085/";
		}
	}
}
