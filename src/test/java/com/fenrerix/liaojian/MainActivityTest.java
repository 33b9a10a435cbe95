/*
 * Checks MainActivity's start screen under Robolectric: seventeen buttons each show non-empty
 * text, and the news and case-message buttons start NewsActivity and CaseMessage2Activity,
 * compared by the class name of the next started intent.
 */
package com.fenrerix.liaojian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;

import com.fenrerix.liaojian.case_message.activity.CaseMessage2Activity;
import com.fenrerix.liaojian.news.activity.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsLabelledButtonsAndOpensNews() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Every id is cast to Button, so a view of another type here fails with
		// ClassCastException.
		int[] ids = { R.id.btn_case_message_release_unit, R.id.btn_personal_ceter, R.id.btn_login,
				R.id.main_sure_alter_password, R.id.main_news, R.id.procuratorial_map, R.id.main_my_collection,
				R.id.procurator_mailbox, R.id.video_interview, R.id.crime_record_query_, R.id.meet_procurator,
				R.id.personal_binding, R.id.my_case, R.id.my_detail_case, R.id.appointment_info,
				R.id.my_appointment_list, R.id.meet_plead_lawyer };
		for (int id : ids) {
			assertFalse(((Button) main.findViewById(id)).getText().toString().isEmpty());
		}
		main.findViewById(R.id.main_news).performClick();
		// Only the target class is compared; the intent's extras are not checked.
		assertEquals(NewsActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
	}

	@Test
	public void caseMessageButtonOpensCaseInformation() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_case_message_release_unit).performClick();
		assertEquals(CaseMessage2Activity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
	}
}
