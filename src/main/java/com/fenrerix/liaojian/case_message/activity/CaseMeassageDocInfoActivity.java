/*
 * Shows one case's details in a WebView that loads a fixed page from ApiType.HtmlHost, hands that
 * page the case id and lets the page's script call back into this activity under the name "news".
 * After each finished load, the activity runs importantCase.getcaseDetailById with the escaped
 * slid. The page reports through isLoad() whether it wants back presses, and both back paths then
 * either forward to importantCase.onBackKeyDown or close the activity. The share icon asks the
 * page for share data, which the page can return through GetShare.
 */
package com.fenrerix.liaojian.case_message.activity;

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
import java.util.Locale;

public class CaseMeassageDocInfoActivity extends BaseActivity {
	private WebView mNewsDocWeb;
	/**
	 * Case id read from the "slid" extra. The list screen starts this activity without the extra
	 * when a row has no slid, which leaves this null.
	 */
	public String slid;
	/** 当前页面打开的url **/
	private String webUrl = ApiType.HtmlHost +"htm1/importantCase.html";
	/**拦截返回键标识**/
	private boolean isLoad = false;
	public List<String> imageUrl = new ArrayList<String>();// 图片Url集合
	@Override
	public int getLayout() {
		return R.layout.news_doc_info;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("案件信息公开详情");
		setLeftLayout(this);
		setRightImage(R.drawable.title_share,this,9);
		inintView();
	}
	private void inintView() {
		slid = getIntent().getStringExtra("slid");
		mNewsDocWeb = (WebView) findViewById(R.id.wb_news_doc_info);
		// JavaScript must be on both for the injected javascript: URLs and for the page's calls
		// into the "news" bridge.
		mNewsDocWeb.getSettings().setJavaScriptEnabled(true);
		mNewsDocWeb.loadUrl(webUrl);
		mNewsDocWeb.setWebViewClient(new mNewsWebClient());
		// Only methods marked @JavascriptInterface can be reached from the page through this name.
		mNewsDocWeb.addJavascriptInterface(this, "news");
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_left:
			// Same rule as onBackPressed: while the page has claimed back presses, the title's
			// back button is forwarded to it.
			if(isLoad){
				mNewsDocWeb.loadUrl("javascript:importantCase.onBackKeyDown()");
			}else{
				finish();
			}
			break;
		case R.id.iv_title_right_image:
			mNewsDocWeb.loadUrl("javascript:importantCase.GetShare()");
			break;

		default:
			break;
		}

	}

	@Override
	public void onResponsed(Request req) {

	}

	/**
	 * 
	 * @param title
	 * @param imageUrl
	 * @param content
	 * @param url
	 * @param slid
	 */
	@JavascriptInterface
	public void GetShare(String title, String imageUrl,
			String content, String url,String slid) {

			ShareUtil share = new ShareUtil();
			Log.v("TAG", title + "---" + imageUrl + "-----" + content
					+ "------" + url + "-------" + slid);
			// Passes the slid that the page supplies, not the field, and reorders the arguments to
			// imageUrl, content, title.
			share.showShare(
					mContext, imageUrl, content, title,
					url, slid,"1",false);
		
	}

	@JavascriptInterface
	public void showToast(String str) {
		ShowToast(str);
	}

	/**
	 * 返回按钮
	 */
	@JavascriptInterface  
	public void finishActivity() {
		finish();
	}

	@JavascriptInterface  
	public void isLoad(boolean isloading){
		// Set by the page. While it is true, back presses go to the page's onBackKeyDown instead
		// of closing the activity, and onReceivedError resets it to false.
		this.isLoad = isloading;
	}
	
	@Override
	public void onBackPressed() {
		if(isLoad){
			mNewsDocWeb.loadUrl("javascript:importantCase.onBackKeyDown()");
		}else{
			super.onBackPressed();
		}
	}

	class mNewsWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.v("TAG", url);
			// Escaping keeps quotes or backslashes in slid from ending the single-quoted argument
			// early.
			mNewsDocWeb.loadUrl("javascript:importantCase.getcaseDetailById('"
					+ escapeJsString(slid) + "')");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			isLoad = false;
		}
	}

	private static String escapeJsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * 放大图片点击事件**/
	@JavascriptInterface
	public void image_InfoUrl(String imageurl, String title) {
		// Opens the image viewer with the "imageUrl" and "title" extras that the page supplies.
		Intent intent = new Intent(mContext, NewsImageInfoActivity.class);
		intent.putExtra("imageUrl", imageurl);
		intent.putExtra("title", title);
		startActivity(intent);
	}

}
