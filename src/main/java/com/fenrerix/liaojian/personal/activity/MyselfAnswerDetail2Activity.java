/*
 * Shows one submitted question and, when one exists, its reply, all read from the launching
 * intent's extras. On create it sets up the title bar and opens the state_code preferences that
 * hold the user number. It then fills the views and asks the server whether new replies exist. The
 * server's answer is stored as a boolean flag in the inherited preferences.
 */
package com.fenrerix.liaojian.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.bean.ChargeResult;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.util.PreferenceUtil;

import java.text.SimpleDateFormat;

/**
 * 我的回复详情
 */
public class MyselfAnswerDetail2Activity extends BaseActivity {

	private TextView tv_content;
	private TextView tv_subtime;
	private TextView tv_recontent;
	private TextView tv_resubtime;
	private TextView tv_name;
	private Button btn_type;
	/**
	 * Kept separate from the inherited mPreferenceUtil. It must be initialised before initView
	 * reads userNumber from it.
	 */
	private PreferenceUtil pre;
	private String moduleName;
	private String content;
	private String recontent;
	private long subtime;
	private long resubtime;
	private RelativeLayout rl_reply;
	private RelativeLayout rl_search_not_result;

	@Override
	public int getLayout() {
		return R.layout.activity_myself_answer_detail;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("\u56de\u590d\u8be6\u60c5");
		setLeftLayoutBlack();
		hideLeftText();
		pre = new PreferenceUtil();

		pre.init(mContext, "state_code");
		 initView();
		initData();
	}

	/**
	 * 请求是否有新的回复信息
	 */
	private void initData() {
		// The session key comes from the inherited preferences, not from pre. An absent key is
		// sent as an empty string.
		String sessionKey = mPreferenceUtil.getString("sessionKey", "");
		RequestParams pm = new RequestParams();
		pm.put("sessionKey", sessionKey);
		
		execApi(ApiType.ISHAVEREMESSAGE, pm);
		
	}

	private void initView() {
		String name = pre.getString("userNumber", "");
		moduleName = getIntent().getStringExtra("moduleName");
		content = getIntent().getStringExtra("content");
		// Missing time extras default to 0. For resubtime, that 0 means no reply and selects the
		// empty-result panel below.
		subtime = getIntent().getLongExtra("subtime", 0);
		recontent = getIntent().getStringExtra("recontent");
		resubtime = getIntent().getLongExtra("resubtime", 0);
		// Both times are formatted up front in the default time zone. resubtimeDate is shown only
		// when a reply exists.
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		String subtimeDate = format.format(subtime);
		String resubtimeDate = format.format(resubtime);
		
		rl_reply = (RelativeLayout) findViewById(R.id.rl_reply);
		rl_search_not_result = (RelativeLayout) findViewById(R.id.rl_search_not_result);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_subtime = (TextView) findViewById(R.id.tv_subtime);
		tv_recontent = (TextView) findViewById(R.id.tv_recontent);
		tv_resubtime = (TextView) findViewById(R.id.tv_resubtime);
		tv_name = (TextView) findViewById(R.id.tv_name);
		btn_type = (Button) findViewById(R.id.btn_type);
		
		// Exactly one of the two panels ends up visible: either the reply panel with its text and
		// time, or the not-found panel.
		if(resubtime == 0){
			rl_reply.setVisibility(View.GONE);
			rl_search_not_result.setVisibility(View.VISIBLE);
		}else{
			rl_search_not_result.setVisibility(View.GONE);
			rl_reply.setVisibility(View.VISIBLE);
			tv_recontent.setText(recontent);
			tv_resubtime.setText(resubtimeDate);
		}
		
		tv_name.setText(name);
		btn_type.setText(moduleName + "\u67e5\u8be2");
		tv_content.setText(content);
		tv_subtime.setText(subtimeDate);
		
	}

	@Override
	public void OnViewClick(View v) {

	}

	@Override
	public void onResponsed(Request req) {
		if (req.getApi() == ApiType.ISHAVEREMESSAGE) {
			ChargeResult result = (ChargeResult) req.getData();
			String data = result.getData();
			// The literal is compared first, so a null data string matches neither branch. Any
			// value other than 1 or 0 leaves the stored flag as it was.
			if("1".equals(data)){
				mPreferenceUtil.putBool("isNewReMessage", true);
			}else if("0".equals(data)){
				mPreferenceUtil.putBool("isNewReMessage", false);
			}
		}

	}

}
