/*
 * Shows a static about screen: BaseActivity takes the layout from getLayout and calls OnActCreate,
 * which only sets up the title bar and the error-page flag, while clicks and network replies are
 * ignored.
 */
package com.fenrerix.liaojian.settings_activity;

import android.os.Bundle;
import android.view.View;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;

public class AboutUsActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.about_us_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		inintView();
	}

	private void inintView() {
		setUseErrorPage(true);
		setTitle("关于我们");
		setLeftLayoutBlack();
		hideLeftText();
	}

	@Override
	public void OnViewClick(View v) {// 页面点击监听事件

	}

	@Override
	public void onResponsed(Request req) {

	}

}
