/*
 * Shows the inform_center layout with a title. OnActCreate registers tv_anonym_inform through
 * setViewClick, so OnViewClick receives its clicks and opens AnonymInform1Activity. No request is
 * made, so onResponsed has nothing to handle.
 */
package com.fenrerix.liaojian.supervisor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.test.AnonymInform1Activity;

/**
 * 举报中心：匿名举报入口
 */
public class InformCenterActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.inform_center;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("举报中心");
		setLeftLayoutBlack();
		setViewClick(R.id.tv_anonym_inform);
	}

	@Override
	public void OnViewClick(View v) {
		if (v.getId() == R.id.tv_anonym_inform) {
			startActivity(new Intent(mContext, AnonymInform1Activity.class));
		}
	}

	@Override
	public void onResponsed(Request req) {
	}
}
