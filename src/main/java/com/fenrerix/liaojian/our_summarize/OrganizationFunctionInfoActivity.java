/*
 * Shows one web page in a WebView with JavaScript enabled. It takes the address and name from the
 * intent extras that OrganizationFunctionFragment sets, and falls back to a fixed address when no
 * webUrl extra is given.
 */
package com.fenrerix.liaojian.our_summarize;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;

public class OrganizationFunctionInfoActivity extends BaseActivity {
	private WebView wv;
	private String webUrl;
	private String name;
	@Override
	public int getLayout() {
		return R.layout.activity_webview_title;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		initView();
	}
	private void initView() {
		name=getIntent().getStringExtra("name");
		webUrl=getIntent().getStringExtra("webUrl");
		// Only an absent extra triggers the fallback; an empty string is loaded as given.
		if(webUrl==null) {
			webUrl="http://m.portal.example/liaoningzn/list_01.html";
		}
		setLeftLayoutBlack();
		wv=(WebView) findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(webUrl);
	}

	@Override
	public void OnViewClick(View v) {

	}

	@Override
	public void onResponsed(Request req) {

	}

}
