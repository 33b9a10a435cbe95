/*
 * Exercises the favorites screen. A news document and a post are collected through
 * NewsDocInfoActivity. Each tab must then list one row that opens its source screen and can be
 * deleted by a swipe, and a reopened screen must list none. The helpers are used in a fixed order:
 * open() reaches the screen through MainActivity, list() switches tab and waits for a row count,
 * and openThenDelete() acts on row 0 of that list. collect() treats a new dialog as the sign that
 * the server answered a collect call.
 */
package com.fenrerix.liaojian.personal.activity;

import static com.fenrerix.liaojian.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.MainActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.activity.NewsDocInfoActivity;
import com.fenrerix.liaojian.procuratorial.community.PostInfoActivity;
import com.fenrerix.liaojian.protocol.ApiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyselfCollectActivityTest {

	static MyselfCollectActivity open() {
		// Tapping the main screen's button uses the intent the app itself builds for this screen.
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_my_collection).performClick();
		return launch(MyselfCollectActivity.class, nextStarted());
	}

	/** The tab's list once loaded, with this many rows. */
	static ListView list(MyselfCollectActivity c, int tab, int id, int rows) {
		c.findViewById(tab).performClick();
		// The short idle lets the tab switch settle before the list for that tab is looked up.
		idle(100);
		ListView l = (ListView) c.findViewById(id);
		waitFor(() -> l.getAdapter() != null && l.getCount() == rows);
		// populateItems creates child views for the adapter's rows, which openThenDelete needs for
		// getChildAt and for the row's size.
		shadowOf(l).populateItems();
		return l;
	}

	/** Opens row 0, then swipes it left and taps its 删除 button. */
	static Intent openThenDelete(ListView l) {
		// The row is opened before it is deleted, so the returned intent describes the collected
		// item.
		l.performItemClick(l.getChildAt(0), 0, 0);
		Intent i = nextStarted();
		ViewGroup row = (ViewGroup) l.getChildAt(0);
		// The drag starts two pixels inside the row's right edge at its vertical centre and ends
		// at x = 2, a leftward swipe across nearly the whole row; a 480-wide row is dragged from
		// 478 to 2.
		int x = row.getWidth() - 2, y = row.getTop() + row.getHeight() / 2;
		l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2, y, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 2, y, 0));
		// The swipe reveals the row's second child, whose first child is the delete button.
		ViewGroup buttons = (ViewGroup) row.getChildAt(1);
		assertEquals(View.VISIBLE, buttons.getVisibility());
		TextView delete = (TextView) buttons.getChildAt(0);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		// Each list holds exactly one row here, so a successful delete leaves none.
		assertEquals(0, l.getCount());
		return i;
	}

	static void collect(Runnable r) {
		// The dialog seen before the action is kept so that the wait ends on the dialog this
		// action produced; a null "before" works the same way.
		Dialog before = ShadowDialog.getLatestDialog();
		r.run();
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
	}

	@Test
	public void recreatedScreenShowsOneList() {
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_my_collection).performClick();
		// recreate() rebuilds the activity; exactly one child in the view pager shows that
		// rebuilding does not add pages twice.
		MyselfCollectActivity c = Robolectric.buildActivity(MyselfCollectActivity.class, nextStarted()).setup().recreate().get();
		assertEquals(1, ((ViewGroup) c.findViewById(R.id.vp_myself_collect_viewPager)).getChildCount());
	}

	@Test
	public void collectedNewsAndPostAreListedOpenedAndSwipeDeleted() {
		signIn("13800000002");
		NewsDocInfoActivity doc = launch(NewsDocInfoActivity.class, new Intent().putExtra("doc_id", "1002"));
		collect(() -> doc.collect());
		// Collects the post with id 2; like the news collect, it waits for its own reply dialog.
		collect(() -> doc.colleactActivity("2", "2"));
		MyselfCollectActivity c = open();
		Intent i = openThenDelete(list(c, R.id.tv_myself_collect_news, R.id.lv_myself_collect_news_list, 1));
		assertEquals(NewsDocInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1002", i.getStringExtra("doc_id"));
		i = openThenDelete(list(c, R.id.tv_myself_collect_posts, R.id.lv_myself_collect_posts_list, 1));
		assertEquals("2", i.getStringExtra("post_id"));
		WebView web = (WebView) launch(PostInfoActivity.class, i).findViewById(R.id.wb_news_doc_info);
		assertEquals(ApiType.HtmlHost + "htm1/postInfo.html", shadowOf(web).getLastLoadedUrl());
		// onPageFinished is called by hand because the test WebView loads no page; the screen must
		// then request the post by its id through JavaScript.
		shadowOf(web).getWebViewClient().onPageFinished(web, null);
		assertEquals("javascript:postInfo.getPostInfoById('2')", shadowOf(web).getLastLoadedUrl());
		// The idle lets the delete calls finish before the screen is reopened; empty lists then
		// prove the deletions were stored on the server.
		idle(300);
		c = open();
		list(c, R.id.tv_myself_collect_news, R.id.lv_myself_collect_news_list, 0);
		list(c, R.id.tv_myself_collect_posts, R.id.lv_myself_collect_posts_list, 0);
	}
}
