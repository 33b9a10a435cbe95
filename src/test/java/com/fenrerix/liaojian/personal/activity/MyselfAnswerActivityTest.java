/*
 * Checks the inbox of answered messages and the side-menu mail icon that follows the
 * isNewReMessage flag in shared preferences. Each test signs in as a fixture phone number, so the
 * rows, extras and flag state depend on what the stub server returns for that user. mailIcon opens
 * the menu on a given MainActivity and reads the resource id of the icon's background. The icon is
 * always read from a newly built MainActivity, because it is chosen when that activity is set up.
 */
package com.fenrerix.liaojian.personal.activity;

import static com.fenrerix.liaojian.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.MainActivity;
import com.fenrerix.liaojian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyselfAnswerActivityTest {

	static BaseActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The mail icon's picture once the menu has opened. */
	static int mailIcon(BaseActivity a) {
		a.sMenu.showMenu();
		// getCreatedFromResId gives the drawable resource the background was built from, so icon
		// states are compared as resource ids.
		return shadowOf(a.sMenu.findViewById(R.id.ibtn_my_mail1).getBackground()).getCreatedFromResId();
	}

	@Test
	public void inboxListsRepliesRowOpensDetailAndMenuMailShowsNewReply() {
		signIn("13800000001");
		BaseActivity main = main();
		assertEquals(R.drawable.menu_my_mail, mailIcon(main));
		main.sMenu.findViewById(R.id.ibtn_my_mail1).performClick();
		MyselfAnswerActivity a = launch(MyselfAnswerActivity.class, nextStarted());
		ListView lv = (ListView) a.findViewById(R.id.lv_myself_answer);
		waitFor(() -> lv.getAdapter() != null);
		// Only the last three rows are checked, counted back from n, so rows ahead of them do not
		// matter; with n = 5 the rows checked are 2, 3 and 4.
		int n = lv.getCount();
		String[][] rows = { { "行贿档案预约", "未回复" }, { "行贿犯罪档案", "已回复" }, { "行贿犯罪档案", "已回复" } };
		for (int k = 0; k < 3; k++) {
			View row = lv.getAdapter().getView(n - 3 + k, null, lv);
			assertEquals(rows[k][0], text(row, R.id.mineanswer_type));
			assertEquals(rows[k][1], text(row, R.id.mineanswer_sate));
		}
		// The last row is the answered one; its click passes the message fields as extras, and the
		// two longs are millisecond times carried through unchanged.
		lv.performItemClick(null, n - 1, 0);
		Intent i = nextStarted();
		assertEquals("行贿犯罪档案", i.getStringExtra("moduleName"));
		assertEquals("查询某公司近五年有无行贿犯罪记录", i.getStringExtra("content"));
		assertEquals("经查询，该单位无行贿犯罪记录。", i.getStringExtra("recontent"));
		assertEquals(1462060800000L, i.getLongExtra("subtime", 0));
		assertEquals(1462320000000L, i.getLongExtra("resubtime", 0));
		// Opening the detail screen runs the unread-reply check, which sets isNewReMessage for
		// user 1; only a MainActivity built after that shows menu_my_mail2.
		launch(MyselfAnswerDetail2Activity.class, i);
		waitFor(() -> prefs().getBoolean("isNewReMessage", false));
		assertEquals(R.drawable.menu_my_mail2, mailIcon(main()));
	}

	@Test
	public void noUnreadReplyClearsMailFlagAndBadSessionShowsServerMessage() {
		// The flag is preset to true so the test proves that user 2, who has no unread reply,
		// clears it rather than leaving it set.
		prefs().edit().putBoolean("isNewReMessage", true).commit();
		signIn("13800000002");
		launch(MyselfAnswerDetail2Activity.class, new Intent());
		waitFor(() -> !prefs().getBoolean("isNewReMessage", true));
		assertEquals(R.drawable.menu_my_mail, mailIcon(main()));
		// A session key the server rejects; the inbox must then show the server's message as a
		// toast instead of a list.
		prefs().edit().putString("sessionKey", "expired").commit();
		launch(MyselfAnswerActivity.class, new Intent());
		waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
