/*
 * Shows one column's web page inside a WebView. onActivityCreated reads column_id from the
 * arguments, sends a POST for a JSON file on the api host, and then sets up the WebView through
 * initView. The success callback loads its page into that WebView. It parses the response text
 * into an OurSummarizeInfoBean; column 191 then loads the summary address, column 192 loads the
 * lingdao address, and any other id loads nothing more.
 */
package com.fenrerix.liaojian.our_summarize;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrerix.liaojian.BaseFragment;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OurSummarizeFragment extends BaseFragment {
	private View v;
	private WebView wv;
	private OurSummarizeInfoBean info;
	/**
	 * Column id from the arguments; it chooses which address in the response gets loaded.
	 */
	private Integer mColumn_id;
	private boolean isLoadMore = false;
	private boolean isFirstLoad = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.activity_webview, null);
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getInt returns 0 when column_id is absent, which matches neither 191 nor 192, so nothing
		// from the response is loaded.
		mColumn_id = getArguments().getInt("column_id");
		requestData();
		initView();
	}
	private void initView() {
		wv = (WebView) v.findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new WebChromeClient());
		wv.loadUrl("");
	}
	public void requestData() {
		String mUrl = ApiType.my_host + "file/liaoning.json";
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, mUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						info = processData(responseInfo.result);
						// Text that is not a JSON object loads nothing.
						if (info == null) {
							return;
						}
						// mColumn_id is an Integer, so comparing it with 191 unboxes it and
						// compares values.
						if (mColumn_id == 191) {
							wv.loadUrl(info.getSummary());
						} else if(mColumn_id == 192) {
							wv.loadUrl(info.getLingdao());
						}
					}
				});
	}
	/**
	 * Parses in two steps: org.json first reads the text as a JSON object, then fastjson maps that
	 * object onto OurSummarizeInfoBean through its summary and lingdao setters. An org.json
	 * JSONException is printed, and null is returned.
	 */
	protected OurSummarizeInfoBean processData(String result) {
		OurSummarizeInfoBean bean = null;
		try {
			JSONObject obj = new JSONObject(result);
			bean = JSON.parseObject(obj.toString(),
					OurSummarizeInfoBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	@Override
	public void onResponsed(Request req) {
	}
	
	/**
	 * WebViewClient that logs each page start and, after a page finishes, loads a fixed address
	 * chosen by column 191 or 192.
	 */
	class mNewsWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if(mColumn_id==191){
				wv.loadUrl("http://mp.weixin.qq.com/s?__biz=MzIwMDIwNzE3Mw==&mid=206251579&idx=1&sn=66349a0d878e54da35fec6a24cbe60f0&scene=18&scene=23&srcid=5jWit4o5g4OciKYJ8CwW#rd");
			} else if(mColumn_id ==192) {
				wv.loadUrl("http://mp.weixin.qq.com/s?__biz=MzIwMDIwNzE3Mw==&mid=206968204&idx=1&sn=718f743cf3effe9a58d046a0abace0a1&scene=18&scene=23&srcid=ewEinY97zQfHOeUMMZQS#rd");
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.v("TAG",url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	
}
