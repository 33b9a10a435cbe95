/*
 * News detail screen. It loads one fixed page into a WebView with JavaScript enabled and exposes
 * this activity to the page as "news". After each page load, it asks the page to fetch the
 * document with the doc_id from the Intent. The page reports through isLoad whether it wants the
 * back key, and its share, toast, close, big-image and collect requests come back through the
 * annotated methods.
 */
package com.fenrerix.liaojian.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrerix.liaojian.CollectActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.util.ShareUtil;

/**
 * 新闻详情：网页显示文档，网页通过"news"接口分享、收藏、看大图
 */
public class NewsDocInfoActivity extends CollectActivity {
	private WebView mNewsDocWeb;
	/**
	 * The same page is loaded for every document; the id is passed in by script afterwards.
	 */
	private String webUrl = ApiType.HtmlHost + "htm1/newsInfo.html";
	/** 为true时返回键交给网页的onBackKeyDown处理 **/
	private boolean isLoad = false;
	public String doc_id;

	@Override
	public int getLayout() {
		return R.layout.news_doc_info;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("新闻详情");
		// Title-bar clicks go through onClick to OnViewClick, which treats them as back.
		setLeftLayout(this);
		doc_id = getIntent().getStringExtra("doc_id");
		mNewsDocWeb = (WebView) findViewById(R.id.wb_news_doc_info);
		mNewsDocWeb.getSettings().setJavaScriptEnabled(true);
		mNewsDocWeb.setWebViewClient(new mNewsWebClient());
		// 网页以"news"调用本页带@JavascriptInterface的方法
		mNewsDocWeb.addJavascriptInterface(this, "news");
		mNewsDocWeb.loadUrl(webUrl);
	}

	class mNewsWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 转义后放入单引号字符串，避免注入脚本
			String safeId = String.valueOf(doc_id).replace("\\", "\\\\").replace("'", "\\'");
			mNewsDocWeb.loadUrl("javascript:newsInfo.getDocInfoById('" + safeId + "')");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Reset so that back leaves the screen after a failed load.
			isLoad = false;
		}
	}

	@Override
	public void OnViewClick(View v) {
		if (v.getId() == R.id.ll_title_left) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		if (isLoad) {
			mNewsDocWeb.loadUrl("javascript:newsInfo.onBackKeyDown()");
		} else {
			super.onBackPressed();
		}
	}

	@JavascriptInterface
	public void GetShare(String title, String imageUrl, String content,
			String url, String doc_id) {
		// Uses the doc_id argument sent by the page, which shadows the field of the same name.
		new ShareUtil().showShare(mContext, imageUrl, content, title, url,
				doc_id, "1", false);
	}

	@JavascriptInterface
	public void showToast(String toast) {
		ShowToast(toast);
	}

	@JavascriptInterface
	public void finishActivity() {
		finish();
	}

	@JavascriptInterface
	public void isLoad(boolean isload) {
		isLoad = isload;
	}

	@JavascriptInterface
	public void image_InfoUrl(String imageurl, String title) {
		// Opens the image viewer with the page's image URL and title as extras.
		Intent intent = new Intent(mContext, NewsImageInfoActivity.class);
		intent.putExtra("imageUrl", imageurl);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/** 收藏本文档（需登录） **/
	@JavascriptInterface
	public void collect() {
		// Bridge methods run on a WebView background thread, so the collect work is posted to the
		// UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				colleactActivity(doc_id, "1");
			}
		});
	}
}
