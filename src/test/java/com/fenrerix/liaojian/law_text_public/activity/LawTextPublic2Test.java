/*
 * Checks the legal documents list through CaseMessage2ActivityTest's helpers: ten rows on the
 * first page, a keyword search with one hit, and a row click that starts the document detail
 * screen with the document's id passed as slid.
 */
package com.fenrerix.liaojian.law_text_public.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;
import com.fenrerix.liaojian.case_message.activity.CaseMeassageDocInfoActivity;
import com.fenrerix.liaojian.case_message.activity.CaseMessage2ActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LawTextPublic2Test {

	@Test
	public void listsDocumentsSearchesAndRowOpensDetail() {
		final LawTextPublic2 a = CaseMessage2ActivityTest.open(LawTextPublic2.class, 5);
		assertEquals(10, CaseMessage2ActivityTest.rows(a));
		assertEquals("被告人杨某某故意伤害案起诉书", CaseMessage2ActivityTest.row(a, 0).toString());
		CaseMessage2ActivityTest.search(a, "贪污");
		TestSupport.waitFor(() -> CaseMessage2ActivityTest.rows(a) == 1);
		assertEquals("搜索到相关内容1条", ((TextView) a.findViewById(R.id.tv_search_result_num)).getText().toString());
		// Position 1 of the refreshable view opens the one hit, which passes 2014 as slid.
		CaseMessage2ActivityTest.list(a).getRefreshableView().performItemClick(null, 1, 0);
		Intent detail = TestSupport.nextStarted();
		assertEquals(CaseMeassageDocInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2014", detail.getStringExtra("slid"));
	}

	@Test
	public void noHitsEmptyListClearedKeywordNoLongerFiltersFailedPullStops() {
		// Runs the same shared no-hit, clear and failed-pull check as the law query list, using
		// this screen's keyword.
		CaseMessage2ActivityTest.emptySearchClearAndFailedPull(CaseMessage2ActivityTest.open(LawTextPublic2.class, 5), "贪污", 10);
	}
}
