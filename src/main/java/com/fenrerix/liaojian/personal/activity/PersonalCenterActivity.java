/*
 * Shows the profile fields saved in preferences and leads to the collection, inbox and settings
 * pages. Logging out clears the stored session and profile values, then closes the page. Nothing
 * is requested from the server here.
 */
package com.fenrerix.liaojian.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.settings_activity.SettingsActivity;

/**
 * 个人中心：显示保存的个人资料，进入收藏、收件箱、设置，退出登录
 */
public class PersonalCenterActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.personal_center_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("个人中心");
		setLeftLayoutBlack();
		hideLeftText();
		// 资料由侧边菜单的 USERINFO 请求写入 "state_code"
		((TextView) findViewById(R.id.tv_personal_name)).setText(mPreferenceUtil.getString("userName", ""));
		((TextView) findViewById(R.id.tv_personal_number)).setText(mPreferenceUtil.getString("userNumber", ""));
		// A stored "m" shows as 男 and "f" as 女; any other value, including a missing one, shows
		// blank.
		String sex = mPreferenceUtil.getString("userSex", "");
		((TextView) findViewById(R.id.tv_personal_sex)).setText("m".equals(sex) ? "男" : "f".equals(sex) ? "女" : "");
		((TextView) findViewById(R.id.tv_personal_introduce)).setText(mPreferenceUtil.getString("userIntroduce", ""));
		// Each registered row's clicks arrive in OnViewClick, where they are matched by view id.
		setViewClick(R.id.rl_personal_collect);
		setViewClick(R.id.rl_personal_answer);
		setViewClick(R.id.rl_personal_settings);
		setViewClick(R.id.rl_personal_logout);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.rl_personal_collect:
			startActivity(new Intent(mContext, MyselfCollectActivity.class));
			break;
		case R.id.rl_personal_answer:
			startActivity(new Intent(mContext, MyselfAnswerActivity.class));
			break;
		case R.id.rl_personal_settings:
			startActivity(new Intent(mContext, SettingsActivity.class));
			break;
		case R.id.rl_personal_logout:
			// The login flag is set to false and the session key is overwritten rather than
			// removed. The profile and avatar keys are then deleted, so the next visit shows
			// blanks.
			mPreferenceUtil.putBool("loginState", false);
			mPreferenceUtil.putString("sessionKey", "");
			mPreferenceUtil.remove("userName", "userNumber", "userSex", "userIntroduce", "user_pic_path", "user_pic_name", "isNewReMessage");
			ShowToast("已退出登录");
			finish();
			break;
		}
	}

	@Override
	public void onResponsed(Request req) {

	}
}
