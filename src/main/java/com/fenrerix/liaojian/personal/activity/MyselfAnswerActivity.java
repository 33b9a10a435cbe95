/*
 * Lists the items the signed-in user has submitted and opens a detail page for one of them.
 * OnActCreate wires the tap handler, then sends the MINEANSWER request with the session key.
 * onResponsed accepts only a reply with code "1" and non-null data; any other reply goes through
 * onResponsedError, which shows the server's message or a fallback text. The list stays on its
 * empty view until a good reply arrives.
 */
package com.fenrerix.liaojian.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.bean.ItemMineAnswer;
import com.fenrerix.liaojian.bean.MineAnswerBean;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;

import java.util.List;

/**
 * 我的收件箱：本人提交的事项及回复状态，点击查看回复详情
 */
public class MyselfAnswerActivity extends BaseActivity {

	private ListView lv_myself_answer;
	/**
	 * Null until a good reply arrives. Taps are possible only after that, because the adapter is
	 * set together with this list.
	 */
	private List<ItemMineAnswer> answerList;

	@Override
	public int getLayout() {
		return R.layout.myself_answer_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("我的收件箱");
		setLeftLayoutBlack();
		hideLeftText();
		lv_myself_answer = (ListView) findViewById(R.id.lv_myself_answer);
		lv_myself_answer.setEmptyView(findViewById(R.id.tv_myself_answer_empty));
		lv_myself_answer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no headers, so the tap position indexes answerList directly.
				ItemMineAnswer item = answerList.get(position);
				// The detail page gets the submission and reply text through five extras rather
				// than a second request.
				Intent intent = new Intent(mContext, MyselfAnswerDetail2Activity.class);
				intent.putExtra("moduleName", item.getModule_name());
				intent.putExtra("content", item.getContent());
				intent.putExtra("subtime", item.getSubtime());
				intent.putExtra("recontent", item.getRecontent());
				intent.putExtra("resubtime", item.getResubtime());
				startActivity(intent);
			}
		});
		RequestParams params = new RequestParams();
		params.put("sessionKey", getSessionKey());
		showProgressDialog();
		execApi(ApiType.MINEANSWER, params);
	}

	@Override
	public void OnViewClick(View v) {

	}

	@Override
	public void onResponsed(Request req) {
		MineAnswerBean result = (MineAnswerBean) req.getData();
		// A reply with any code other than "1", or with no data, is treated as a failure.
		if (!"1".equals(result.getCode()) || result.getData() == null) {
			onResponsedError(req);
			return;
		}
		disMissDialog();
		answerList = result.getData();
		lv_myself_answer.setAdapter(new MyselfAnswerAdapter(mContext, answerList));
	}

	@Override
	public void onResponsedError(Request req) {
		disMissDialog();
		// Prefers the server's message. The fallback covers a reply that carries no data or no
		// message.
		if (req.getData() != null && req.getData().getMessage() != null) {
			ShowToast(req.getData().getMessage());
		} else {
			ShowToast("网络连接失败");
		}
	}
}
