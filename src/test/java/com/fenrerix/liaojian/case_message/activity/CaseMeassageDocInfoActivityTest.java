/*
 * Tests the case detail screen, which shows a web page and calls into it through javascript: URLs.
 * One test reaches it from the case list's first row and follows the loaded URLs through page
 * finish, share, back and close. The other fetches the pages, the script and the server records
 * over HTTP to confirm they define what the activity calls.
 */
package com.fenrerix.liaojian.case_message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;
import com.fenrerix.liaojian.protocol.ApiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CaseMeassageDocInfoActivityTest {

	/**
	 * The \A delimiter matches only at the start of input, so next() returns the whole body;
	 * try-with-resources closes the stream.
	 */
	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	@Test
	public void pageAsksForCaseSharesAndHandsBackToPage() {
		CaseMessage2Activity list = CaseMessage2ActivityTest.open(CaseMessage2Activity.class, 4);
		// Position 1 is the first row because the header sits at 0; that row's slid is 2006.
		CaseMessage2ActivityTest.list(list).getRefreshableView().performItemClick(null, 1, 0);
		CaseMeassageDocInfoActivity a = TestSupport.launch(CaseMeassageDocInfoActivity.class, TestSupport.nextStarted());
		WebView web = (WebView) a.findViewById(R.id.wb_news_doc_info);
		ShadowWebView sw = shadowOf(web);
		assertEquals(ApiType.HtmlHost + "htm1/importantCase.html", sw.getLastLoadedUrl());
		// Robolectric's WebView loads nothing, so the page-finished callback is called by hand;
		// the activity then asks the page for the case by its slid.
		sw.getWebViewClient().onPageFinished(web, sw.getLastLoadedUrl());
		assertEquals("javascript:importantCase.getcaseDetailById('2006')", sw.getLastLoadedUrl());
		a.findViewById(R.id.iv_title_right_image).performClick();
		assertEquals("javascript:importantCase.GetShare()", sw.getLastLoadedUrl());
		// Called as the page would call it; the share intent takes the first argument as its
		// subject.
		a.GetShare("杨某某涉嫌故意伤害案", "", "经审查", "http://x/htm1/importantCase.html?slid=2006", "2006");
		Intent share = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("杨某某涉嫌故意伤害案", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// With isLoad(true), back goes to the page's onBackKeyDown and the activity stays open;
		// after isLoad(false), the left title area finishes it.
		a.isLoad(true);
		a.onBackPressed();
		assertEquals("javascript:importantCase.onBackKeyDown()", sw.getLastLoadedUrl());
		assertFalse(a.isFinishing());
		a.isLoad(false);
		a.findViewById(R.id.ll_title_left).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void pagesDefineTheCalledObjectsAndTheServerGivesTheirRecords() throws Exception {
		assertTrue(get(ApiType.HtmlHost + "htm1/importantCase.html").contains("importantCase.getcaseDetailById = "));
		assertTrue(get(ApiType.HtmlHost + "htm1/legalQuery.html").contains("legalQuery.getLegalInfoById = "));
		String js = get(ApiType.HtmlHost + "htm1/detail.js");
		// The quoted names are matched as string literals in detail.js.
		for (String s : new String[] { "onBackKeyDown", "GetShare", "'isLoad'", "'showToast'", "'finishActivity'" }) {
			assertTrue(s, js.contains(s));
		}
		assertTrue(get(ApiType.my_host + "app/caseDetail?slid=2006").contains("杨某某涉嫌故意伤害案"));
		assertTrue(get(ApiType.my_host + "app/lawDetail?article_id=3002").contains("受贿罪"));
	}
}
