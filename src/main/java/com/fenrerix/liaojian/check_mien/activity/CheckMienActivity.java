/*
 * Placeholder screen on the shared title layout that shows the title 检察风采 and a back arrow that
 * finishes it. It handles no clicks and makes no requests.
 */
package com.fenrerix.liaojian.check_mien.activity;

import android.os.Bundle;
import android.view.View;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;

public class CheckMienActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.title_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("检察风采");
		setLeftLayoutBlack();
	}

	@Override
	public void OnViewClick(View v) {
	}

	@Override
	public void onResponsed(Request req) {
	}
}
