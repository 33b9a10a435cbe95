/*
 * Robolectric tests for document search, reached from MainActivity through the news screen's title
 * icon. search() walks that path, and find() types a keyword, taps search and returns the ListView
 * inside the pull-to-refresh list. One test expects three matches and a row tap that opens the
 * document by its id. The other expects a blank keyword to be refused, a pull-up to load a further
 * page and a missed keyword to be reported.
 */
package com.fenrerix.liaojian.test;

import static com.fenrerix.liaojian.news.activity.NewsActivityTest.pull;
import static com.fenrerix.liaojian.news.activity.NewsActivityTest.started;
import static com.fenrerix.liaojian.news.activity.NewsActivityTest.title;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrerix.liaojian.MainActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;
import com.fenrerix.liaojian.news.activity.NewsActivity;
import com.fenrerix.liaojian.news.activity.NewsDocInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

	/** MainActivity → 工作动态 → its search icon → SearchResultActivity. */
	static SearchResultActivity search() {
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_news).performClick();
		TestSupport.launch(NewsActivity.class, TestSupport.nextStarted()).findViewById(R.id.iv_title_center_right)
				.performClick();
		return TestSupport.launch(SearchResultActivity.class, started(SearchResultActivity.class));
	}

	static ListView find(SearchResultActivity search, String keyword) {
		((EditText) search.findViewById(R.id.et_search)).setText(keyword);
		search.findViewById(R.id.ibtn_search).performClick();
		return ((PullToRefreshListView) search.findViewById(R.id.prl_case_message_pull_listView)).getRefreshableView();
	}

	@Test
	public void keywordListsMatchingDocumentsAndRowOpensIt() {
		ListView lv = find(search(), "扫黑");
		TestSupport.waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("省院部署开展扫黑除恶专项斗争", title(lv, 1));
		// Position 1 is the row whose title was just read; its document is expected to go out as
		// the doc_id extra.
		lv.performItemClick(null, 1, 0);
		assertEquals("1002", started(NewsDocInfoActivity.class).getStringExtra("doc_id"));
	}

	@Test
	public void emptyKeywordSendsNothingPullUpPagesOnAndNoMatchIsSaid() {
		SearchResultActivity search = search();
		ListView lv = find(search, " ");
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		// Idling 800 ms and still counting one toast shows that the blank keyword led to no second
		// toast.
		TestSupport.idle(800);
		assertEquals(1, ShadowToast.shownToastCount());
		find(search, "检察");
		// ListView.getCount() includes the list's non-result rows, which number 2 as the last
		// assertion shows, so 12 and then 22 mean 10 and then 20 documents.
		TestSupport.waitFor(() -> lv.getCount() == 12);
		// Selecting position 10 brings the list's end into view before the pull, which is made on
		// the view two parents above the ListView.
		lv.setSelection(10);
		TestSupport.idle(100);
		pull((View) lv.getParent().getParent(), -1);
		TestSupport.waitFor(() -> lv.getCount() == 22);
		find(search, "无此关键字");
		TestSupport.waitFor(() -> "没有找到相关内容".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, lv.getCount());
	}
}
