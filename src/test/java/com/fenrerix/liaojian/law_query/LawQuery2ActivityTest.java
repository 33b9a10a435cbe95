/*
 * Checks the law query list through the shared list-screen helpers of CaseMessage2ActivityTest:
 * first page, keyword search, paging by pull and opening a law's web page. It also checks how
 * LawQueryListAdapter shows short and empty titles on new and reused rows.
 */
package com.fenrerix.liaojian.law_query;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;
import com.fenrerix.liaojian.case_message.activity.CaseMessage2ActivityTest;
import com.fenrerix.liaojian.protocol.ApiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LawQuery2ActivityTest {

	@Test
	public void searchMarksLawAndRowOpensItsPage() {
		final LawQuery2Activity a = CaseMessage2ActivityTest.open(LawQuery2Activity.class, 3);
		assertEquals(10, CaseMessage2ActivityTest.rows(a));
		assertEquals("刑法第三百八十二条 贪污罪", CaseMessage2ActivityTest.row(a, 0).toString());
		CaseMessage2ActivityTest.search(a, "受贿");
		TestSupport.waitFor(() -> CaseMessage2ActivityTest.rows(a) == 1);
		assertEquals("搜索到相关内容1条", ((TextView) a.findViewById(R.id.tv_search_result_num)).getText().toString());
		assertEquals("刑法第三百八十五条 受贿罪", CaseMessage2ActivityTest.row(a, 0).toString());
		// Clicking position 1 of the refreshable view opens the single hit.
		CaseMessage2ActivityTest.list(a).getRefreshableView().performItemClick(null, 1, 0);
		LawQueryDocInfoActivity d = TestSupport.launch(LawQueryDocInfoActivity.class, TestSupport.nextStarted());
		WebView web = (WebView) d.findViewById(R.id.wb_news_doc_info);
		ShadowWebView sw = shadowOf(web);
		// Robolectric's WebView loads nothing, so the page-finished callback is called by hand;
		// the activity then runs the page's script with the law's id, 3002.
		assertEquals(ApiType.HtmlHost + "htm1/legalQuery.html", sw.getLastLoadedUrl());
		sw.getWebViewClient().onPageFinished(web, sw.getLastLoadedUrl());
		assertEquals("javascript:legalQuery.getLegalInfoById('3002')", sw.getLastLoadedUrl());
	}

	@Test
	public void noHitsEmptyListClearedKeywordNoLongerFiltersFailedPullStops() {
		// Runs the shared no-hit, clear and failed-pull check with this screen's keyword, as
		// LawTextPublic2Test does with its own.
		CaseMessage2ActivityTest.emptySearchClearAndFailedPull(CaseMessage2ActivityTest.open(LawQuery2Activity.class, 3), "受贿", 10);
	}

	/** A one-character title shows as ""; an empty title clears a reused row. */
	@Test
	public void shortAndEmptyTitlesShowEmpty() {
		// The adapter runs without an activity, on the application context.
		LawQueryListAdapter adapter = new LawQueryListAdapter(RuntimeEnvironment.getApplication());
		LawQueryInfoBean one = new LawQueryInfoBean(), empty = new LawQueryInfoBean();
		one.setArticle_title("甲");
		empty.setArticle_title("");
		adapter.setmCaseMsg(Arrays.asList(one, empty));
		ListView lv = new ListView(RuntimeEnvironment.getApplication());
		View row = adapter.getView(0, null, lv);
		TextView title = (TextView) row.findViewById(R.id.tv_case_message_title);
		assertEquals("", title.getText().toString());
		// Stale text is put into the row so that reusing it for an empty title shows the text is
		// cleared rather than kept.
		title.setText("旧标题");
		adapter.getView(1, row, lv);
		assertEquals("", title.getText().toString());
	}

	@Test
	public void pagesAndWarnsOnEmptyKeyword() {
		LawQuery2Activity a = CaseMessage2ActivityTest.open(LawQuery2Activity.class, 3);
		// An empty keyword only warns.
		CaseMessage2ActivityTest.search(a, "");
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		// Pulling up (-1) appends the next page, giving 12 rows; a second pull finds no more, and
		// pulling down (1) reloads the first ten rows and hides the search-result bar.
		CaseMessage2ActivityTest.pull(CaseMessage2ActivityTest.list(a), -1);
		assertEquals(12, CaseMessage2ActivityTest.rows(a));
		CaseMessage2ActivityTest.pull(CaseMessage2ActivityTest.list(a), -1);
		assertEquals("没有更多数据了..", ShadowToast.getTextOfLatestToast());
		CaseMessage2ActivityTest.pull(CaseMessage2ActivityTest.list(a), 1);
		assertEquals(10, CaseMessage2ActivityTest.rows(a));
		assertEquals(View.GONE, a.findViewById(R.id.ll_search_result).getVisibility());
	}
}
