/*
 * Shows a titled screen that, half a second after creation, pops up dialogs chosen from intent
 * extras: a login prompt, a free-text message, or a review-status notice keyed by lawCode.
 * initView reads the extras, then a background thread sleeps 500 ms and posts message 3 to the
 * handler, which builds the dialogs. Each dialog button dismisses Util.dialog and finishes this
 * screen, first opening login or the data-submission screen where that button calls for it.
 */
package com.fenrerix.liaojian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenrerix.liaojian.convenice_service.LawerDataCommitActivity;
import com.fenrerix.liaojian.login.LoginActivity;
import com.fenrerix.liaojian.net.util.Util;
import com.fenrerix.liaojian.protocol.Request;

public class BlackActivity extends BaseActivity{

	private String title;
	private int loginState;
	private int lawCode;
	private int isLoginState;
	private String message;
	/**
	 * Created as a field on the UI thread, so it binds to that thread's looper and handleMessage
	 * runs there even though the message comes from the sleeping thread.
	 */
	Handler handler = new Handler(){

		public void handleMessage(Message msg) {
			switch(msg.what){
			
			case 3:
				// A screen closed within the delay shows no dialog.
				if (isFinishing()) {
					break;
				}
				// Only an explicit 0 shows the login prompt; the missing-extra default of 60 skips
				// it.
				if(isLoginState == 0){
				Util.createBigDialog("您还未登陆，请先登录", "登录", mContext, listener_login, listener_cancel);
				}
				if(message != null && !message.equals("")){
					Util.createOneBtnBigDialog(message, "返回", mContext, listener_cancel);
				}
				// lawCode defaults to -1 when the extra is absent; any value other than 0, 2 or 3
				// adds no dialog here.
				switch(lawCode){
				case 0:
					Util.createOneBtnBigDialog("", "没有权限，请提交审核资料", "去提交", mContext, listener);
					break;
				case 2:
					Util.createOneBtnBigDialog("", "审核未通过，请重新提交审核信息", "去提交", mContext, listener);
					break;
				case 3:
					Util.createOneBtnBigDialog("", "正在审核，请耐心等待", "返回", mContext, new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							Util.dialog.dismiss();
							finish();
						}});
					break;
				}
				break;
			}
		};
	};
	
	/**
	 * Given to the submit dialogs; it acts only when the clicked view's id is look_tv, and any
	 * other id leaves the dialog open.
	 */
	View.OnClickListener listener = new View.OnClickListener(){
		public void onClick(View v) {
			Intent intent = new Intent();
			switch(v.getId()){
			case R.id.look_tv:
				intent.setClass(mContext, LawerDataCommitActivity.class);
				startActivity(intent);
				Util.dialog.dismiss();
				finish();
				break;
			}
			
		}
	};
	
View.OnClickListener listener_login = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			// Passes on the activity_int value this screen received (60 if absent), so
			// LoginActivity gets the same value.
			intent.putExtra("activity_int", loginState);
			startActivity(intent);
			Util.dialog.dismiss();
			finish();
			
		}
	};
	
	View.OnClickListener listener_cancel = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Util.dialog.dismiss();
			finish();
		}
	};

	@Override
	public int getLayout() {
		return R.layout.title_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		initView();
		
	}

	private void initView() {
		lawCode = getIntent().getIntExtra("lawCode", -1);
		title = getIntent().getStringExtra("title");
		loginState = getIntent().getIntExtra("activity_int", 60);
		isLoginState = getIntent().getIntExtra("isLoginState", 60);
		message = getIntent().getStringExtra("msg");
		setTitle(title);
		setLeftLayoutBlack();
		hideLeftText();
		new Thread(){
			public void run() {
				super.run();
				try {
					Thread.sleep(500);
					
					handler.sendEmptyMessage(3);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	
	}

	@Override
	public void OnViewClick(View v) {
		
		switch(v.getId()){
		}
	}

	@Override
	public void onResponsed(Request req) {
		
		
	}

}
