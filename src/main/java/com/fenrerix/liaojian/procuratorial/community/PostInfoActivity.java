/*
 * Shows a post in a web page and trades calls with it. After each page load, the post id from the
 * intent is handed to the page's script. The page calls back through the "news" bridge to show a
 * toast, to close the screen, or to set isLoad, which decides whether the back key goes to the
 * page or closes the activity. A load error clears isLoad, so back exits normally again.
 */
package com.fenrerix.liaojian.procuratorial.community;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;

/**
 * 帖子详情：网页显示帖子，网页通过"news"接口提示、关闭
 */
public class PostInfoActivity extends BaseActivity {
	private WebView mPostWeb;
	/**
	 * A fixed page on the HTML host; the post to show is chosen by script after it loads, not by
	 * the address.
	 */
	private String webUrl = ApiType.HtmlHost + "htm1/postInfo.html";
	/** 为true时返回键交给网页的onBackKeyDown处理 **/
	private boolean isLoad = false;
	private String post_id;

	@Override
	public int getLayout() {
		return R.layout.news_doc_info;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("帖子详情");
		// Passing this sends taps on the title's left area to OnViewClick, which treats them as
		// the back key.
		setLeftLayout(this);
		post_id = getIntent().getStringExtra("post_id");
		mPostWeb = (WebView) findViewById(R.id.wb_news_doc_info);
		mPostWeb.getSettings().setJavaScriptEnabled(true);
		mPostWeb.setWebViewClient(new mPostWebClient());
		// Exposes this activity's @JavascriptInterface methods to page script as the object
		// "news".
		mPostWeb.addJavascriptInterface(this, "news");
		mPostWeb.loadUrl(webUrl);
	}

	class mPostWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 转义后放入单引号字符串，避免注入脚本
			String safeId = String.valueOf(post_id).replace("\\", "\\\\").replace("'", "\\'");
			mPostWeb.loadUrl("javascript:postInfo.getPostInfoById('" + safeId + "')");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A failed load may never tell the bridge its state, so isLoad is reset to let the
			// back key close the screen.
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
			// While the page reports itself loaded, back is handed to the page's own handler,
			// which can call finishActivity.
			mPostWeb.loadUrl("javascript:postInfo.onBackKeyDown()");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onResponsed(Request req) {
	}

	@JavascriptInterface
	public void showToast(final String toast) {
		// 网页接口在后台线程调用，提示放到主线程
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShowToast(toast);
			}
		});
	}

	@JavascriptInterface
	public void finishActivity() {
		finish();
	}

	@JavascriptInterface
	public void isLoad(boolean isload) {
		// Called by the page to say whether it should handle the back key.
		isLoad = isload;
	}
}
