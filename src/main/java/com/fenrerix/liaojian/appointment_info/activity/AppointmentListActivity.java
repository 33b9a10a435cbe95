/*
 * Placeholder screen on the shared title layout that only shows the title 我的预约, with a back arrow
 * that closes it. Clicks and API replies are ignored.
 */
package com.fenrerix.liaojian.appointment_info.activity;

import android.os.Bundle;
import android.view.View;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;

public class AppointmentListActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.title_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("我的预约");
		setLeftLayoutBlack();
	}

	@Override
	public void OnViewClick(View v) {
	}

	@Override
	public void onResponsed(Request req) {
	}
}
