/*
 * Placeholder screen on the shared title layout. It sets the title 辩护律师预约阅卷 and a closing back
 * arrow, and it ignores clicks and API replies.
 */
package com.fenrerix.liaojian.convenice_service;

import android.os.Bundle;
import android.view.View;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;

public class CheckLawerActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.title_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("辩护律师预约阅卷");
		setLeftLayoutBlack();
	}

	@Override
	public void OnViewClick(View v) {
	}

	@Override
	public void onResponsed(Request req) {
	}
}
