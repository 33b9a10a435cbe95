/*
 * Second step of the anonymous report. A reason row opens ChargeReason with index 1 and the last
 * picked reason_type. The commit button shows a toast and a one-button dialog built by Util. When
 * request 100 returns result code 200, onActivityResult fills tv_reason and reason_type. Nothing
 * is sent to the server, and onResponsed is empty.
 */
package com.fenrerix.liaojian.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.charge.ChargeReason;
import com.fenrerix.liaojian.net.util.Util;
import com.fenrerix.liaojian.protocol.Request;

public class AnonymInform2Activity extends BaseActivity {

	private Button btn_inform_commit;
	private TextView tv_reason;
	/**
	 * Starts at 0, not at -1 as in the first step, until a reason is picked.
	 */
	private int reason_type;

	@Override
	public int getLayout() {
		return R.layout.test_anonym_inform2;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		this.setTitle("匿名举报");
		this.setLeftLayoutBlack();
		
		initView();
	}
	
	private void initView() {
		btn_inform_commit = (Button)this.findViewById(R.id.btn_inform_commit);
		btn_inform_commit.setOnClickListener(this);
		
		tv_reason =(TextView)this.findViewById(R.id.tv_reason);
		setViewClick(R.id.ll_reason);
	}
	
	@Override
	public void onResponsed(Request req) {
		
	}

	@Override
	public void OnViewClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
		case R.id.ll_reason:
			intent = new Intent(this, ChargeReason.class);
			intent.putExtra("index", 1);
			intent.putExtra("reason_type", reason_type);
			startActivityForResult(intent, 100);
		
			break;
		case R.id.btn_inform_commit:
			ShowToast("匿名举报了...");
			// dialogListener handles clicks inside this dialog.
			Util.createOneBtnBigDialog("操作成功", "你好你好你好你好你好你好你好", "返回", mContext, dialogListener);
			break;
		
		default:
			break;
		}
	}
	
	View.OnClickListener dialogListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.look_tv:
				// Blocks the thread running the click, the UI thread, for one second before
				// closing the dialog held in Util.dialog.
				SystemClock.sleep(1000);
				Util.dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only result code 200 with request 100 counts as a pick; any other result leaves
		// tv_reason and reason_type as they were.
		if (requestCode == 100 && resultCode == 200) {
			tv_reason.setText(data.getStringExtra("reason"));
			reason_type = data.getIntExtra("index", -1);
		}
	}

}
