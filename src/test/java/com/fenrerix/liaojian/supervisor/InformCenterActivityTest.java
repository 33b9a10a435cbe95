/*
 * Walks the anonymous report flow from home grid cell 8: the inform center, the first form, the
 * second form and the commit dialog. Each choice row opens ChargeReason, a single-choice list.
 * choose() picks an item there and hands its result back to the form with receiveResult, because
 * launched activities do not return results to each other in the test. The forms then show the
 * chosen text, and committing shows a success dialog.
 */
package com.fenrerix.liaojian.supervisor;

import static com.fenrerix.liaojian.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.HomeActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.charge.ChargeReason;
import com.fenrerix.liaojian.test.AnonymInform1Activity;
import com.fenrerix.liaojian.test.AnonymInform2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InformCenterActivityTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a form row, picks entry pick in the ChargeReason it opens, and hands the choice back. */
	static ChargeReason choose(Activity form, int row, int pick) {
		form.findViewById(row).performClick();
		Intent asked = nextStarted();
		ChargeReason r = launch(ChargeReason.class, asked);
		ListView lv = (ListView) r.findViewById(R.id.lv_charge_reason);
		// The list must open with the item checked that the request's reason_type names; the -9
		// default makes a missing extra fail instead of matching.
		assertEquals(asked.getIntExtra("reason_type", -9), lv.getCheckedItemPosition());
		lv.performItemClick(lv.getAdapter().getView(pick, null, lv), pick, 0);
		// Picking an item sets the result and finishes ChargeReason at once.
		assertTrue(r.isFinishing());
		// The original request intent and ChargeReason's result code and data are delivered to the
		// form as its activity result.
		shadowOf(form).receiveResult(asked, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		return r;
	}

	@Test
	public void anonymousReportPicksChoicesAndCommits() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView gv = (GridView) home.findViewById(R.id.gv_home);
		gv.performItemClick(gv.getAdapter().getView(8, null, gv), 8, 0);
		InformCenterActivity center = launch(InformCenterActivity.class, nextStarted());
		assertEquals("举报中心", text(center, R.id.tv_title));
		center.findViewById(R.id.tv_anonym_inform).performClick();
		AnonymInform1Activity one = launch(AnonymInform1Activity.class, nextStarted());
		choose(one, R.id.ll_sex, 1);
		assertEquals("女", text(one, R.id.tv_sex));
		ChargeReason zzmm = choose(one, R.id.ll_zzmm, 5);
		// These check the request the zzmm row sent, index 6 and reason_type 1, not the pick; pick
		// 5 shows up only in the text below.
		assertEquals(6, zzmm.getIntent().getIntExtra("index", 0));
		assertEquals(1, zzmm.getIntent().getIntExtra("reason_type", 0));
		assertEquals("群众", text(one, R.id.tv_zzmm));
		one.findViewById(R.id.btn_next_step).performClick();
		AnonymInform2Activity two = launch(AnonymInform2Activity.class, nextStarted());
		choose(two, R.id.ll_reason, 2);
		assertEquals("行贿", text(two, R.id.tv_reason));
		two.findViewById(R.id.btn_inform_commit).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the start of the message is fixed, so anything the server appends after it is
		// allowed.
		assertTrue(((TextView) d.findViewById(R.id.message_tv)).getText().toString().startsWith("操作成功"));
		d.findViewById(R.id.look_tv).performClick();
		assertFalse(d.isShowing());
	}
}
