/*
 * Tests the news screens and holds helpers that other screen tests share. news() opens the news
 * screen from the main screen, cell() goes on to the home grid, list() waits for a pager page's
 * rows and pull() drags a list by touch. Each step launches the intent the previous screen
 * started, so within a test they must run in that order. ApiType.my_host is a static field the app
 * shares; one test points it elsewhere, and reachServer restores it after each test.
 */
package com.fenrerix.liaojian.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.HomeActivity;
import com.fenrerix.liaojian.MainActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.TestSupport;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.test.SearchResultActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	/**
	 * Read once when the class loads, so the host can be put back after a test changes it.
	 */
	static final String HOST = ApiType.my_host;

	/** MainActivity's 工作动态 button → NewsActivity, once its columns are in. */
	static NewsActivity news() {
		// Returns only once the pager has its adapter, so callers can read tabs and pages straight
		// away.
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_news).performClick();
		final NewsActivity news = TestSupport.launch(NewsActivity.class, TestSupport.nextStarted());
		TestSupport.waitFor(() -> ((ViewPager) news.findViewById(R.id.mViewPager)).getAdapter() != null);
		return news;
	}

	/** NewsActivity's menu icon → HomeActivity; its grid cell → the screen it starts. */
	public static <T extends Activity> T cell(int position, Class<T> type) {
		// The title's right image opens the home grid; the cell at position then starts the
		// screen, which is checked against type before it is launched.
		news().findViewById(R.id.iv_title_right_image).performClick();
		HomeActivity home = TestSupport.launch(HomeActivity.class, TestSupport.nextStarted());
		((GridView) home.findViewById(R.id.gv_home)).performItemClick(null, position, 0);
		return TestSupport.launch(type, started(type));
	}

	/**
	 * Takes the next started intent and fails unless it targets type; the intent is returned for
	 * launching or for reading extras.
	 */
	public static Intent started(Class<?> type) {
		Intent intent = TestSupport.nextStarted();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The list of a pager's page, once it holds rows (headers and footer included). */
	public static ListView list(ViewPager pager, int page, final int rows) {
		// Reaches the list inside the page fragment's pull-to-refresh view; the count includes
		// header and footer rows, e.g. 13 on the first news page.
		final ListView lv = ((PullToRefreshListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page)
				.getView().findViewById(R.id.pull_listView)).getRefreshableView();
		TestSupport.waitFor(() -> lv.getCount() == rows);
		return lv;
	}

	/**
	 * Builds a fresh row from the adapter instead of reading a laid-out child, so any position can
	 * be read without scrolling.
	 */
	public static String title(ListView lv, int position) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.tv_news_list_two_title))
				.getText().toString();
	}

	/** Drags the list by hand: down (1) or up (-1). */
	public static void pull(View v, int dir) {
		// Starts at the view's centre, moves 30, 60 and 400 px in the given direction, and lets go
		// 400 px away; in these tests -1 loads more and 1 reloads.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int d : new int[] { 30, 60, 400 }) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y + dir * d, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y + dir * 400, 0));
	}

	static ListView firstPage(NewsActivity news) {
		return list((ViewPager) news.findViewById(R.id.mViewPager), 0, 13);
	}

	@Test
	public void newsTabsFollowPagesTitleIconsOpenScreensAndSecondBackQuits() {
		NewsActivity news = news();
		ViewPager pager = (ViewPager) news.findViewById(R.id.mViewPager);
		TextView tab1 = (TextView) news.findViewById(R.id.tv_new_column1);
		TextView tab2 = (TextView) news.findViewById(R.id.tv_new_column2);
		assertEquals("检察要闻", tab1.getText().toString());
		assertEquals("检察动态", tab2.getText().toString());
		assertEquals(2, pager.getAdapter().getCount());
		// A tab click turns the pager; turning the pager back recolours the tabs, white for the
		// current column and red for the other.
		tab2.performClick();
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(Color.WHITE, tab1.getCurrentTextColor());
		assertEquals(Color.RED, tab2.getCurrentTextColor());
		// The search screen is launched here so the quit below can be seen to finish it too.
		news.findViewById(R.id.iv_title_center_right).performClick();
		Activity search = TestSupport.launch(SearchResultActivity.class, started(SearchResultActivity.class));
		news.findViewById(R.id.iv_title_right_image).performClick();
		started(HomeActivity.class);
		// The first back press only shows a toast; after 3.1 s the next press shows it again
		// instead of quitting, and a press right after that finishes both this screen and the
		// search screen.
		news.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		news.onBackPressed();
		assertFalse(news.isFinishing());
		news.onBackPressed();
		assertTrue(news.isFinishing() && search.isFinishing());
	}

	@Test
	public void columnPageListsDocumentsAndPicturesThatOpenTheDocument() {
		NewsActivity news = news();
		ListView lv = firstPage(news);
		assertEquals("全省检察机关召开年度工作会议", title(lv, 2));
		// Item 3 opens document 1002; position 1 holds the picture banner, whose first picture
		// opens 1001.
		lv.performItemClick(null, 3, 0);
		assertEquals("1002", started(NewsDocInfoActivity.class).getStringExtra("doc_id"));
		ViewGroup banner = (ViewGroup) ((ViewGroup) lv.getAdapter().getView(1, null, lv)).getChildAt(0);
		ViewGroup pictures = (ViewGroup) banner.getChildAt(0);
		pictures.getChildAt(0).performClick();
		assertEquals("1001", started(NewsDocInfoActivity.class).getStringExtra("doc_id"));
		// After four seconds the banner has turned itself to its second picture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, ((ViewPager) pictures).getCurrentItem());
		ViewPager pager = (ViewPager) news.findViewById(R.id.mViewPager);
		// The second column's page has six rows.
		pager.setCurrentItem(1);
		assertEquals("市检察院开展预防职务犯罪警示教育", title(list(pager, 1, 6), 2));
	}

	@After
	public void reachServer() {
		ApiType.my_host = HOST;
	}

	@Test
	public void pullUpAppendsNextPageAfterAFailedOneUntilNoneAndPullDownReloadsFirst() {
		ListView lv = firstPage(news());
		PullToRefreshListView refresh = (PullToRefreshListView) lv.getParent().getParent();
		// Each upward pull starts with the list selected at its second-to-last row.
		lv.setSelection(lv.getCount() - 2);
		TestSupport.idle(100);
		// Nothing listens on port 1 of localhost, so this pull fails and refreshing stops.
		ApiType.my_host = "http://127.0.0.1:1/";
		pull(refresh, -1);
		TestSupport.waitFor(() -> !refresh.isRefreshing());
		ApiType.my_host = HOST;
		lv.setSelection(lv.getCount() - 2);
		TestSupport.idle(100);
		// With the host back, the next pull still brings the next page: 13 rows become 15.
		pull(refresh, -1);
		TestSupport.waitFor(() -> lv.getCount() == 15);
		lv.setSelection(lv.getCount() - 2);
		TestSupport.idle(100);
		// A third pull finds no more rows, shows a toast and keeps 15 rows.
		pull(refresh, -1);
		TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(15, lv.getCount());
		lv.setSelection(0);
		TestSupport.idle(100);
		// Pulling down from the top reloads only the first page, so the list goes back to 13 rows.
		pull(refresh, 1);
		TestSupport.waitFor(() -> lv.getCount() == 13);
	}

	static NewsDocInfoActivity firstDocument() {
		// Item 2 is document 1001, the one the document tests read.
		firstPage(news()).performItemClick(null, 2, 0);
		return TestSupport.launch(NewsDocInfoActivity.class, started(NewsDocInfoActivity.class));
	}

	@Test
	public void documentPageAsksForItsDocumentAndBridgeSharesCollectsAndGoesBack() {
		TestSupport.signIn("13800000004");
		NewsDocInfoActivity doc = firstDocument();
		WebView wv = (WebView) doc.findViewById(R.id.wb_news_doc_info);
		// The page is a fixed HTML file; once its finish callback is called by hand, the activity
		// asks the page for document 1001 by script.
		assertEquals(ApiType.HtmlHost + "htm1/newsInfo.html", shadowOf(wv).getLastLoadedUrl());
		shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
		assertEquals("javascript:newsInfo.getDocInfoById('1001')", shadowOf(wv).getLastLoadedUrl());
		// The activity itself is registered as the page's news bridge, so its bridge methods are
		// called on it directly.
		NewsDocInfoActivity bridge = (NewsDocInfoActivity) shadowOf(wv).getJavascriptInterface("news");
		bridge.GetShare("标题", "", "摘要", "http://x/newsInfo.html?doc_id=1001", "1001");
		assertTrue(TestSupport.nextStarted().getStringExtra(Intent.EXTRA_TEXT).contains("摘要"));
		// Collecting relies on the sign-in above and ends with a success dialog.
		bridge.collect();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message_tv) != null);
		assertEquals("收藏成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText());
		// Once the page reports it has loaded, back is handed to the page's script instead of
		// closing; finishActivity from the page then closes the screen.
		bridge.isLoad(true);
		doc.onBackPressed();
		assertEquals("javascript:newsInfo.onBackKeyDown()", shadowOf(wv).getLastLoadedUrl());
		assertFalse(doc.isFinishing());
		bridge.finishActivity();
		assertTrue(doc.isFinishing());
	}

	@Test
	public void pagePictureOpensImageScreenShowingIt() {
		NewsDocInfoActivity doc = firstDocument();
		// A picture the page reports by URL and title opens the image screen, which shows the
		// title and loads the picture from the host.
		doc.image_InfoUrl(ApiType.my_host + "img/doc1001.png", "全省检察机关召开年度工作会议");
		NewsImageInfoActivity image = TestSupport.launch(NewsImageInfoActivity.class,
				started(NewsImageInfoActivity.class));
		assertEquals("全省检察机关召开年度工作会议", ((TextView) image.findViewById(R.id.tv_title)).getText());
		ImageView iv = (ImageView) image.findViewById(R.id.iv_news_image_info);
		TestSupport.waitFor(() -> iv.getDrawable() != null);
	}
}
