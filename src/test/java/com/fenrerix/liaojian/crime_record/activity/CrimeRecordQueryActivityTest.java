/*
 * Drives the crime-record query form through Robolectric, reaching it from the main screen and
 * checking its people rows, picture and voice attachments, date picker, validation toasts and
 * upload. open() must run first in each test because every other helper works on the activity it
 * stores in field a. setUp mounts external storage and gives the shadow microphone a steady
 * signal, so recordings get real length and a high level. Helpers press views with synthetic
 * touches or clicks, then read results back from the latest dialog, popup window, toast or started
 * intent, which Robolectric records.
 */
package com.fenrerix.liaojian.crime_record.activity;

import static com.fenrerix.liaojian.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.MainActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.ScanPictureActivity;
import com.fenrerix.liaojian.bean.ItemMineAnswer;
import com.fenrerix.liaojian.personal.activity.MyselfAnswerActivity;
import com.fenrerix.liaojian.util.FilePathUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CrimeRecordQueryActivityTest {
	CrimeRecordQueryActivity a;

	@Before
	public void setUp() {
		// The activity writes recordings and pictures to external storage, so storage must report
		// as mounted or those files are never made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a microphone that delivers 50 ms of a loud signal per read
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
				// Each read blocks for 50 ms of real time, so it paces like a live microphone and
				// the time a button is held decides how much audio is read.
				idleSleep(50);
				// Sets every second byte, the high byte of each little-endian 16-bit sample, to
				// 0x30, so samples sit near 0x3000 in size.
				for (int i = off; i < off + size; i += 2) {
					b[i + 1] = 0x30;
				}
				return size;
			}
		});
	}

	/**
	 * Sleeps the test thread in real time, unlike looper idling; an interrupt only ends the sleep
	 * early.
	 */
	static void idleSleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Opens the form the way a user does: the main screen's button starts an intent, that intent
	 * is launched, and the activity is kept in a for the other helpers.
	 */
	CrimeRecordQueryActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.crime_record_query_).performClick();
		return a = launch(CrimeRecordQueryActivity.class, nextStarted());
	}

	void set(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/**
	 * Clicking the persons row appends a blank row to ll_add_person_info, so the new row is the
	 * last child, and its name and ID fields are filled there.
	 */
	void addPerson(String name, String id) {
		a.findViewById(R.id.rl_crime_record_query_persons).performClick();
		LinearLayout rows = (LinearLayout) a.findViewById(R.id.ll_add_person_info);
		View row = rows.getChildAt(rows.getChildCount() - 1);
		set(row, R.id.queried_person_name, name);
		set(row, R.id.queried_person_id, id);
	}

	/**
	 * Searches the decor view so fields anywhere in the window are found; only the opinion varies
	 * between tests, and passing "" leaves the form incomplete.
	 */
	void fill(String opinion) {
		View w = a.getWindow().getDecorView();
		set(w, R.id.et_record_query_name, "某公司");
		set(w, R.id.et_record_query_org_code, "1234567");
		set(w, R.id.et_record_query_opinion, opinion);
	}

	/**
	 * The right-hand title text acts as the submit button.
	 */
	void submit() {
		a.findViewById(R.id.tv_title_right_text).performClick();
	}

	/**
	 * Only the action and y vary between calls; x and both event times stay 0.
	 */
	static void touch(View v, int action, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
	}

	/** Holds the record button for ms, then lets go; the level image shown meanwhile. */
	int record(long ms) {
		View b = a.findViewById(R.id.record_query_charge_record);
		touch(b, MotionEvent.ACTION_DOWN, 0);
		idle(ms);
		// The level image belongs to the dialog shown during recording, so it is read before
		// ACTION_UP; the returned value is the drawable resource id Robolectric recorded, such as
		// voice_height6.
		ImageView level = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img);
		touch(b, MotionEvent.ACTION_UP, 0);
		return shadowOf(level.getDrawable()).getCreatedFromResId();
	}

	/** A gallery (101) or camera (102) answer carrying a picture file made here. */
	void pick(int request) throws Exception {
		// A real 40x30 PNG on disk gives the activity a file it can decode and copy.
		File f = File.createTempFile("pic", ".png");
		Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bm.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
		a.findViewById(R.id.record_query_add_button).performClick();
		// The add button opens a popup window rather than a dialog, so its content is taken from
		// the application's latest popup.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(request == 101 ? R.id.picture_factory : R.id.picture_camera).performClick();
		Intent asked = nextStarted();
		// Gallery must ask with ACTION_GET_CONTENT and camera with the image-capture action; both
		// answers are faked as RESULT_OK carrying the file's Uri as data.
		assertEquals(request == 101 ? Intent.ACTION_GET_CONTENT : "android.media.action.IMAGE_CAPTURE", asked.getAction());
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	String date() {
		return ((TextView) a.findViewById(R.id.tv_company_found_time)).getText().toString();
	}

	/** Drags a picker by rows (down: earlier entries), then lets go. */
	static void drag(View v, int rows) {
		// The move is rows fifths of the view's height, so one row equals height/5; a negative
		// count drags up toward later entries.
		touch(v, MotionEvent.ACTION_DOWN, 0);
		touch(v, MotionEvent.ACTION_MOVE, rows * v.getHeight() / 5f);
		touch(v, MotionEvent.ACTION_UP, 0);
	}

	@Test
	public void submitWithPicturesAndVoiceUploadsThemAndOpensInbox() throws Exception {
		// Signs in first, since a submit while signed out is refused (see
		// formIsRefusedWithTheReason).
		signIn("13800000002");
		open();
		addPerson("张三", "11010519491231002X");
		fill("查询近三年行贿记录");
		pick(101);
		pick(102);
		// The container's first child is not a picture, so two pictures give three children.
		assertEquals(3, ((LinearLayout) a.findViewById(R.id.record_query_img_container)).getChildCount());
		// Holding for 1.5 s on the loud source reaches the highest level image.
		assertEquals(R.drawable.voice_height6, record(1500));
		record(1500);
		LinearLayout voice = (LinearLayout) ((LinearLayout) a.findViewById(R.id.record_query_add_record_voice)).getChildAt(0);
		String wav = ((CrimeRecordQueryActivity.Tager) voice.getChildAt(0).getTag()).getPath();
		// A 1.5 s recording must leave more than 8000 bytes on disk.
		assertTrue(new File(wav).length() > 8000);
		// Gives every played source a 1000 ms duration so the shadow player can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		voice.getChildAt(0).performClick();
		assertTrue(((AnimationDrawable) ((LinearLayout) voice.getChildAt(0)).getChildAt(0).getBackground()).isRunning());
		// Keeps the player from the first playback; after two more clicks it must be in END, so a
		// later playback does not keep the earlier player alive.
		MediaPlayer first = ReflectionHelpers.getField(a, "mediaPlayer");
		voice.getChildAt(0).performClick();
		voice.getChildAt(0).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		submit();
		// Right after the text reply only the pictures go out; the recordings wait for their replies.
		CharSequence shown = "正在上传文本信息...";
		// Runs main-looper tasks one at a time, and sleeps 5 ms when the looper is idle while
		// background work goes on, until the progress message changes or 3000 rounds pass;
		// stepping singly catches the message that follows the text upload before later steps
		// replace it.
		for (int n = 0; n < 3000 && "正在上传文本信息...".equals(shown.toString()); n++) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				idleSleep(5);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			shown = shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage();
		}
		assertEquals("正在上传图片...", shown.toString());
		Intent[] next = new Intent[1];
		// The one-slot array lets the lambda keep the intent it polled for.
		waitFor(() -> (next[0] = nextStarted()) != null);
		assertEquals(MyselfAnswerActivity.class.getName(), next[0].getComponent().getClassName());
		// Finds the upload folder holding this recording, named voice_ plus the wav file name,
		// then checks that each JPEG saved under the img folder was uploaded beside it as img_
		// plus its name; the two JPEGs match the two pictures.
		File[] up = new File("stubs/server/uploads").listFiles(d -> new File(d, "voice_" + new File(wav).getName()).exists());
		String[] jpgs = new File(FilePathUtil.getFilePath(), "img").list();
		assertEquals(2, jpgs.length);
		for (String jpg : jpgs) {
			assertTrue(new File(up[0], "img_" + jpg).exists());
		}
		// The inbox screen lists the submitted reply, with the opinion text as its first item's
		// content.
		ListView inbox = (ListView) launch(MyselfAnswerActivity.class, next[0]).findViewById(R.id.lv_myself_answer);
		waitFor(() -> inbox.getAdapter() != null);
		assertEquals("查询近三年行贿记录", ((ItemMineAnswer) inbox.getAdapter().getItem(0)).getContent());
	}

	@Test
	public void thumbnailOpensPictureViewerAtItsIndex() throws Exception {
		open();
		pick(101);
		pick(101);
		((LinearLayout) a.findViewById(R.id.record_query_img_container)).getChildAt(2).performClick();
		// Child 2 is the second picture, because child 0 is not a picture, and the viewer opens at
		// that index.
		ScanPictureActivity scan = launch(ScanPictureActivity.class, nextStarted());
		TextView index = (TextView) scan.findViewById(R.id.tv_scan_index);
		assertEquals("2/2", index.getText().toString());
		assertNotNull(((ImageView) scan.findViewById(R.id.iv_scan_picture)).getDrawable());
		// The left button steps back one picture.
		scan.findViewById(R.id.btn_scan_left).performClick();
		assertEquals("1/2", index.getText().toString());
	}

	@Test
	public void formIsRefusedWithTheReason() {
		open();
		// Five rows is the limit: a sixth click only shows a toast.
		for (int i = 0; i < 5; i++) {
			addPerson("李四", "110105200002290013");
		}
		a.findViewById(R.id.rl_crime_record_query_persons).performClick();
		assertEquals("添加自然人数已到上线", ShadowToast.getTextOfLatestToast());
		LinearLayout rows = (LinearLayout) a.findViewById(R.id.ll_add_person_info);
		// Deleting the fifth row frees a slot, so the next addPerson fills the fifth row again.
		rows.getChildAt(4).findViewById(R.id.queried_person_del_info).performClick();
		addPerson("王五", "110105199001011233");
		fill("事由");
		// The fifth ID is refused; the same number with a different last character passes, and
		// then the sign-in check refuses instead.
		submit();
		assertEquals("第5个被查询自然人的身份证号有误", ShadowToast.getTextOfLatestToast());
		set(rows.getChildAt(4), R.id.queried_person_id, "110105199001011232");
		submit();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// An empty opinion is caught even though no one is signed in, so the form checks run
		// before the sign-in check.
		fill("");
		submit();
		assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dayStaysInTheMonthAndFebruaryHasTwentyNineDaysInLeapYears() {
		open();
		a.findViewById(R.id.rl_company_found_time).performClick();
		View w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		idle(0);
		Calendar now = Calendar.getInstance();
		// Worked example: on the 15th, rows = -16, which drags up sixteen entries to day 31;
		// moving to April then clamps 31 to 30, giving year-04-30.
		drag(w.findViewById(R.id.start_date_day), now.get(Calendar.DAY_OF_MONTH) - 31);
		drag(w.findViewById(R.id.start_date_month), now.get(Calendar.MONTH) + 1 - 4);
		assertEquals(now.get(Calendar.YEAR) + "-04-30", date());
		// Sets the year to 2024, then moves two rows down from April to February; the zero drag on
		// day still sends a full touch, and 30 clamps to 29 in the leap year.
		drag(w.findViewById(R.id.start_date_year), now.get(Calendar.YEAR) - 2024);
		drag(w.findViewById(R.id.start_date_month), 4 - 2);
		drag(w.findViewById(R.id.start_date_day), 0);
		assertEquals("2024-02-29", date());
		// One row down is 2023, where February ends on the 28th.
		drag(w.findViewById(R.id.start_date_year), 1);
		drag(w.findViewById(R.id.start_date_month), 0);
		drag(w.findViewById(R.id.start_date_day), 0);
		assertEquals("2023-02-28", date());
	}

	@Test
	public void shortRecordingIsRefusedAndDeleteRemovesRecordingsAndPictures() throws Exception {
		open();
		// A 300 ms hold is too short, so no voice row is added.
		record(300);
		assertEquals("录音时间不能短于一秒", ShadowToast.getTextOfLatestToast());
		LinearLayout voices = (LinearLayout) a.findViewById(R.id.record_query_add_record_voice);
		assertEquals(0, voices.getChildCount());
		record(1500);
		LinearLayout row = (LinearLayout) voices.getChildAt(0);
		File wav = new File(((CrimeRecordQueryActivity.Tager) row.getChildAt(0).getTag()).getPath());
		// Child 1 of a voice row deletes it once the confirm dialog's look_tv is pressed, and both
		// the row and its wav file go.
		row.getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.look_tv).performClick();
		assertEquals(0, voices.getChildCount());
		assertFalse(wav.exists());
		for (int i = 0; i < 3; i++) {
			pick(101);
		}
		// With three pictures already added, the add button only shows a toast.
		a.findViewById(R.id.record_query_add_button).performClick();
		assertEquals("最多加载三张图片", ShadowToast.getTextOfLatestToast());
		LinearLayout thumbs = (LinearLayout) a.findViewById(R.id.record_query_img_container);
		// A long press on a thumbnail asks before deleting it; confirming leaves two pictures plus
		// the first child, and another picture can then be added.
		thumbs.getChildAt(1).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.look_tv).performClick();
		assertEquals(3, thumbs.getChildCount());
		pick(101);
		assertEquals(4, thumbs.getChildCount());
	}
}
