/*
 * Single-choice picker. The index extra selects a string array, the list pre-checks the
 * reason_type position, and a tap returns the chosen text and position to the caller and then
 * closes.
 */
package com.fenrerix.liaojian.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;

/**
 * 选择列表：index 选列表（1 举报事由，4 性别，5 职级，6 政治面貌，7 人大代表），
 * reason_type 为已选位置；点选后以结果码 200 返回 reason 和 index
 */
public class ChargeReason extends BaseActivity implements AdapterView.OnItemClickListener {
	private String[] reasons;

	@Override
	public int getLayout() {
		return R.layout.charge_reason;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("请选择");
		setLeftLayoutBlack();
		int array;
		// Missing or unknown values fall to the default, so index 1, 2 or 3 all show
		// charge_reason.
		switch (getIntent().getIntExtra("index", 1)) {
		case 4:
			array = R.array.charge_sex;
			break;
		case 5:
			array = R.array.charge_unit_rank;
			break;
		case 6:
			array = R.array.charge_zzmm;
			break;
		case 7:
			array = R.array.charge_rddb;
			break;
		default:
			array = R.array.charge_reason;
			break;
		}
		reasons = getResources().getStringArray(array);
		ListView lv = (ListView) findViewById(R.id.lv_charge_reason);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, reasons));
		// Pre-checks the earlier choice so that reopening the picker shows it as selected.
		lv.setItemChecked(getIntent().getIntExtra("reason_type", -1), true);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("reason", reasons[position]);
		// Returns the tapped position, not the index extra it received; tapping the third row
		// sends 2.
		intent.putExtra("index", position);
		// Callers must check for result code 200, not RESULT_OK.
		setResult(200, intent);
		finish();
	}

	@Override
	public void OnViewClick(View v) {
	}

	@Override
	public void onResponsed(Request req) {
	}
}
