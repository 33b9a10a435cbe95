/*
 * Checks twenty-four title-only screens in one loop. Each entry gives a class path under
 * com.fenrerix.liaojian and the expected title, separated by one space. Each activity is built
 * through setup; its title text and back-arrow drawable are checked, and a click on the left title
 * area must finish it.
 */
package com.fenrerix.liaojian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleScreensTest {

	@Test
	public void titleOnlyScreensShowTitleAndBackArrow() throws Exception {
		String[] screens = { "procuratorial_map.activity.ProcuratorialMapActivity 检察地图",
				"procuratorial_map.activity.ProcuratorialMapListActivity 检察地图",
				"procurator_mailbox.activity.ProcuratorMailboxActivity 检察长信箱",
				"video_interview_.activity.VideoInterviewActivity 视频接访",
				"meet_procurator.activity.MeetProcuratorActivity 约见检察官",
				"personal_binding.activity.PersonalBindingActivity 个人绑定", "my_case.activity.MyCaseActivity 我的案件",
				"my_case.activity.MyDetailCaseActivity 案件详情", "appointment_info.activity.AppointmentInfoActivity 预约信息",
				"appointment_info.activity.AppointmentListActivity 我的预约",
				"plead_lawyer_meet.activity.LawyerMeetActivity 辩护律师约见", "check_mien.activity.CheckMienActivity 检察风采",
				"test.TheoryStudyActivity 理论学习", "test.PreventCrimeActivity 普法教育", "test.NonageXingJianActivity 未成年人刑检",
				"test.AppointmentTeachInformActivity 讲课预约", "test.SubscribeLawerActivity 预约律师",
				"supervisor.NPCMemberSupervisorActivity 人大代表监督", "supervisor.CPPCCMemberSupervisorActivity 政协委员监督",
				"supervisor.PeopleMonitorsSupervisorActivity 人民监督员监督", "supervisor.NewsMediaSupervisorActivity 新闻媒体监督",
				"supervisor.InformCenterAgreementActivity 举报中心", "convenice_service.CheckLawerActivity 辩护律师预约阅卷",
				"convenice_service.LawerDataCommitActivity 提交审核资料" };
		for (String s : screens) {
			// Titles contain no spaces, so p[1] is the whole title; a title with a space would be
			// cut short.
			String[] p = s.split(" ");
			// forName fails for a missing class, and asSubclass throws ClassCastException for one
			// that is not a BaseActivity.
			BaseActivity a = (BaseActivity) Robolectric
					.buildActivity(Class.forName("com.fenrerix.liaojian." + p[0]).asSubclass(BaseActivity.class))
					.setup().get();
			// The class path is the assertion message, so a failure names the screen.
			assertEquals(p[0], p[1], ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
			ImageView back = (ImageView) a.findViewById(R.id.title_iv_left_image);
			assertEquals(R.drawable.title_back, shadowOf(back.getDrawable()).getCreatedFromResId());
			// The click goes to the left container, not to the arrow image.
			a.findViewById(R.id.ll_title_left).performClick();
			assertTrue(p[0], a.isFinishing());
		}
	}
}
