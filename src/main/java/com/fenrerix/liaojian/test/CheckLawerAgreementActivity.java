/*
 * Shows a bundled HTML agreement in a WebView and lets the user go on to CheckLawerActivity only
 * after ticking a checkbox. The base activity calls getLayout and then OnActCreate, which sets up
 * the title bar and runs initView. initView loads the page and attaches the checkbox listener.
 * That listener swaps the button background and wires or disables its clicks. OnViewClick then
 * opens the next screen and closes this one.
 */
package com.fenrerix.liaojian.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.convenice_service.CheckLawerActivity;
import com.fenrerix.liaojian.protocol.Request;

public class CheckLawerAgreementActivity extends BaseActivity {

	private WebView mAgreementWeb;
	private Button btn_check_lawer;
	private CheckBox rb;
	private String url = "file:///android_asset/www/CheckLawerAgreement.html";

	@Override
	public int getLayout() {
		return R.layout.test_check_lawer_inform;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("辩护律师预约阅卷");
		setLeftLayoutBlack();
		hideLeftText();
		initView();
	}

	private void initView() {
		mAgreementWeb = (WebView) findViewById(R.id.wb_check_lawer_agreenment);
		mAgreementWeb.loadUrl(url);
		// The button gets no click listener here, so tapping it does nothing until the checkbox is
		// checked for the first time.
		btn_check_lawer = (Button) findViewById(R.id.btn_check_lawer);
		rb = (CheckBox) findViewById(R.id.rb_check_lawer_agreenment);
		rb.setOnCheckedChangeListener(listener);
	}

	@Override
	public void OnViewClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rb_check_lawer_agreenment:
		case R.id.btn_check_lawer:
			intent.setClass(mContext, CheckLawerActivity.class);
			startActivity(intent);
			// Finishing means Back from CheckLawerActivity does not return to the agreement.
			finish();
			break;
		}
	}

	@Override
	public void onResponsed(Request req) {
	}

	// The confirm button is only enabled while the agreement is checked
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				btn_check_lawer.setBackgroundResource(R.drawable.btn_blue_big);
				// setOnClickListener also marks the view clickable again, reversing the
				// setClickable(false) from an earlier uncheck.
				btn_check_lawer.setOnClickListener(CheckLawerAgreementActivity.this);
			} else {
				btn_check_lawer.setBackgroundResource(R.drawable.btn_gray_big);
				btn_check_lawer.setClickable(false);
			}
		}
	};

}
