/*
 * Robolectric tests for two screens opened from the signed-in main screen's side menu. fromMenu
 * taps one menu entry and returns the intent that the tap starts, and each test launches that
 * intent. The first test expects the query form to refuse a partial submit with a toast. Once the
 * form is complete, it expects an inbox whose first entry shows the submitted content. The second
 * test expects the agreement button to start nothing until its checkbox is ticked.
 */
package com.fenrerix.liaojian.test;

import static com.fenrerix.liaojian.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrerix.liaojian.MainActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.bean.ItemMineAnswer;
import com.fenrerix.liaojian.convenice_service.CheckLawerActivity;
import com.fenrerix.liaojian.personal.activity.MyselfAnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrimeRecordQuery2ActivityTest {

	/** Signs in the approved lawyer and taps a side-menu entry; the screen its power reply opens. */
	static Intent fromMenu(int entry) {
		signIn("13800000001");
		// setup() takes the activity through create, start and resume, so sMenu and its entries
		// exist before the click.
		Robolectric.buildActivity(MainActivity.class).setup().get().sMenu.findViewById(entry).performClick();
		// A lambda cannot assign a local variable, so this one-slot array carries the intent out
		// of the waitFor condition.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	static void set(CrimeRecordQuery2Activity q, int id, String text) {
		((EditText) q.findViewById(id)).setText(text);
	}

	@Test
	public void menuQueryRefusesMissingFieldsThenSubmitsToInbox() {
		CrimeRecordQuery2Activity q = launch(CrimeRecordQuery2Activity.class, fromMenu(R.id.internet_query));
		// The tap should add a person row to ll_add_person_info; if it adds none, getChildAt(0)
		// gives null and the next line throws.
		q.findViewById(R.id.ll_crime_record_query_persons).performClick();
		LinearLayout row = (LinearLayout) ((LinearLayout) q.findViewById(R.id.ll_add_person_info)).getChildAt(0);
		((EditText) row.findViewById(R.id.queried_person_name)).setText("赵六");
		((EditText) row.findViewById(R.id.queried_person_id)).setText("110105199001011232");
		set(q, R.id.et_record_query_name, "某建设公司");
		// Organisation code, content and submitter are still empty here, so only the
		// incomplete-data toast may appear.
		q.findViewById(R.id.btn_commit).performClick();
		assertTrue(ShadowToast.showedToast("请完善资料"));
		assertFalse(ShadowToast.showedToast("提交成功，请到收件箱查看"));
		set(q, R.id.et_record_query_org_code, "7654321");
		set(q, R.id.et_content, "投标前查询行贿记录");
		set(q, R.id.et_submitter_name, "钱七");
		q.findViewById(R.id.btn_commit).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		// The adapter is awaited, not assumed, because the list may be filled after launch.
		ListView inbox = (ListView) launch(MyselfAnswerActivity.class, next[0]).findViewById(R.id.lv_myself_answer);
		waitFor(() -> inbox.getAdapter() != null);
		ItemMineAnswer item = (ItemMineAnswer) inbox.getAdapter().getItem(0);
		assertEquals("行贿档案预约", item.getModule_name());
		assertEquals("投标前查询行贿记录", item.getContent());
	}

	@Test
	public void agreementCheckboxEnablesTheBookingButton() {
		CheckLawerAgreementActivity c = launch(CheckLawerAgreementActivity.class, fromMenu(R.id.check_lawer));
		WebView web = (WebView) c.findViewById(R.id.wb_check_lawer_agreenment);
		assertEquals("file:///android_asset/www/CheckLawerAgreement.html", shadowOf(web).getLastLoadedUrl());
		Button b = (Button) c.findViewById(R.id.btn_check_lawer);
		b.performClick();
		assertNull(nextStarted());
		((CheckBox) c.findViewById(R.id.rb_check_lawer_agreenment)).setChecked(true);
		Drawable bg = b.getBackground();
		// getCreatedFromResId is the resource id Robolectric recorded when the background drawable
		// was loaded, so ticking the box must have switched it to btn_blue_big.
		assertEquals(R.drawable.btn_blue_big, shadowOf(bg).getCreatedFromResId());
		b.performClick();
		assertEquals(CheckLawerActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
