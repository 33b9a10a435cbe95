/*
 * Shows the shared title_layout with its title set and setLeftLayoutBlack applied. There are no
 * click registrations and no requests, so both callbacks are empty.
 */
package com.fenrerix.liaojian.test;

import android.os.Bundle;
import android.view.View;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;

public class SubscribeLawerActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.title_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("预约律师");
		setLeftLayoutBlack();
	}

	@Override
	public void OnViewClick(View v) {
	}

	@Override
	public void onResponsed(Request req) {
	}
}
