/*
 * Opens the share screen from the side menu. Each of the six social rows must fire ACTION_SEND
 * with the same subject and a text that ends in a download link. The SMS row must instead open the
 * messaging app with the link in sms_body.
 */
package com.fenrerix.liaojian.settings_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenrerix.liaojian.MainActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest {

	@Test
	public void sideMenuShareOpensRowsThatShareAndSms() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.sMenu.findViewById(R.id.ibtn_share_app).performClick();
		ShareAppActivity share = TestSupport.launch(ShareAppActivity.class, TestSupport.nextStarted());
		assertEquals("告诉朋友", ((TextView) share.findViewById(R.id.tv_title)).getText().toString());
		// The six rows are checked one by one, and each click must start its own send intent.
		for (int id : new int[] { R.id.ll_wechat, R.id.ll_wechat_moments, R.id.ll_qq, R.id.ll_qqzone,
				R.id.ll_tencent_weibo, R.id.ll_sina_weibo }) {
			share.findViewById(id).performClick();
			Intent sent = TestSupport.nextStarted();
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals("辽宁检察", sent.getStringExtra(Intent.EXTRA_SUBJECT));
			// The regex allows an optional space before the link and any word characters after its
			// path, so rows may differ in both.
			assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).matches("你值得拥有 ?http://www.pgyer.com/\\w+"));
		}
		share.findViewById(R.id.ll_sms).performClick();
		Intent sms = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		// This MIME type addresses the SMS app rather than a chooser of share targets.
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").contains("http://www.pgyer.com/R3Ap"));
	}
}
