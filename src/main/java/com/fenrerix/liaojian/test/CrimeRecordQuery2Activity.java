/*
 * Collects a bribery-record query form, plus up to five person rows added at run time, checks each
 * person's ID number and posts everything to BRIBERY_CRIME_ADD. Person rows are inflated into
 * linearLayout_p and counted by mQueriedPerson. The add branch, the delete listener and the loops
 * in OnViewClick and postData all rely on that count matching the container's children, read by
 * index. postData takes sessionKey from the "state_code" preferences. onResponsed closes the
 * progress dialog and opens MyselfAnswerActivity.
 */
package com.fenrerix.liaojian.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.personal.activity.MyselfAnswerActivity;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.util.IdCard;
import com.fenrerix.liaojian.util.PreferenceUtil;

/**
 * 行贿档案查询
 */
public class CrimeRecordQuery2Activity extends BaseActivity {

	private EditText et_submitter_name;// 委托人姓名
	private EditText et_submitter_tel;// 委托人联系电话
	private EditText et_record_query_name;// 被查询单位名称
	private EditText et_record_query_org_code;// 被查询单位组织机构代码证号
	private EditText et_tenderee_name;// 招标单位名称
	private EditText et_content;// 详细描述
	private EditText et_info_type;// 信息类型
	private EditText et_search_time;// 查询时间

	/**
	 * This count rises on each add and falls on each delete, so it tracks the number of rows in
	 * linearLayout_p.
	 */
	private int mQueriedPerson = 0;// 表示添加被查询自然人的人数
	/**
	 * Holds only the most recently inflated row, and the code here only reads it inside the add
	 * branch.
	 */
	private View view;// "添加被查询自然人信息"的描述视图
	private LayoutInflater layoutInflater;// "添加被查询自然人信息"的填充器

	private LinearLayout linearLayout_p;

	private PreferenceUtil pre;

	@Override
	public int getLayout() {
		return R.layout.test_crime_record_query;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("行贿档案查询预约");
		setTitleSize(18);
		setLeftLayoutBlack();
		hideLeftText();
		initView();
	}

