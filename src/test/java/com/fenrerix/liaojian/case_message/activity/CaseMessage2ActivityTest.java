/*
 * Drives the case list screen through its real entry path and the stub server. Public static
 * helpers open a HomeActivity grid cell's screen and wait for its first page, read rows from the
 * pull-to-refresh list, pull it with synthetic touches and type searches. The detail test reuses
 * them, and emptySearchClearAndFailedPull takes the keyword and page size as parameters. Tests
 * cover the first page, the region dialog, keyword search with its red mark, empty searches, a
 * failed refresh, short titles in the adapter, and paging by pulling up and down.
 */
package com.fenrerix.liaojian.case_message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.HomeActivity;
import com.fenrerix.liaojian.MainActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;
import com.fenrerix.liaojian.news.activity.NewsActivity;
import com.fenrerix.liaojian.protocol.ApiType;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaseMessage2ActivityTest {

	/** MainActivity → 工作动态 → right title icon → HomeActivity → grid cell; the screen opened, first page shown. */
	public static <T extends Activity> T open(Class<T> type, int cell) {
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_news).performClick();
		TestSupport.launch(NewsActivity.class, TestSupport.nextStarted()).findViewById(R.id.iv_title_right_image).performClick();
		HomeActivity home = TestSupport.launch(HomeActivity.class, TestSupport.nextStarted());
		((GridView) home.findViewById(R.id.gv_home)).performItemClick(null, cell, 0);
		T a = TestSupport.launch(type, TestSupport.nextStarted());
		final ListView lv = list(a).getRefreshableView();
		TestSupport.waitFor(() -> lv.getAdapter() != null);
		return a;
	}

	public static PullToRefreshListView list(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.prl_case_message_pull_listView);
	}

	/** Row texts shown (header and footer left out). */
	public static CharSequence row(Activity a, int i) {
		ListView lv = list(a).getRefreshableView();
		// i + 1 skips the header at adapter position 0.
		return ((TextView) lv.getAdapter().getView(i + 1, null, lv).findViewById(R.id.tv_case_message_title)).getText();
	}

	public static int rows(Activity a) {
		// Subtracts the header and footer rows from the count.
		return list(a).getRefreshableView().getCount() - 2;
	}

	/** Drags the list by touch (dir 1 down, -1 up) until it refreshes, then waits for the reply. */
	public static void pull(final PullToRefreshListView p, int dir) {
		for (int n = 0; n < 9; n++) {
			long t = SystemClock.uptimeMillis();
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
			for (int i = 1; i <= 20; i++) {
				p.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 200 + dir * 20 * i, 0));
			}
			p.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 200 + dir * 400, 0));
			if (p.isRefreshing()) {
				break;
			}
			TestSupport.idle(200);
		}
		TestSupport.waitFor(() -> !p.isRefreshing());
	}

	/** Types a keyword and taps the search button. */
	public static void search(Activity a, String key) {
		((EditText) a.findViewById(R.id.et_search)).setText(key);
		a.findViewById(R.id.ibtn_search).performClick();
	}

	@Test
	public void listsCasesAndRowOpensDetailWithSlid() {
		CaseMessage2Activity a = open(CaseMessage2Activity.class, 4);
		assertEquals(10, rows(a));
		assertEquals("杨某某涉嫌故意伤害案", row(a, 0).toString());
		list(a).getRefreshableView().performItemClick(null, 1, 0);
		assertEquals("2006", TestSupport.nextStarted().getStringExtra("slid"));
	}

	@Test
	public void regionDialogListsSeventeenRegionsAndReloadsPageOneOfChosen() {
		// Pulling up first makes 11 rows, so the region reload shows as a change away from 11.
		final CaseMessage2Activity a = open(CaseMessage2Activity.class, 4);
		pull(list(a), -1);
		assertEquals(11, rows(a));
		a.findViewById(R.id.ll_city).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) d.findViewById(R.id.lv);
		assertEquals(17, lv.getAdapter().getCount());
		// The row view's own click handler picks the fourth region, 鞍山市.
		lv.getAdapter().getView(3, null, lv).performClick();
		assertEquals("鞍山市", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
		TestSupport.waitFor(() -> rows(a) != 11);
		assertEquals(1, rows(a));
		assertEquals("马某某涉嫌玩忽职守案", row(a, 0).toString());
	}

	@Test
	public void searchCountsAndMarksKeywordEmptyKeywordOnlyWarns() {
		final CaseMessage2Activity a = open(CaseMessage2Activity.class, 4);
		// A keyword of only a space gives a warning toast and no request.
		search(a, " ");
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		search(a, "受贿");
		TestSupport.waitFor(() -> rows(a) == 1);
		assertEquals("搜索到相关内容1条", ((TextView) a.findViewById(R.id.tv_search_result_num)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_result).getVisibility());
		Spanned title = (Spanned) row(a, 0);
		assertEquals("王某某涉嫌受贿案", title.toString());
		// 受贿 sits at indexes 5 and 6 of 王某某涉嫌受贿案, so the span runs from 5 to an exclusive end of
		// 7.
		ForegroundColorSpan red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
		assertEquals(Color.RED, red.getForegroundColor());
		assertEquals(5, title.getSpanStart(red));
		assertEquals(7, title.getSpanEnd(red));
	}

	/**
	 * A search with no hits empties the list; after the clear button a refresh is unfiltered again;
	 * a pull whose request fails stops refreshing and keeps the list.
	 */
	public static void emptySearchClearAndFailedPull(final Activity a, String hit, int full) {
		search(a, hit);
		TestSupport.waitFor(() -> rows(a) == 1);
		search(a, "无此内容");
		// The toast is awaited because it arrives with the empty reply.
		TestSupport.waitFor(() -> "未获取到数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(a));
		a.findViewById(R.id.ibtn_search_del).performClick();
		// After the clear button, a pull down reloads page one with no keyword and hides the
		// result bar.
		pull(list(a), 1);
		assertEquals(full, rows(a));
		assertEquals(View.GONE, a.findViewById(R.id.ll_search_result).getVisibility());
		String host = ApiType.my_host;
		// Port 1 on loopback makes the request fail; my_host is static and shared, so finally
		// restores it even when pull throws.
		ApiType.my_host = "http://127.0.0.1:1/";
		try {
			pull(list(a), -1);
		} finally {
			ApiType.my_host = host;
		}
		assertEquals(full, rows(a));
	}

	@Test
	public void noHitsEmptyListClearedKeywordNoLongerFiltersFailedPullStops() {
		// 受贿 has one hit, and the unfiltered first page holds 10 rows.
		emptySearchClearAndFailedPull(open(CaseMessage2Activity.class, 4), "受贿", 10);
	}

	/** Titles shorter than the enclosing characters, and an empty one in a reused row, show as "". */
	@Test
	public void shortAndEmptyTitlesShowEmpty() {
		// The adapter is used alone, with no activity or server.
		CaseMessage2ListAdapter adapter = new CaseMessage2ListAdapter(RuntimeEnvironment.getApplication());
		CaseMessage2InfoBean one = new CaseMessage2InfoBean(), markup = new CaseMessage2InfoBean();
		one.setTitle("甲");
		// Markup whose span holds no text, so the shown title is empty.
		markup.setTitle("<span style='color:red;'></span>");
		adapter.setmCaseMsg(java.util.Arrays.asList(one, markup));
		ListView lv = new ListView(RuntimeEnvironment.getApplication());
		View row = adapter.getView(0, null, lv);
		TextView title = (TextView) row.findViewById(R.id.tv_case_message_title);
		assertEquals("", title.getText().toString());
		// Old text in the reused row proves getView overwrites it instead of leaving it.
		title.setText("旧标题");
		adapter.getView(1, row, lv);
		assertEquals("", title.getText().toString());
	}

	@Test
	public void pullUpAppendsThenSaysNoMorePullDownReloads() {
		CaseMessage2Activity a = open(CaseMessage2Activity.class, 4);
		// The first pull up appends one row (10 to 11) with no toast; the second gets nothing new
		// and says so; a pull down reloads page one, 10 rows.
		pull(list(a), -1);
		assertEquals(11, rows(a));
		assertNull(ShadowToast.getTextOfLatestToast());
		pull(list(a), -1);
		assertEquals("没有更多数据了..", ShadowToast.getTextOfLatestToast());
		assertEquals(11, rows(a));
		pull(list(a), 1);
		assertEquals(10, rows(a));
	}
}
