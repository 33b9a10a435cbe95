/*
 * Base for every screen. onCreate registers the activity with MyApplication, opens the
 * "state_code" preferences, sets the layout, finds the shared title-bar views and then calls
 * OnActCreate, building the sliding menu last. Clicks registered through setViewClick reach
 * OnViewClick. execApi sends a Request with this activity as the callback, and onResponse routes
 * the result to onResponsed or onResponsedError. One progress dialog at a time is kept in a field,
 * and it is dismissed on error and on destroy.
 */
package com.fenrerix.liaojian;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.OnApiDataReceivedCallback;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.slidingmenu.DrawerView;
import com.fenrerix.liaojian.util.PreferenceUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 所有界面的基类：标题栏、提示、进度框、接口调用和侧边菜单
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener,
		OnApiDataReceivedCallback {

	protected Context mContext;
	protected PreferenceUtil mPreferenceUtil;
	public SlidingMenu sMenu;
	private LinearLayout ll_title_left;
	private ImageView title_iv_left_image, iv_title_center_right, iv_title_right_image;
	private TextView tv_title_left, tv_title, tv_title_right_text;
	private ProgressDialog progressDialog;
	/**
	 * Defaults to false, so failed requests show no toast unless a subclass turns it on.
	 */
	private boolean useErrorPage;

	/**
	 * A return of 0 skips setContentView. The title helpers below still assume the content holds
	 * the title-bar ids, since findViewById returns null for any id it cannot find.
	 */
	public abstract int getLayout();

	public abstract void OnActCreate(Bundle savedInstanceState);

	public abstract void OnViewClick(View v);

	public abstract void onResponsed(Request req);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		mContext = this;
		mPreferenceUtil = new PreferenceUtil();
		mPreferenceUtil.init(this, "state_code");
		if (getLayout() != 0) {
			setContentView(getLayout());
		}
		ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
		title_iv_left_image = (ImageView) findViewById(R.id.title_iv_left_image);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_title_center_right = (ImageView) findViewById(R.id.iv_title_center_right);
		iv_title_right_image = (ImageView) findViewById(R.id.iv_title_right_image);
		tv_title_right_text = (TextView) findViewById(R.id.tv_title_right_text);
		// Runs after the title views are found, so subclasses can call the title helpers here, but
		// sMenu is still null at this point.
		OnActCreate(savedInstanceState);
		sMenu = new DrawerView(this).initSlidingMenu();
	}

	@Override
	protected void onDestroy() {
		// Dismissed first so no dialog stays attached to an activity that is being destroyed.
		disMissDialog();
		MyApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		OnViewClick(v);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setTitleSize(float size) {
		tv_title.setTextSize(size);
	}

	public void setLeftTitle(String title) {
		tv_title_left.setText(title);
	}

	public void setLeftLayout(View.OnClickListener listener) {
		ll_title_left.setOnClickListener(listener);
	}

	/** 返回箭头，点击关闭当前界面 */
	public void setLeftLayoutBlack() {
		title_iv_left_image.setImageResource(R.drawable.title_back);
		ll_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void hideLeftText() {
		tv_title_left.setVisibility(View.GONE);
	}

	public void setLeftImage(int resId, View.OnClickListener listener) {
		title_iv_left_image.setImageResource(resId);
		title_iv_left_image.setOnClickListener(listener);
	}

	public void setRightImage(int resId, View.OnClickListener listener) {
		iv_title_right_image.setVisibility(View.VISIBLE);
		iv_title_right_image.setImageResource(resId);
		iv_title_right_image.setOnClickListener(listener);
	}

	/**
	 * Same as the two-argument form, plus equal padding in pixels on all four sides.
	 */
	public void setRightImage(int resId, View.OnClickListener listener, int padding) {
		setRightImage(resId, listener);
		iv_title_right_image.setPadding(padding, padding, padding, padding);
	}

	public void setRightText(String text, View.OnClickListener listener) {
		tv_title_right_text.setVisibility(View.VISIBLE);
		tv_title_right_text.setText(text);
		tv_title_right_text.setOnClickListener(listener);
	}

	public void setCenterRightImage(int resId, View.OnClickListener listener) {
		iv_title_center_right.setVisibility(View.VISIBLE);
		iv_title_center_right.setImageResource(resId);
		iv_title_center_right.setOnClickListener(listener);
	}

	/**
	 * Sends that view's clicks through onClick to OnViewClick. The id must exist in the current
	 * layout.
	 */
	public void setViewClick(int id) {
		findViewById(id).setOnClickListener(this);
	}

	public void ShowToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog() {
		showProgressDialog("正在加载...");
	}

	public void showProgressDialog(String message) {
		// Closes any earlier dialog first so only one is tracked. The new dialog is indeterminate
		// and can be cancelled by the user.
		disMissDialog();
		progressDialog = ProgressDialog.show(this, null, message, true, true);
	}

	public void showProgressingDialog() {
		showProgressDialog();
	}

	public void disMissDialog() {
		// Does nothing when no dialog was shown; the reference is kept after dismissing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 为 true 时，请求失败会提示网络错误 */
	public void setUseErrorPage(boolean useErrorPage) {
		this.useErrorPage = useErrorPage;
	}

	public String getSessionKey() {
		// Returns an empty string until LoginActivity stores a key in these same preferences.
		return mPreferenceUtil.getString("sessionKey", "");
	}

	public void execApi(ApiType api, RequestParams params) {
		Request req = new Request();
		req.setApi(api);
		req.setParams(params);
		req.executeNetworkApi(this);
	}

	@Override
	public final void onResponse(Request req) {
		// Drops answers that arrive after destruction, so subclasses never touch dead views.
		if (isDestroyed()) {
			return;
		}
		if (req.isSuccess()) {
			onResponsed(req);
		} else {
			onResponsedError(req);
		}
	}

	/**
	 * Default failure handling; LoginActivity overrides it to always report the failure.
	 */
	public void onResponsedError(Request req) {
		disMissDialog();
		if (useErrorPage) {
			ShowToast("网络连接失败，请稍后再试！");
		}
	}
}
