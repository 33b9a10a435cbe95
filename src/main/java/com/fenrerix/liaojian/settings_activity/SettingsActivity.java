/*
 * Settings menu that opens the help and about screens and checks for updates. Tapping the update
 * row sends a GETVERSIONCODE request through execApi and shows a progress dialog. BaseActivity
 * then passes the reply to onResponsed, which compares the server version with the installed
 * version code. It then either offers a dialog whose button opens the download address in a
 * browser, or reports that the app is current. The fields carry that version, address and dialog
 * from the reply to the button click.
 */
package com.fenrerix.liaojian.settings_activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.bean.UpdateCode;
import com.fenrerix.liaojian.net.util.Util;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.util.AboutVersion;

public class SettingsActivity extends BaseActivity {

	/**
	 * The server version is parsed as a float, so a reply of "3" becomes 3.0, which is greater
	 * than an installed code of 2.
	 */
	public float m_newVerCode;


	/**
	 * Set in onResponsed to ApiType.my_host plus the server path, and read later by the dialog
	 * button's listener.
	 */
	public String pathString = "";

	/**
	 * Held as a field so the anonymous listener can dismiss it after it starts the browser.
	 */
	public Dialog diaglog;
	@Override
	public int getLayout() {
		return R.layout.settings_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		inintViews();
	}

	public void inintViews()
	{
		setLeftLayoutBlack();
		setTitle(getString(R.string.settings_str));

		setViewClick(R.id.rl_settings_about_us);
		setViewClick(R.id.rl_settings_check_for_updates);
		setViewClick(R.id.rl_settings_law_clause);
		setViewClick(R.id.rl_settings_use_help);

	}

	/**
	 * The Intent is created for every click but is used only by the help and about rows.
	 */
	@Override
	public void OnViewClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_settings_check_for_updates:
		{
			getVersionCode();
		}break;
		case R.id.rl_settings_use_help:
		{
			intent.setClass(mContext, UseHelpActivity.class);
			startActivity(intent);
		}break;
		case R.id.rl_settings_about_us:
			intent.setClass(mContext, AboutUsActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Starts the version request and shows the progress dialog. onResponsed closes the dialog once
	 * the reply arrives.
	 */
	public void getVersionCode() {
		RequestParams params = new RequestParams();
		execApi(ApiType.GETVERSIONCODE, params);
		showProgressDialog("正在检查更新.....");
	}

	@Override
	public void onResponsed(Request req) {
		// The progress dialog is closed before the result is checked, so it also goes away when
		// the reply reports failure.
		if(req.getApi()==ApiType.GETVERSIONCODE){
			disMissDialog();
			// Only code "1" with a payload counts as success; any other reply ends with no dialog.
			if (req.getData().getCode().equals("1") && ((UpdateCode) req.getData()).getData() != null) {
				UpdateCode code_bean = (UpdateCode) req.getData();
				m_newVerCode = Float.parseFloat( code_bean.getData().getVersion());
				 pathString = ApiType.my_host + code_bean.getData().getPath();
				int  vercode=AboutVersion.getVerCode(getApplicationContext());
			 String vername=	AboutVersion.getVerName(mContext);
				// The int code widens to float, so a server 2.0 against an installed 2 is not
				// greater, and the up-to-date dialog shows.
				if (m_newVerCode > vercode) {
					String str = "当前版本 号:" + AboutVersion.getVerName(getApplicationContext()) +
							" ,发现新版本 Code:" + m_newVerCode + " ,是否更新？";
					 diaglog = Util.createBigDialog(str,
						"确认", SettingsActivity.this, new View.OnClickListener()
						{
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								Uri content_url = Uri.parse(pathString);
								intent.setData(content_url);
								startActivity(intent);
								diaglog.dismiss();
							}
						});
				}else{
					String str="当前版本:"+vername+",\n已是最新版,无需更新!";
					Util.createOneBtnBigDialog(str, "确认", SettingsActivity.this);

				}
			}
		}

	}



}
