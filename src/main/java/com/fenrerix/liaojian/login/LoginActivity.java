/*
 * Login screen. It checks that phone and password are filled in, then sends them with
 * ApiType.LOGIN under a progress dialog. On a reply with code "1", it saves loginState, sessionKey
 * and userName to the preferences, opens NewsActivity and closes itself. Any other outcome goes
 * through onResponsedError, which always shows a toast.
 */
package com.fenrerix.liaojian.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.bean.ChargeResult;
import com.fenrerix.liaojian.news.activity.NewsActivity;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;

/**
 * 登录：手机号和密码，成功后保存登录状态并打开新闻
 */
public class LoginActivity extends BaseActivity {

	private EditText et_login_phone;
	private EditText et_login_password;
	/**
	 * Kept from the click so that onResponsed can store it as userName.
	 */
	private String phone;

	@Override
	public int getLayout() {
		return R.layout.login_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("登录");
		setLeftLayoutBlack();
		hideLeftText();
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		setViewClick(R.id.btn_login_sure);
	}

	@Override
	public void OnViewClick(View v) {
		if (v.getId() == R.id.btn_login_sure) {
			// The phone is trimmed; the password is sent as typed.
			phone = et_login_phone.getText().toString().trim();
			String password = et_login_password.getText().toString();
			if (phone.length() == 0) {
				ShowToast("请输入手机号");
			} else if (password.length() == 0) {
				ShowToast("请输入密码");
			} else {
				RequestParams params = new RequestParams();
				params.put("phone", phone);
				params.put("password", password);
				showProgressDialog("正在登录...");
				execApi(ApiType.LOGIN, params);
			}
		}
	}

	@Override
	public void onResponsed(Request req) {
		ChargeResult result = (ChargeResult) req.getData();
		// A delivered reply is still a failure unless its code is "1".
		if (!"1".equals(result.getCode())) {
			onResponsedError(req);
			return;
		}
		disMissDialog();
		// data 为 sessionKey
		mPreferenceUtil.putBool("loginState", true);
		mPreferenceUtil.putString("sessionKey", result.getData());
		mPreferenceUtil.putString("userName", phone);
		startActivity(new Intent(mContext, NewsActivity.class));
		// Finished so that pressing back in NewsActivity does not return here.
		finish();
	}

	@Override
	public void onResponsedError(Request req) {
		disMissDialog();
		// Shows the server message when there is one, otherwise a generic network error. Unlike
		// the base, it ignores useErrorPage.
		if (req.getData() != null && req.getData().getMessage() != null) {
			ShowToast(req.getData().getMessage());
		} else {
			ShowToast("网络连接失败");
		}
	}
}