	private void initView() {
		pre = new PreferenceUtil();
		// Opens the preferences file from which postData reads sessionKey.
		pre.init(this, "state_code");
		linearLayout_p = (LinearLayout) findViewById(R.id.ll_add_person_info);
		layoutInflater = LayoutInflater.from(this);
		et_record_query_name = (EditText) findViewById(R.id.et_record_query_name);
		et_record_query_org_code = (EditText) findViewById(R.id.et_record_query_org_code);
		et_tenderee_name = (EditText) findViewById(R.id.et_tenderee_name);
		et_content = (EditText) findViewById(R.id.et_content);
		et_info_type = (EditText) findViewById(R.id.et_info_type);
		et_search_time = (EditText) findViewById(R.id.et_search_time);
		et_submitter_name = (EditText) findViewById(R.id.et_submitter_name);
		et_submitter_tel = (EditText) findViewById(R.id.et_submitter_tel);
		setViewClick(R.id.ll_crime_record_query_persons);
		setViewClick(R.id.btn_commit);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_crime_record_query_persons:
			// Counts 0 through 4 allow one more row, so at most five rows can exist.
			if (mQueriedPerson < 5) {
				mQueriedPerson++;
				// Each row is inflated with a null parent, so it is not attached until addView
				// below.
				view = layoutInflater.inflate(R.layout.querier_person_info, null);
				Button button = (Button) view.findViewById(R.id.queried_person_del_info);
				button.setOnClickListener(btnListener);
				linearLayout_p.addView(view);
			} else {
				ShowToast("添加自然人数已到上线");
			}
			break;
		case R.id.btn_commit:
			boolean flag = true;
			// The loop checks every row instead of stopping at the first bad ID, so each invalid
			// row shows its own toast. A non-empty result from IDCardValidate counts as an error.
			for (int i = 0; i < mQueriedPerson; i++) {
				// Child i is assumed to be the i-th person row, which holds only if the container
				// has no other children.
				View childView = linearLayout_p.getChildAt(i);
				EditText idText = (EditText) childView.findViewById(R.id.queried_person_id);
				String personId = idText.getText().toString().trim();
				if (!"".equals(IdCard.IDCardValidate(personId))) {
					flag = false;
					ShowToast("第" + (i + 1) + "个被查询自然人的身份证号有误");
				}
			}
			if (flag) {
				postData();
			}
			break;
		}
	}



	private void postData() {
		RequestParams pm = new RequestParams();

		// Persons are encoded as "name,id_name,id_..." with the trailing separator stripped
		String personMsg = "";
		for (int i = 0; i < mQueriedPerson; i++) {
			View childView = linearLayout_p.getChildAt(i);
			EditText nameText = (EditText) childView.findViewById(R.id.queried_person_name);
			String personName = nameText.getText().toString().trim();
			personMsg = personMsg + personName + ",";
			EditText idText = (EditText) childView.findViewById(R.id.queried_person_id);
			String personId = idText.getText().toString().trim();
			personMsg = personMsg + personId + "_";
		}
		String bSearchCompanyName = this.et_record_query_name.getText().toString().trim();
		String bSearchCode = this.et_record_query_org_code.getText().toString().trim();
		String tendereeName = this.et_tenderee_name.getText().toString().trim();
		String content = this.et_content.getText().toString().trim();
		String infoType = this.et_info_type.getText().toString().trim();
		String searchTime = this.et_search_time.getText().toString().trim();
		String submitterName = this.et_submitter_name.getText().toString().trim();
		String submitterTel = this.et_submitter_tel.getText().toString().trim();
		// This is null when no session has been stored, and that blocks the request below.
		String sessionKey = pre.getString("sessionKey", null);
		// Trimmed EditText text is never null, so only the empty checks on company name, code and
		// content can reject the form. The other fields pass even when blank.
		if (bSearchCompanyName == null || bSearchCompanyName.isEmpty() || bSearchCode.isEmpty()
				|| content.isEmpty() || infoType == null || searchTime == null || submitterName == null
				|| submitterTel == null || tendereeName == null) {
			ShowToast("请完善资料");
			return;
		} else {
			pm.put("bSearchCompanyName", bSearchCompanyName);
			pm.put("bSearchCode", bSearchCode);
			pm.put("tendereeName", tendereeName);
			pm.put("content", content);
			pm.put("infoType", infoType);
			pm.put("searchTime", searchTime);
			pm.put("submitterName", submitterName);
			pm.put("submitterTel", submitterTel);
			pm.put("sessionKey", sessionKey);

			// The string stays empty when no rows were added, and then zrrInfo is left out of the
			// request.
			if (!"".equals(personMsg) && personMsg != null) {
				pm.put("zrrInfo", personMsg.substring(0, personMsg.length() - 1));
			}
			if (sessionKey != null) {
				execApi(ApiType.BRIBERY_CRIME_ADD, pm);
				showProgressDialog("正在上传文本信息...");
				// The success toast appears as soon as the request is sent, before any response
				// arrives.
				ShowToast("提交成功，请到收件箱查看");
			} else {
				ShowToast("请先登录");
			}
		}

	}

	View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.queried_person_del_info:
				// Removes the delete button's direct parent from the container, then lowers the
				// count so the indexed loops stay in range.
				linearLayout_p.removeView((View) v.getParent());
				mQueriedPerson--;
				break;
			}
		}
	};

	@Override
	public void onResponsed(Request req) {
		if (req.getApi() == ApiType.BRIBERY_CRIME_ADD) {
			// Only the response code and message are logged. The screen change below happens
			// whatever the code is.
			Log.v("TAG", req.getData().getCode() + req.getData().getMessage());
			disMissDialog();
			Intent intent = new Intent(this, MyselfAnswerActivity.class);
			startActivity(intent);
			finish();
		}

	}

}
