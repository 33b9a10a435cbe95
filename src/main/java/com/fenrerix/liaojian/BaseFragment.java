/*
 * Fragment counterpart of BaseActivity. execApi sends a Request with this fragment as the
 * callback, and onResponse routes it to onResponsed on success or to onResponsedError, whose
 * default only dismisses the tracked progress dialog.
 */
package com.fenrerix.liaojian;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.OnApiDataReceivedCallback;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;

/**
 * 页面碎片的基类：接口调用和进度框
 */
public abstract class BaseFragment extends Fragment implements OnApiDataReceivedCallback {

	private ProgressDialog progressDialog;

	public abstract void onResponsed(Request req);

	public void onResponsedError(Request req) {
		disMissDialog();
	}

	public void execApi(ApiType api, RequestParams params) {
		Request req = new Request();
		req.setApi(api);
		req.setParams(params);
		req.executeNetworkApi(this);
	}

	@Override
	public final void onResponse(Request req) {
		// Ignores answers once the fragment is no longer attached to an activity.
		if (getActivity() == null) {
			return;
		}
		if (req.isSuccess()) {
			onResponsed(req);
		} else {
			onResponsedError(req);
		}
	}

	public void showProgressingDialog() {
		disMissDialog();
		// Needs an attached activity; any earlier dialog is closed first.
		progressDialog = ProgressDialog.show(getActivity(), null, "正在加载...", true, true);
	}

	public void disMissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
