/*
 * Shows one document's detail in a WebView page loaded from ApiType.HtmlHost and drives that page
 * through JavaScript calls on its importantCase object. The doc_id received from the list screen
 * is passed to importantCase.getcaseDetailById each time a page load finishes. The activity
 * registers itself as the page's news bridge, so the page can set isLoad, show toasts, close the
 * screen, open an image viewer and supply share data. While isLoad is true, the back key and the
 * title's left button ask the page to go back instead of finishing.
 */
package com.fenrerix.liaojian.law_text_public.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.activity.NewsImageInfoActivity;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class LawTextPublicIfnoActivity extends BaseActivity{
	private WebView mNewsDocWeb;
	/**
	 * Fixed page; the document shown is chosen afterwards by doc_id.
	 */
	private String webUrl = ApiType.HtmlHost + "htm1/importantCase.html";
	/**
	 * Set by the page through the isLoad bridge and cleared on a load error; decides whether back
	 * is sent to the page.
	 */
	private boolean isLoad = false;
	public String doc_id;
	public List<String> imageUrl = new ArrayList<String>();
	@Override
	public int getLayout() {
		return R.layout.news_doc_info;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("法律文书公开详情");
		setLeftLayout(this);
		setRightImage(R.drawable.map_more, this, 9);
		inintView();
	}
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void inintView() {
		// Read as a String extra, as LawTextPublic puts it, and inserted as-is into the JavaScript
		// call in onPageFinished.
		doc_id=getIntent().getStringExtra("doc_id");
		mNewsDocWeb = (WebView) findViewById(R.id.wb_news_doc_info);
		mNewsDocWeb.getSettings().setJavaScriptEnabled(true);
		mNewsDocWeb.loadUrl(webUrl);
		mNewsDocWeb.setWebViewClient(new mNewsWebClient());
		// Exposes this activity's @JavascriptInterface methods to page script under the name news.
		mNewsDocWeb.addJavascriptInterface(this, "news");
	}

	@Override
	public void OnViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_title_left:
			if (isLoad) {
				mNewsDocWeb.loadUrl("javascript:importantCase.onBackKeyDown()");
			} else {
				finish();
			}
			break;
		case R.id.iv_title_right_image:
			// Asks the page for share data; GetShare below is the bridge method the page can call
			// with title, image, text, url and id.
			mNewsDocWeb.loadUrl("javascript:importantCase.GetShare()");
			break;
		}
	}

	@Override
	public void onResponsed(Request req) {

	}

	@JavascriptInterface
	public void GetShare(String title, String imageUrl, String content,
			String url, String doc_id) {
		ShareUtil share = new ShareUtil();
		Log.v("TAG", title+"---"+imageUrl+"-----"+content+"------"+url+"-------"+doc_id);
	   // Forwards the page's values to ShareUtil.showShare, passing content before title in that
	   // call's order.
	   share.showShare(mContext, imageUrl, content, title, url, doc_id, "1",true);
	}

	@JavascriptInterface
	public void showToast(String message) {
		ShowToast(message);
	}
	
	@JavascriptInterface
	public void finishActivity() {
		finish();
	}

	@JavascriptInterface
	public void isLoad(boolean isload) {
		isLoad = isload;
	}

	@Override
	public void onBackPressed() {
		if (isLoad) {
			mNewsDocWeb.loadUrl("javascript:importantCase.onBackKeyDown()");
		} else {
			super.onBackPressed();
		}
	}
	
	@JavascriptInterface
	public void image_InfoUrl(String imageurl,String title) {
		// Opens the image viewer with the URL and title the page supplies.
		Intent intent = new Intent(mContext, NewsImageInfoActivity.class);
		intent.putExtra("imageUrl", imageurl);
		intent.putExtra("title",title);
		startActivity(intent);
	}

	class mNewsWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.v("TAG", url);
			// Runs after every finished load, including later navigations inside the WebView, and
			// also closes the progress dialog opened in onPageStarted.
			mNewsDocWeb.loadUrl("javascript:importantCase.getcaseDetailById("+doc_id+")");
			disMissDialog();
		}


		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showProgressDialog();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A failed load clears isLoad, so back finishes the activity instead of calling into a
			// page that did not load.
			isLoad = false;
		}
	}
}
