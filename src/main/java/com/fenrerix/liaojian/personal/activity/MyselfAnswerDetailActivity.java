/*
 * Placeholder screen: its layout id is 0, and its create, click and response callbacks all do
 * nothing.
 */
package com.fenrerix.liaojian.personal.activity;

import android.os.Bundle;
import android.view.View;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.protocol.Request;

public class MyselfAnswerDetailActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return 0;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		
		
	}

	@Override
	public void OnViewClick(View v) {
		
	}

	@Override
	public void onResponsed(Request req) {
		
	}

}
