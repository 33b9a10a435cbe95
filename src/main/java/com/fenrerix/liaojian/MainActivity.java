/*
 * Launcher screen with a title bar and a set of buttons, each starting one feature screen.
 * inintView registers every button id with setViewClick, and OnViewClick maps the clicked id to a
 * target activity class and starts it with a plain intent carrying no extras. The one registered
 * id without a case in the switch, main_sure_alter_password, does nothing on click.
 */
package com.fenrerix.liaojian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrerix.liaojian.appointment_info.activity.AppointmentInfoActivity;
import com.fenrerix.liaojian.appointment_info.activity.AppointmentListActivity;
import com.fenrerix.liaojian.case_message.activity.CaseMessage2Activity;
import com.fenrerix.liaojian.crime_record.activity.CrimeRecordQueryActivity;
import com.fenrerix.liaojian.login.LoginActivity;
import com.fenrerix.liaojian.meet_procurator.activity.MeetProcuratorActivity;
import com.fenrerix.liaojian.my_case.activity.MyCaseActivity;
import com.fenrerix.liaojian.my_case.activity.MyDetailCaseActivity;
import com.fenrerix.liaojian.news.activity.NewsActivity;
import com.fenrerix.liaojian.personal.activity.MyselfCollectActivity;
import com.fenrerix.liaojian.personal.activity.PersonalCenterActivity;
import com.fenrerix.liaojian.personal_binding.activity.PersonalBindingActivity;
import com.fenrerix.liaojian.plead_lawyer_meet.activity.LawyerMeetActivity;
import com.fenrerix.liaojian.procurator_mailbox.activity.ProcuratorMailboxActivity;
import com.fenrerix.liaojian.procuratorial_map.activity.ProcuratorialMapActivity;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.video_interview_.activity.VideoInterviewActivity;

public class MainActivity extends BaseActivity {

	/**
	 * Hides the mContext of BaseActivity; it is set to this in OnActCreate before any click can
	 * reach OnViewClick, so the cases using this and those using mContext behave alike.
	 */
	private Context mContext;

	@Override
	public int getLayout() {
		return R.layout.activity_main;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		this.mContext = this;
		setTitle("哈哈");
		setLeftImage(R.drawable.sliding_menu, this);
		inintView();
	}

	private void inintView() {
		
		setCenterRightImage(R.drawable.title_search, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowToast("哈哈哈哈");
				
			}
		});
		// The right image gets a listener that does nothing on click.
		setRightImage(R.drawable.title_post_message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		// Each id registered here is routed to OnViewClick, and it acts only if that method has a
		// matching case.
		setViewClick(R.id.btn_case_message_release_unit);
		setViewClick(R.id.btn_personal_ceter);	
		setViewClick(R.id.btn_login);	
		setViewClick(R.id.main_sure_alter_password);
		setViewClick(R.id.main_news);
		setViewClick(R.id.procuratorial_map);
		setViewClick(R.id.main_my_collection);
		setViewClick(R.id.procurator_mailbox);
		setViewClick(R.id.video_interview);
		setViewClick(R.id.crime_record_query_);
		setViewClick(R.id.meet_procurator);
		setViewClick(R.id.personal_binding);
		setViewClick(R.id.my_case);
		setViewClick(R.id.my_detail_case);
		setViewClick(R.id.appointment_info);
		setViewClick(R.id.my_appointment_list);
		setViewClick(R.id.meet_plead_lawyer);
	}

	@Override
	public void OnViewClick(View v) {
		// One intent per click, given its target class by the matching case; an unmatched id
		// simply discards it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_login:
			intent.setClass(mContext, LoginActivity.class);
			startActivity(intent);
			break;
		
		case R.id.btn_case_message_release_unit:
			intent.setClass(mContext, CaseMessage2Activity.class);
			startActivity(intent);
			break;
		case R.id.btn_personal_ceter:
			intent.setClass(mContext, PersonalCenterActivity.class);
			startActivity(intent);
			break;
			
		case R.id.main_news:
			intent.setClass(mContext, NewsActivity.class);
			startActivity(intent);
			break;
			
		case R.id.procuratorial_map:
			intent.setClass(mContext, ProcuratorialMapActivity.class);
			startActivity(intent);
			break;
			
		case R.id.main_my_collection:
			intent.setClass(this, MyselfCollectActivity.class);
			startActivity(intent);
			break;
		case R.id.procurator_mailbox:
			intent.setClass(this, ProcuratorMailboxActivity.class);
			startActivity(intent);
			break;
		case R.id.video_interview:
			intent.setClass(this, VideoInterviewActivity.class);
			startActivity(intent);
			break;
			
		case R.id.crime_record_query_:
			intent.setClass(this, CrimeRecordQueryActivity.class);
			startActivity(intent);
			break;
		case R.id.meet_procurator:
			intent.setClass(this, MeetProcuratorActivity.class);
			startActivity(intent);
			break;
		case R.id.personal_binding:
			intent.setClass(this, PersonalBindingActivity.class);
			startActivity(intent);
			break;
		case R.id.my_case:
			intent.setClass(this, MyCaseActivity.class);
			startActivity(intent);
			break;
		case R.id.my_detail_case:
			intent.setClass(this, MyDetailCaseActivity.class);
			startActivity(intent);
			break;
		case R.id.appointment_info:
			intent.setClass(this, AppointmentInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.my_appointment_list:
			intent.setClass(this, AppointmentListActivity.class);
			startActivity(intent);
			break;
		case R.id.meet_plead_lawyer:
			intent.setClass(this, LawyerMeetActivity.class);
			startActivity(intent);
			break;
		}
	}
	@Override
	public void onResponsed(Request req) {
		
	}

}
