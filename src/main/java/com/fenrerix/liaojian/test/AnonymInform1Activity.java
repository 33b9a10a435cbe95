/*
 * First step of an anonymous report form. Four rows each open ChargeReason to pick a value, and a
 * button moves on to the second step. Each row sends an index extra (4 to 7) and the last picked
 * reason_type, and uses its own request code (100, 200, 300, 400). onActivityResult matches the
 * request code, writes the returned reason text into that row's label and stores the returned
 * index as reason_type. The picked values are only shown on screen; the next step is started
 * without them.
 */
package com.fenrerix.liaojian.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.charge.ChargeReason;
import com.fenrerix.liaojian.protocol.Request;

public class AnonymInform1Activity extends BaseActivity {
	/**
	 * Set to this activity in OnActCreate and used as the context for each Intent.
	 */
	private Context mContext;
	private TextView tv_sex, tv_unit_rank, tv_zzmm, tv_rddb, tv_zzwy;
	private TableRow ll_sex;
	/**
	 * Stays -1 until a value is picked. One field serves all four rows, so it holds the index from
	 * whichever row was set last.
	 */
	private int reason_type = -1;
	
	@Override
	public int getLayout() {
		return R.layout.test_anonym_inform1;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		mContext = this;
		this.setTitle("匿名举报");
		this.setLeftLayoutBlack();
		this.hideLeftText();
		
		initView();
	}
	
	private void initView() {
		
		tv_sex = (TextView)this.findViewById(R.id.tv_sex);
		tv_unit_rank = (TextView)this.findViewById(R.id.tv_unit_rank);
		tv_zzmm = (TextView)this.findViewById(R.id.tv_zzmm);
		tv_rddb = (TextView)this.findViewById(R.id.tv_rddb);
		tv_zzwy = (TextView)this.findViewById(R.id.tv_zzwy);
		// tv_zzwy has no click handler; it only shows this fixed text.
		tv_zzwy.setText("无");
		
		setViewClick(R.id.ll_sex);
		setViewClick(R.id.ll_unit_rank);
		setViewClick(R.id.ll_zzmm);
		setViewClick(R.id.ll_rddb);
		setViewClick(R.id.btn_next_step);
	}
	
	@Override
	public void onResponsed(Request req) {
		
	}

	@Override
	public void OnViewClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
		case R.id.ll_sex:
			intent = new Intent(mContext, ChargeReason.class);
			intent.putExtra("index", 4);
			intent.putExtra("reason_type", reason_type);
			startActivityForResult(intent, 100);
		
			break;
		case R.id.ll_unit_rank:
			intent = new Intent(mContext, ChargeReason.class);
			intent.putExtra("index", 5);
			intent.putExtra("reason_type", reason_type);
			startActivityForResult(intent, 200);
		
			break;
		case R.id.ll_zzmm:
			intent = new Intent(mContext, ChargeReason.class);
			intent.putExtra("index", 6);
			intent.putExtra("reason_type", reason_type);
			startActivityForResult(intent, 300);
				
			break;
		case R.id.ll_rddb:
			intent = new Intent(mContext, ChargeReason.class);
			intent.putExtra("index", 7);
			intent.putExtra("reason_type", reason_type);
			startActivityForResult(intent, 400);
				
			break;
		case R.id.btn_next_step:
			intent = new Intent(mContext, AnonymInform2Activity.class);
			startActivity(intent);
			
			break;
		
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only result code 200 counts as a pick; any other result, such as backing out, leaves the
		// label and reason_type unchanged. Example: a pick from ll_unit_rank comes back on request
		// 200 and fills tv_unit_rank.
		if (requestCode == 100 && resultCode == 200) {
			tv_sex.setText(data.getStringExtra("reason"));
			reason_type = data.getIntExtra("index", -1);
		} else if (requestCode == 200 && resultCode == 200) {
			tv_unit_rank.setText(data.getStringExtra("reason"));
			reason_type = data.getIntExtra("index", -1);
		} else if (requestCode == 300 && resultCode == 200) {
			tv_zzmm.setText(data.getStringExtra("reason"));
			reason_type = data.getIntExtra("index", -1);
		} else if (requestCode == 400 && resultCode == 200) {
			tv_rddb.setText(data.getStringExtra("reason"));
			reason_type = data.getIntExtra("index", -1);
		}
	}

}
