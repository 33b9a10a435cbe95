/*
 * Runs a form for booking a query of bribery crime records: the user fills in company fields, up
 * to five queried persons with ID numbers, a date from three pickers, up to three photos and up to
 * three hold-to-talk voice clips. Recording shares static state between the touch listener, a
 * background timing thread and a UI-thread Handler. Pressing the title's right-hand text checks
 * each ID and then posts the text fields. The server's reply gives an id, and each picture and
 * then each recording is uploaded with that id. Each upload reply moves the chain on in
 * onResponsed, and the last one opens MyselfAnswerActivity.
 */
package com.fenrerix.liaojian.crime_record.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.topnews.tool.BaseTools;
import com.topnews.tool.ToolUtil;
import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.ScanPictureActivity;
import com.fenrerix.liaojian.bean.BriberyCrimeBean;
import com.fenrerix.liaojian.net.util.Util;
import com.fenrerix.liaojian.personal.activity.MyselfAnswerActivity;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.ApiType.RequestMethod;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.util.BitmapUtilsCompress;
import com.fenrerix.liaojian.util.ExtAudioRecorder;
import com.fenrerix.liaojian.util.FilePathUtil;
import com.fenrerix.liaojian.util.IdCard;
import com.fenrerix.liaojian.util.PopupWindowUtils;
import com.fenrerix.liaojian.util.PreferenceUtil;
import com.fenrerix.liaojian.util.ProduceUUID;
import com.fenrerix.liaojian.view.PickerView;
import com.fenrerix.liaojian.view.PickerView.onSelectListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CrimeRecordQueryActivity extends BaseActivity {
	
	/**
	 * File paths built from list_Uris just after the text request is sent; onResponsed uploads
	 * them once the text reply arrives.
	 */
	private ArrayList<String> img_path_list;
	private PreferenceUtil pre;
	private LinearLayout linearLayout;
	/**
	 * Single-line company fields; postData URL-encodes the name and the opinion as UTF-8 and sends
	 * the org code as typed.
	 */
	private EditText record_query_name, record_query_org_code, record_query_opinion;
	/**
	 * Folder for JPEG copies of chosen or captured photos, set in inintView under FilePathUtil's
	 * base path.
	 */
	private static String static_file_path;
	/**
	 * Recording limits in seconds, compared against recodeTime: ImgThread stops a clip at
	 * MAX_TIME, and a clip shorter than MIX_TIME is not added to the list.
	 */
	private static int MAX_TIME = 600;
	private static int MIX_TIME = 1;
	/**
	 * Recording states held in RECODE_STATE: RECORD_NO before any clip or after a too-short one,
	 * RECORD_ING while the button is held, RECODE_ED once a clip has stopped.
	 */
	private static int RECORD_NO = 0;
	private static int RECORD_ING = 1;
	private static int RECODE_ED = 2;

	/**
	 * Shared by the touch listener, the ImgThread loop on its own thread and the Handler; the loop
	 * runs only while this equals RECORD_ING.
	 */
	static private int RECODE_STATE = RECORD_NO;
	/**
	 * Seconds of the current clip, in steps of 0.2 added by ImgThread; read afterwards for the
	 * minimum-length check, the bubble width and the label.
	 */
	private static float recodeTime = 0.0f;
	/**
	 * Latest amplitude sampled from mr by ImgThread, mapped to a level image by setDialogImage.
	 */
	private static double voiceValue = 0.0;
	/**
	 * True while a clip plays; playRecord uses it to decide between starting and stopping.
	 */
	private static boolean playState = false;
	private Button record;

	private Thread recordThread;
	private LayoutInflater layoutInflater;
	private Dialog dialog;
	private ExtAudioRecorder mr;
	private MediaPlayer mediaPlayer;
	/**
	 * File name stem of the clip being recorded; addViewContainer rebuilds the path from it after
	 * recording stops.
	 */
	private String uuid;

	private ImageView current_play_imageView;
	private Dialog deleteDialog;

	/**
	 * Always rises when a clip row is added, so every Tager index stays distinct even after
	 * deletions.
	 */
	private int linear_index;
	private String filepath;
	/**
	 * Paths of the clips still on screen; deleting a row removes its path, and onResponsed uploads
	 * what remains.
	 */
	private ArrayList<String> recoder_path_list;
	/**
	 * Number of clip rows on screen, kept below three by ACTION_DOWN and lowered by the delete
	 * dialog.
	 */
	private int count;
	/**
	 * Upload counters that onResponsed raises per reply, compared with count_img and with the list
	 * sizes to decide when to send recordings and when to leave.
	 */
	private int upfile_recorder_count;
	private int upfile_img_count;
	/**
	 * Pictures sent for upload in onResponsed, while conut_img counts thumbnails on screen and
	 * caps them at three.
	 */
	private int count_img;
	private int conut_img;
	private int current_play_id;
	/**
	 * Recordings already sent; set to the list size so a later reply does not send them again.
	 */
	private int have_upfile_recoder;
	private View current_click_view;
	private LinearLayout img_container;
	private ImageView add_image;
	private TextView picture_factory, picture_camera, picture_cancel;
	private PopupWindow mPopupWindow;
	/**
	 * MediaStore entry inserted before the camera starts; used in onActivityResult when the result
	 * carries no data Uri.
	 */
	private static Uri photoUri;

	private View popup_view;
	private View dateSelected;

	private PickerView date_year;
	private PickerView date_month;
	private PickerView date_day;

	/**
	 * Picker lists: years 1949 to 2099, months 01 to 12, and day lists of 31, 30, 29 and 28
	 * entries (days_b, days_m, days_s, days_ss).
	 */
	private List<String> years;
	private List<String> months;
	private List<String> days_b;
	private List<String> days_m;
	private List<String> days_s;
	private List<String> days_ss;
	private TextView selected_date;

	/**
	 * Date shown in selected_date, first set to today by initDate and then changed by the picker
	 * listeners.
	 */
	private int month;
	private int day;
	private int year;
	private ArrayList<Uri> list_Uris;
	/**
	 * Id returned for the text submission; every picture and recording upload sends it as kstId.
	 */
	private String title_id;
	private Dialog img_dialog;
	private View current_long_click_view;
	private ImageView dialog_img;

	private LinearLayout linearLayout_p;
	/**
	 * Number of person rows in linearLayout_p, capped at five; postData and the submit check read
	 * child views 0 to mQueriedPerson-1.
	 */
	private int mQueriedPerson = 0;
	private View view;
	private final int type = 1;

	/**
	 * Layout that BaseActivity inflates for this screen.
	 */
	@Override
	public int getLayout() {
		return R.layout.crime_record_query;
	}

	/**
	 * BaseActivity hands creation to this method, and all set-up happens in inintView.
	 */
	@Override
	public void OnActCreate(Bundle savedInstanceState) {

		inintView();

	}

	/**
	 * Wires the whole screen in order: the delete-photo dialog first, then the title bar, the
	 * storage folders, the record button, the photo popup, the person and date fields, and last
	 * the picker lists and today's date.
	 */
	private void inintView() {
		createBigDiaglog();
		layoutInflater = LayoutInflater.from(this);
		dateSelected = layoutInflater.inflate(R.layout.dateselect_windowview, null);
		setTitle("行贿犯罪档案预约查询");
		setTitleSize(18);
		setLeftLayoutBlack();
		setRightText("提交", this);
		img_path_list = new ArrayList<String>();
		pre = new PreferenceUtil();
		pre.init(this, "state_code");
		linearLayout = (LinearLayout) findViewById(R.id.record_query_add_record_voice);
		// 初始化文件路径
		static_file_path = FilePathUtil.getFilePath() + "/img/";
		File file_image = new File(static_file_path);
		if (!file_image.exists()) {
			file_image.mkdir();
		}
		filepath = FilePathUtil.getFilePath() + "/recoder/";
		File file = new File(filepath);
		if (!file.exists()) {
			file.mkdir();
		}
		record = (Button) findViewById(R.id.record_query_charge_record);
		// Hold-to-record: pressing starts a clip, and lifting or cancelling stops it; ImgThread
		// can also stop it when time runs out.
		record.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Starts only when fewer than three clips exist, external storage is mounted and
				// no clip is running. The dialog is shown before mythread so that dialog_img
				// exists when the first level update arrives.
				case MotionEvent.ACTION_DOWN:
					if (count < 3) {
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							if (RECODE_STATE != RECORD_ING) {

								mr = ExtAudioRecorder.getInstanse(false);
								RECODE_STATE = RECORD_ING;

								showVoiceDialog();
								uuid = ProduceUUID.getUUID();
								recordChat(mr, filepath, uuid + ".wav");
								mythread();

							}

						} else {
							Util.createBigDialog("请插入sd卡,录音时间过长会影响手机的运行哦", "确认", mContext);
						}

					} else {
						ShowToast("只能录制三条语音，每条最长录制六分");
					}
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				// Stops the clip and closes the dialog. A clip under MIX_TIME (one second) returns
				// to RECORD_NO with no row added; a longer one gets a row through
				// addViewContainer.
				case MotionEvent.ACTION_UP:
					if (RECODE_STATE == RECORD_ING) {
						RECODE_STATE = RECODE_ED;
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						stopRecord(mr);
						voiceValue = 0.0;
						if (recodeTime < MIX_TIME) {
							Toast.makeText(CrimeRecordQueryActivity.this, "录音时间不能短于一秒", Toast.LENGTH_LONG).show();
							RECODE_STATE = RECORD_NO;
						} else {
							addViewContainer();
						}
					}
					break;

				// A cancelled gesture ends the clip exactly as lifting the finger does.
				case MotionEvent.ACTION_CANCEL:
					if (RECODE_STATE == RECORD_ING) {
						RECODE_STATE = RECODE_ED;
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						stopRecord(mr);
						voiceValue = 0.0;
						if (recodeTime < MIX_TIME) {
							Toast.makeText(CrimeRecordQueryActivity.this, "录音时间不能短于一秒", Toast.LENGTH_LONG).show();
							RECODE_STATE = RECORD_NO;
						} else {
							addViewContainer();
						}
					}
					break;

				}

				// Returning false leaves the event unconsumed, so the Button's own touch handling
				// still runs.
				return false;
			}

		});
		// 初始化图片容器
		img_container = (LinearLayout) findViewById(R.id.record_query_img_container);
		recoder_path_list = new ArrayList<String>();
		list_Uris = new ArrayList<Uri>();
		add_image = (ImageView) findViewById(R.id.record_query_add_button);
		// 初始化popupwindow
		popup_view = LayoutInflater.from(this).inflate(R.layout.camera_popupwindow, null);
		picture_factory = (TextView) popup_view.findViewById(R.id.picture_factory);
		picture_camera = (TextView) popup_view.findViewById(R.id.picture_camera);
		picture_cancel = (TextView) popup_view.findViewById(R.id.picture_cancel);
		picture_factory.setOnClickListener(this);
		picture_camera.setOnClickListener(this);
		picture_cancel.setOnClickListener(this);
		//设置添加按钮的margin
		LayoutParams add_button_params = new LayoutParams(133, 133);
		add_button_params.setMargins(12, 12, 12, 12);
		add_image.setLayoutParams(add_button_params);
		setViewClick(R.id.record_query_add_button);
		
		linearLayout_p=(LinearLayout) findViewById(R.id.ll_add_person_info);
		selected_date = (TextView) findViewById(R.id.tv_company_found_time);
		record_query_name=(EditText) findViewById(R.id.et_record_query_name);
		record_query_org_code=(EditText) findViewById(R.id.et_record_query_org_code);
		record_query_opinion=(EditText) findViewById(R.id.et_record_query_opinion);
		setViewClick(R.id.rl_crime_record_query_persons);
		setViewClick(R.id.queried_person_del_info);
		setViewClick(R.id.rl_company_found_time);
		date_year = (PickerView) dateSelected.findViewById(R.id.start_date_year);
		date_month = (PickerView) dateSelected.findViewById(R.id.start_date_month);
		date_day = (PickerView) dateSelected.findViewById(R.id.start_date_day);
		initData();
		initDate();
		setData();

	}

	
	/**
	 * Timing loop for one clip, started by mythread. Its Handler is created along with the
	 * activity on the UI thread, so handleMessage runs there and can touch views.
	 */
	private Runnable ImgThread = new Runnable() {
		Handler imgHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Time limit reached: stops the clip as a finger lift would. Messages that the
				// loop sends again before the state changes find RECODE_STATE no longer RECORD_ING
				// and do nothing.
				case 0:
					if (RECODE_STATE == RECORD_ING) {
						RECODE_STATE = RECODE_ED;
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						stopRecord(mr);
						voiceValue = 0.0;
						if (recodeTime < MIX_TIME) {
							Toast.makeText(CrimeRecordQueryActivity.this, "录音时间不能短于一秒", Toast.LENGTH_LONG).show();
							RECODE_STATE = RECORD_NO;
						} else {
							addViewContainer();
						}
					}
					break;
				case 1:
					setDialogImage();
					break;
				}
			}
		};

		// Every 200 ms adds 0.2 s and samples mr's amplitude for the level image. After 3000
		// passes recodeTime reaches 600 and message 0 asks the UI thread to stop.
		@Override
		public void run() {
			recodeTime = 0.0f;
			while (RECODE_STATE == RECORD_ING) {
				if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
					imgHandle.sendEmptyMessage(0);
				} else {
					try {
						Thread.sleep(200);
						recodeTime += 0.2;
						if (RECODE_STATE == RECORD_ING) {
							voiceValue = mr.getMaxAmplitude();
							imgHandle.sendEmptyMessage(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Click handling for the photo popup, adding a person, the date picker, adding a picture and
	 * submitting.
	 */
	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		// getPopupWindowInstance is a toggle, so while the popup is showing this call closes it
		// before the gallery opens.
		case R.id.picture_factory:
			getPopupWindowInstance();
			Intent intent_picture_facture = new Intent();
			intent_picture_facture.setType("image/*");// 相片类型
			intent_picture_facture.setAction(Intent.ACTION_GET_CONTENT);// 获取
			startActivityForResult(intent_picture_facture, 101);
			ShowToast("本地图库获取");
			break;
		case R.id.picture_camera:
			// Inserts an empty MediaStore image titled with the current time and asks the camera
			// to write into it; onActivityResult falls back to this Uri.
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 定义文件保存的路径和名称
			SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			String filename = timeStampFormat.format(new Date());
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent1, 102);
			getPopupWindowInstance();
			ShowToast("相机拍照");
			break;
		case R.id.picture_cancel:
			getPopupWindowInstance();
			break;
			
		case R.id.rl_crime_record_query_persons:
			// Adds one inflated person row with its own delete button, up to five rows.
			if (mQueriedPerson < 5) {
				mQueriedPerson++;
				view = layoutInflater.inflate(R.layout.querier_person_info, null);
				Button button = (Button) view.findViewById(R.id.queried_person_del_info);
				button.setOnClickListener(btnListener);
				linearLayout_p.addView(view);
			}else{
				ShowToast("添加自然人数已到上线");
			}
			break;
			
		case R.id.rl_company_found_time:
			ShowToast("请选择预约时间");
			PopupWindowUtils.showCamerPopupWindow(dateSelected, R.layout.crime_record_query, this);
			break;
			
		// Opens the photo popup only while fewer than three thumbnails are shown.
		case R.id.record_query_add_button:
			if (conut_img < 3) {

				getPopupWindowInstance();
			} else {
				ShowToast("最多加载三张图片");
			}
			break;
			
		// Submit: IdCard.IDCardValidate returns an empty string for a valid number, so any other
		// result marks that row as wrong. Every wrong row gets its own toast, and postData runs
		// only when none failed.
		case R.id.tv_title_right_text:
			
			boolean flag=true;
			for (int i = 0; i < mQueriedPerson; i++) {
				View childView = linearLayout_p.getChildAt(i);
				EditText idText = (EditText) childView.findViewById(R.id.queried_person_id);
				String personId = idText.getText().toString().trim();
				
				if (!"".equals(IdCard.IDCardValidate(personId))) {
					flag=false;
					ShowToast("第" + (i + 1) + "个被查询自然人的身份证号有误");
				}
			}
			
			if (flag) {
			postData();
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 *提交资料按钮
	 */
	public void postData(){
		RequestParams pm = new RequestParams();
		String personMsg = "";

		// Joins the rows as name,id pairs; for rows A/1 and B/2 the text is "A,1,B,2," before the
		// trailing comma is cut below.
		for (int i = 0; i < mQueriedPerson; i++) {
			View childView = linearLayout_p.getChildAt(i);
			EditText nameText = (EditText) childView.findViewById(R.id.queried_person_name);
			String personName = nameText.getText().toString().trim();
			personMsg += personName + ",";

			EditText idText = (EditText) childView.findViewById(R.id.queried_person_id);
			String personId = idText.getText().toString().trim();
			
			personMsg += personId + ",";
		}

		// 封装基本信息
		String name = null;
		// Checks run in order: name of at most 8 characters, then org code of at most 8, then
		// non-empty name, code and opinion. Each failure shows a toast, and nothing is sent.
		if (record_query_name.getText().toString().trim().length() > 8) {
			ShowToast("姓名最长为8个汉字");
		} else {
			try {
				name = URLEncoder.encode(record_query_name.getText().toString().trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String org_code = record_query_org_code.getText().toString().trim();
			if (org_code.length() > 8) {
				ShowToast("机构代码最长为8个数字");
			} else {
				// The date text comes from updateTime in yyyy-MM-dd form; if it does not parse,
				// the error is caught and clsj is sent as "0".
				String foundTime = selected_date.getText().toString().trim();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				long foundTime_ = 0;
				try {
					java.util.Date date = simpleDateFormat.parse(foundTime);
					foundTime_ = date.getTime();
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				String content = null;
				try {
					content = URLEncoder.encode(record_query_opinion.getText().toString().trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String sessionKey = pre.getString("sessionKey", null);
				// name is null when the name was too long or the encoding failed, so only a name
				// that passed the length check reaches the request.
				if (name == null || name.isEmpty() || org_code.isEmpty() || content.isEmpty()) {
					ShowToast("请完善资料");
				} else {
					pm.put("content", content);
					pm.put("dwmc", name);
					pm.put("jgdm", org_code);
					pm.put("clsj", String.valueOf(foundTime_));
					pm.put("sessionKey", sessionKey);
				if (! personMsg.isEmpty() && personMsg != null) {
					pm.put("personMsg", personMsg.substring(0, personMsg.length() - 1));
				}
					// The session key is checked after the parameters are filled, and a null key
					// returns before anything is sent.
					if (sessionKey == null) {
						ShowToast("请先登录");
						return;
					}
					execApi(ApiType.BRIBERY_CRIME, pm);
					showProgressDialog("正在上传文本信息...");
				}
				// Rebuilt on every press, even when the form was incomplete, so onResponsed sees
				// the current pictures; after a null-session return it is left as it was.
				img_path_list.clear();
				for (int i = 0; i < list_Uris.size(); i++) {
					String filepath = BaseTools.getImageAbsolutePath(this, list_Uris.get(i));
					img_path_list.add(filepath);
				}
			}
		}
	}

	/**
	 * Uses mPopupWindow as the "showing" flag: a non-null popup is dismissed and cleared, and
	 * otherwise a new one is shown.
	 */
	private void getPopupWindowInstance() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		} else {
			mPopupWindow = PopupWindowUtils.showCamerPopupWindow(popup_view, R.layout.crime_record_query, this);
		}
	}

	/**
	 * Drives the upload chain. The text reply sets title_id and sends every picture. Each picture
	 * reply raises upfile_img_count, and after the last one the recordings go out. The last
	 * recording reply opens MyselfAnswerActivity. With 2 pictures and 1 clip: the text reply sends
	 * both pictures, the second picture reply sends the clip, and the clip's reply finishes.
	 */
	@Override
	public void onResponsed(Request req) {
		String sessionKey = pre.getString("sessionKey", null);

		if (req.getApi() == ApiType.BRIBERY_CRIME) {
			BriberyCrimeBean chargeResult = (BriberyCrimeBean) req.getData();
			// Server id for this booking; the picture and recording uploads below need it before
			// they can start.
			title_id = chargeResult.getData();
			Log.v("TAG", req.getData().getCode() + req.getData().getMessage());
			disMissDialog();
			// With no pictures and no recordings, the text reply alone ends the screen.
			if (img_path_list.size() == 0 && recoder_path_list.size() == 0) {
				Intent intent = new Intent(this, MyselfAnswerActivity.class);
				startActivity(intent);
				finish();
			}
		} else if (req.getApi() == ApiType.CHARGE_FILE_IMG) {
			upfile_img_count++;
			Log.v("TAG", req.getData().getMessage());
			disMissDialog();
			// Leaves after the last picture reply only when there are no recordings; otherwise the
			// recording step below takes over.
			if (count_img == upfile_img_count && recoder_path_list.size() == 0) {
				Intent intent = new Intent(this, MyselfAnswerActivity.class);
				startActivity(intent);
				finish();
			}

		} else if (req.getApi() == ApiType.CHARGE_FILE_RECODER) {
			// Once every recording reply is in, the dialog closes and the screen moves on.
			upfile_recorder_count++;
			if (upfile_recorder_count >= recoder_path_list.size()) {
				Log.v("TAG", req.getData().getCode() + req.getData().getMessage());
				disMissDialog();
				if (upfile_recorder_count == recoder_path_list.size()) {
					Intent intent = new Intent(this, MyselfAnswerActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}
		// count_img moves to the list size as the pictures are sent, so the pictures are sent
		// once, after the text reply has set title_id.
		if (title_id != null && count_img < img_path_list.size()) {
			showProgressDialog("正在上传图片...");
			if (sessionKey != null) {
				for (int i = 0; i < img_path_list.size(); i++) {
					Log.v("TAG", i + "" + img_path_list.size());
					RequestParams request = new RequestParams();
					request.put("kstId", title_id);
					request.put("sessionKey", sessionKey);
					request.putFile("upfile", img_path_list.get(i));
					Log.v("TAG", img_path_list.get(i));
					execApi(ApiType.CHARGE_FILE_IMG.setMethod(RequestMethod.FILE), request);
					count_img++;
				}
			} else {
				ShowToast("请先登录");
			}
		}
		// upfile_img_count rises once per picture response, so recordings start only after every
		// picture has answered. With no pictures this holds right after the text response.
		// have_upfile_recoder is then set to the list size so the recordings are sent only once.
		if (upfile_img_count >= img_path_list.size() && have_upfile_recoder < recoder_path_list.size()) {
			disMissDialog();
			showProgressDialog("正在上传语音...");
			for (int i = 0; i < recoder_path_list.size(); i++) {
				RequestParams request = new RequestParams();
				request.put("kstId", title_id);
				request.put("sessionKey", sessionKey);
				request.putFile("upfile", recoder_path_list.get(i));
				if (sessionKey != null) {
					execApi(ApiType.CHARGE_FILE_RECODER.setMethod(RequestMethod.FILE), request);
				} else {
					ShowToast("请先登录");
				}
			}
			have_upfile_recoder = recoder_path_list.size();
		}
	}

	/**
	 * Builds a fresh full-screen, titleless dialog for each clip; its dialog_img is what
	 * setDialogImage changes.
	 */
	void showVoiceDialog() {
		dialog = new Dialog(this, R.style.DialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.my_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog_img = (ImageView) dialog.findViewById(R.id.dialog_img);
		dialog.show();
	}

	/**
	 * Builds a centred toast with white text on the record_bg background.
	 */
	void showWarnToast() {
		Toast toast = new Toast(this);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(10, 10, 10, 10);
		ImageView imageView = new ImageView(this);
		TextView mTv = new TextView(this);
		mTv.setText("时间太短   录音失败");
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);
		linearLayout.addView(mTv);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Starts ImgThread on a new thread for the current clip; the loop ends by itself once
	 * RECODE_STATE leaves RECORD_ING.
	 */
	void mythread() {
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}

	/**
	 * Maps the sampled amplitude to one of eight level images in rising bands; for example, 3000
	 * falls in the 1600 to 3200 band and shows voice_height3.
	 */
	void setDialogImage() {
		if (voiceValue < 200.0) {
			dialog_img.setImageResource(R.drawable.voice_height1);
		} else if (voiceValue > 200.0 && voiceValue < 400) {
			dialog_img.setImageResource(R.drawable.voice_height1);
		} else if (voiceValue > 400.0 && voiceValue < 800) {
			dialog_img.setImageResource(R.drawable.voice_height2);
		} else if (voiceValue > 800.0 && voiceValue < 1600) {
			dialog_img.setImageResource(R.drawable.voice_height2);
		} else if (voiceValue > 1600.0 && voiceValue < 3200) {
			dialog_img.setImageResource(R.drawable.voice_height3);
		} else if (voiceValue > 3200.0 && voiceValue < 5000) {
			dialog_img.setImageResource(R.drawable.voice_height4);
		} else if (voiceValue > 5000.0 && voiceValue < 7000) {
			dialog_img.setImageResource(R.drawable.voice_height5);
		} else if (voiceValue > 7000.0 && voiceValue < 10000) {
			dialog_img.setImageResource(R.drawable.voice_height5);
		} else if (voiceValue > 10000.0 && voiceValue < 14000) {
			dialog_img.setImageResource(R.drawable.voice_height6);
		} else if (voiceValue > 14000.0 && voiceValue < 17000) {
			dialog_img.setImageResource(R.drawable.voice_height6);
		} else if (voiceValue > 17000.0 && voiceValue < 20000) {
			dialog_img.setImageResource(R.drawable.voice_height7);
		} else if (voiceValue > 20000.0 && voiceValue < 24000) {
			dialog_img.setImageResource(R.drawable.voice_height7);
		} else if (voiceValue > 24000.0 && voiceValue < 28000) {
			dialog_img.setImageResource(R.drawable.voice_height8);
		} else if (voiceValue > 28000.0) {
			dialog_img.setImageResource(R.drawable.voice_height8);
		}

	}

	/**
	 * Adds a row for the clip that just finished: a play bubble whose width grows with length, the
	 * length label, and a delete button. Both controls share one Tager carrying the row index and
	 * the file path.
	 */
	@SuppressLint("ResourceAsColor")
	public void addViewContainer() {
		linearLayout.setPadding(20, 20, 20, 20);
		LinearLayout linearLayout_second = new LinearLayout(this);
		double minutes = recodeTime / 60;
		LinearLayout.LayoutParams linearLayout_second_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout_second.setLayoutParams(linearLayout_second_params);
		LinearLayout button_LinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params;
		// Clips of a minute or more use 80% of the screen width; shorter ones use 20% plus a share
		// of 60% in proportion to their length. A 30 s clip on a 1080 px screen gets 216 + 648 ×
		// 0.5 = 540 px.
		if (minutes >= 1) {
			params = new LinearLayout.LayoutParams((int) (ToolUtil.getWindowsWidth(this) * 0.8),
					LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(
					(int) (ToolUtil.getWindowsWidth(this) * 0.2
							+ ToolUtil.getWindowsWidth(this) * 0.6 * (recodeTime / 60)),
					LinearLayout.LayoutParams.WRAP_CONTENT);

		}
		button_LinearLayout.setLayoutParams(params);
		button_LinearLayout.setBackgroundResource(R.drawable.vice_background);
		button_LinearLayout.setPadding(20, 20, 20, 20);
		String path = filepath + uuid + ".wav";
		Tager tag = new Tager(linear_index, path);
		recoder_path_list.add(path);
		button_LinearLayout.setTag(tag);
		button_LinearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout vv = (LinearLayout) v;
				Tager click_tag = (Tager) v.getTag();
				int index = click_tag.getIndex();
				String path = click_tag.getPath();
				// When a different clip is tapped, the playing one is stopped and playState is
				// cleared, so playRecord starts the new clip instead of toggling the old one.
				if (null != mediaPlayer && current_play_id != index) {
					mediaPlayer.stop();
					playState = false;
					stopAni(current_play_imageView);
				}
				// Set before playRecord so the completion listener stops the animation of the row
				// that is actually playing.
				current_play_imageView = (ImageView) vv.getChildAt(0);
				playRecord(index, path, (ImageView) vv.getChildAt(0));
			}
		});
		ImageView img = new ImageView(this);
		img.setBackgroundResource(R.drawable.play_animation);
		button_LinearLayout.addView(img, 0);
		LinearLayout extends_linear = new LinearLayout(this);
		LinearLayout.LayoutParams extends_linear_params = new LinearLayout.LayoutParams(0, 0, 1.0f);
		extends_linear.setLayoutParams(extends_linear_params);
		button_LinearLayout.addView(extends_linear);
		TextView time_text = new TextView(this);
		time_text.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		time_text.setTextColor(getResources().getColor(R.color.black_lable));
		time_text.setTextSize(14);
		time_text.setText(getReturnString());
		button_LinearLayout.addView(time_text);
		linearLayout_second.addView(button_LinearLayout, 0);
		Button button_delete = new Button(this);
		LinearLayout.LayoutParams button_delete_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		button_delete.setLayoutParams(button_delete_params);
		button_delete.setText("删除");
		button_delete.setTextSize(14);
		button_delete.setPadding(20, 25, 20, 20);
		button_delete.setTextColor(getResources().getColor(R.color.title_layout_bg));
		button_delete.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		button_delete.setTag(tag);
		button_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Held in a field because the confirm listener in the dialog below needs to know
				// which row to delete.
				current_click_view = v;
				deleteDialog = new Dialog(CrimeRecordQueryActivity.this, R.style.DialogStyle);
				deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				deleteDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				deleteDialog.setContentView(R.layout.activity_two_operation_bt_dialog);
				TextView drop_down_message = (TextView) deleteDialog.findViewById(R.id.message_tv);
				drop_down_message.setText("您确定要删除么");
				TextView dialog_sure = (TextView) deleteDialog.findViewById(R.id.look_tv);
				dialog_sure.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Tager click_tag = (Tager) current_click_view.getTag();
						String path = click_tag.getPath();
						// The delete button's parent is the whole row, so removing it drops both
						// the bubble and the button. The count and the path list then shrink with
						// it.
						linearLayout.removeView((View) current_click_view.getParent());
						count--;
						if (!new File(path).delete()) {
							ShowToast("文件删除失败请手动删除");
						}
						recoder_path_list.remove(path);
						deleteDialog.dismiss();
					}
				});
				TextView dialog_cancel = (TextView) deleteDialog.findViewById(R.id.cancel_tv);
				dialog_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});
				deleteDialog.show();
			}
		});
		linearLayout_second.addView(button_delete, 1);
		linearLayout.addView(linearLayout_second);
		// Both counters rise only after the row has been added.
		linear_index++;
		count++;

	}

	/**
	 * Formats recodeTime as minutes and seconds: 75 s gives 1'15" and 45.2 s gives 45".
	 */
	private String getReturnString() {
		String str = null;
		int second = (int) (recodeTime % 60);
		int min = (int) (recodeTime / 60);
		if (min > 0) {
			str = min + "'" + second + "\"";
		} else {
			str = second + "\"";
		}
		return str;
	}

	/**
	 * Makes the folder when it cannot be listed, then points the recorder at savePath + fileName
	 * and starts it. The returned File is built from the path, not checked on disk.
	 */
	public static File recordChat(ExtAudioRecorder extAudioRecorder, String savePath, String fileName) {
		File dir = new File(savePath);
		if (dir.list() == null) {
			dir.mkdirs();
		}
		File file = new File(savePath + fileName);
		extAudioRecorder.setOutputFile(savePath + fileName);
		extAudioRecorder.prepare();
		extAudioRecorder.start();
		return file;
	}

	/**
	 * Stops and releases the recorder; ACTION_DOWN gets a new one from
	 * ExtAudioRecorder.getInstanse for the next clip.
	 */
	public static void stopRecord(ExtAudioRecorder extAudioRecorder) {
		extAudioRecorder.stop();
		extAudioRecorder.release();
	}

	/**
	 * Toggles playback: a new MediaPlayer is made when nothing is playing (the previous one is
	 * released first), otherwise the current one is stopped. playState is static and is cleared by
	 * the completion listener when a clip ends on its own.
	 */
	public void playRecord(int index, String path, ImageView img) {
		current_play_id = index;
		if (!playState) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				mediaPlayer.start();
				startAni(img);
				playState = true;

				mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						stopAni(current_play_imageView);
						if (playState) {
							playState = false;
						}
					}
				});

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				stopAni(img);
				playState = false;
			} else {
				stopAni(img);
				playState = false;
			}

		}
	}

	/**
	 * Tag shared by a clip's play bubble and its delete button: the index tells clips apart for
	 * playback, and the path locates the file to play, delete or upload.
	 */
	class Tager {
		private int index;
		private String path;

		public Tager(int index, String path) {
			this.index = index;
			this.path = path;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}
	}

	/**
	 * Requires the view's background to be an AnimationDrawable, as play_animation set in
	 * addViewContainer and stopAni provides.
	 */
	public void startAni(ImageView img) {
		AnimationDrawable aniDrawable = (AnimationDrawable) img.getBackground();
		aniDrawable.start();
	}

	/**
	 * Stops the animation and reassigns play_animation, so the view again holds a drawable that
	 * startAni can cast and start.
	 */
	public void stopAni(ImageView img) {
		AnimationDrawable aniDrawable = (AnimationDrawable) img.getBackground();
		aniDrawable.stop();
		// 把原先的停止状态的图片赋值过去
		img.setBackgroundResource(R.drawable.voice_ani3);
		img.setBackgroundResource(R.drawable.play_animation);
	}

	/**
	 * Reads today's year, month and day from the system clock; setData uses them to select the
	 * picker items.
	 */
	private void initDate() {
		Date date = new Date();
		SimpleDateFormat format_year = new SimpleDateFormat("yyyy");
		SimpleDateFormat format_moth = new SimpleDateFormat("MM");
		SimpleDateFormat format_day = new SimpleDateFormat("dd");
		year = Integer.parseInt(format_year.format(date));
		month = Integer.parseInt(format_moth.format(date));
		day = Integer.parseInt(format_day.format(date));
	}

	/**
	 * Builds the picker strings; day values below 10 get a leading zero, as months do.
	 */
	private void initData() {
		int i;
		years = new ArrayList<String>();
		for (i = 1949; i < 2100; i++) {
			years.add("" + i);
		}

		months = new ArrayList<String>();
		for (i = 1; i < 13; i++) {
			months.add(i < 10 ? "0" + i : "" + i);
		}

		days_b = new ArrayList<String>();
		days_m = new ArrayList<String>();
		days_s = new ArrayList<String>();
		days_ss = new ArrayList<String>();

		// One pass fills all four day lists: i < 31 gives 30 days, i < 30 gives 29 and i < 29
		// gives 28.
		for (i = 1; i < 32; i++) {
			days_b.add(i < 10 ? "0" + i : "" + i);
			if (i < 31)
				days_m.add(i < 10 ? "0" + i : "" + i);
			if (i < 30)
				days_s.add(i < 10 ? "0" + i : "" + i);
			if (i < 29)
				days_ss.add(i < 10 ? "0" + i : "" + i);
		}

	}

	/**
	 * Fills the pickers and wires each one to update its field and the date text; the last lines
	 * select today's values.
	 */
	private void setData() {

		date_year.setData(years);
		date_year.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				year = Integer.parseInt(text);

				updateTime(selected_date);
			}
		});

		date_month.setData(months);
		date_month.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				month = Integer.parseInt(text);
				// Picks the day list for the month; a year divisible by 4 gets the 29-day list for
				// February.
				if (year % 4 == 0 || year % 400 == 0) {
					if (month == 2) {
						// 闰年二月 29 天
						date_day.setData(days_s);
					} else if (month == 4 || month == 6 || month == 9 || month == 11) {
						date_day.setData(days_m);
					} else {
						date_day.setData(days_b);
					}
				} else {
					if (month == 2) {
						date_day.setData(days_ss);
					} else if (month == 4 || month == 6 || month == 9 || month == 11) {
						date_day.setData(days_m);
					} else {
						date_day.setData(days_b);
					}
				}
				// A day past the month's end moves to its last day, e.g. 31 to 30 in April.
				day = Math.min(day, month == 2 ? (year % 4 == 0 ? 29 : 28)
						: month == 4 || month == 6 || month == 9 || month == 11 ? 30 : 31);
				date_day.setSelected(day - 1);

				updateTime(selected_date);
			}
		});

		date_day.setData(days_b);
		date_day.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				day = Integer.parseInt(text);

				updateTime(selected_date);
			}
		});

		// Years start at 1949, so 2024 is index 75; months and days are 1-based, so they step back
		// one.
		date_year.setSelected(year - 1949);
		date_month.setSelected(month - 1);
		date_day.setSelected(day - 1);

	}

	/**
	 * Formats the chosen date as yyyy-MM-dd, the pattern postData parses; 2024, 3 and 7 give
	 * "2024-03-07".
	 */
	public void updateTime(TextView tv) {
		String month_;
		if (month < 10) {
			month_ = "0" + month;
		} else {
			month_ = "" + month;
		}
		String day_;
		if (day < 10) {
			day_ = "0" + day;
		} else {
			day_ = "" + day;
		}
		tv.setText(year + "-" + month_ + "-" + day_);
	}

	/**
	 * 101 is the gallery and 102 the camera. Either way the picture is scaled by getSmallBitmap,
	 * saved as a JPEG at quality 80 under a UUID name in static_file_path, and recorded as a file
	 * Uri in list_Uris with a new thumbnail.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == 200) {
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			// The stored Uri is the copy made here, not the gallery Uri, so the uploads and the
			// viewer read the saved JPEG.
			Uri uri = data.getData();
			String img_filepath = BitmapUtilsCompress.getRealFilePath(this, uri);
			Bitmap bitmap = BitmapUtilsCompress.getSmallBitmap(img_filepath);
			String filename = ProduceUUID.getUUID();
			img_filepath = static_file_path + filename + ".jpg";
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(img_filepath));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			uri = Uri.fromFile(new File(img_filepath));
			list_Uris.add(uri);
			addImageView(bitmap, uri);
		} else if (requestCode == 102 && resultCode == RESULT_OK) {
			// Prefers a Uri in the result and falls back to photoUri, the entry given to the
			// camera as EXTRA_OUTPUT.
			Uri mSaveUri = null;
			if (data != null && data.getData() != null) {
				mSaveUri = data.getData();
			}
			if (mSaveUri == null && photoUri != null) {
				mSaveUri = photoUri;
			}
			String filepath = BitmapUtilsCompress.getRealFilePath(this, mSaveUri);
			Bitmap bitmap = BitmapUtilsCompress.getSmallBitmap(filepath);
			String filename = ProduceUUID.getUUID();
			String img_filepath = static_file_path + filename + ".jpg";
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(img_filepath));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.v("TAG", img_filepath);
			mSaveUri = Uri.fromFile(new File(img_filepath));
			list_Uris.add(mSaveUri);

			addImageView(bitmap, mSaveUri);
		}
	}

	/**
	 * Adds a 133 px thumbnail with the same margins as the add button. Its ImgTager Uri links it
	 * to list_Uris, so the viewer and the delete dialog can find its entry.
	 */
	public void addImageView(Bitmap bitmap, Uri uri) {
		final ImageView img = new ImageView(this);
		ImgTager img_tager = new ImgTager(uri);
		LayoutParams img_params = new LayoutParams(133, 133);
		img_params.setMargins(12, 12, 12, 12);
		img.setScaleType(ScaleType.FIT_XY);
		img.setImageBitmap(bitmap);
		img.setLayoutParams(img_params);
		img.setTag(img_tager);
		// Opens ScanPictureActivity with the paths of all pictures and the position of the tapped
		// one.
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ImgTager img_tager = (ImgTager) v.getTag();
				Uri uri = img_tager.getUri();
				int position = getPosition(list_Uris, uri);
				Intent intent = new Intent(CrimeRecordQueryActivity.this, ScanPictureActivity.class);
				ArrayList<String> filepath_list = new ArrayList<String>();
				for (int i = 0; i < list_Uris.size(); i++) {
					String filepath = BitmapUtilsCompress.getRealFilePath(CrimeRecordQueryActivity.this, list_Uris.get(i));
					filepath_list.add(filepath);
				}
				intent.putStringArrayListExtra("filepath_list", filepath_list);
				intent.putExtra("total_index", list_Uris.size());
				intent.putExtra("current_index", position);
				startActivity(intent);

			}
		});
		// Remembers the pressed thumbnail for the confirm action of img_dialog built in
		// createBigDiaglog.
		img.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				current_long_click_view = v;
				img_dialog.show();
				return true;
			}
		});
		img_container.addView(img);
		// Checked by the add button to cap thumbnails at three; the delete dialog lowers it.
		conut_img++;
	}

	/**
	 * Returns the index of the first equal Uri, or list.size() when none matches; for [a, b, c]
	 * and b the result is 1.
	 */
	public int getPosition(ArrayList<Uri> list, Uri uri) {
		int i;
		for (i = 0; i < list.size(); i++) {
			if (list.get(i).equals(uri)) {
				break;
			}
		}
		return i;
	}

	/**
	 * Built once in inintView and reused for every long press. Confirming removes the remembered
	 * thumbnail, its Uri and one from the thumbnail count.
	 */
	public void createBigDiaglog() {
		img_dialog = new Dialog(mContext, R.style.custom_dialog);
		View view = View.inflate(mContext, R.layout.activity_two_operation_bt_dialog, null);
		TextView message_tv = (TextView) view.findViewById(R.id.message_tv);
		TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
		TextView confirm_tv = (TextView) view.findViewById(R.id.look_tv);
		confirm_tv.setText("确认");
		message_tv.setText("点击确定删除照片");
		cancel_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				img_dialog.dismiss();
			}
		});
		confirm_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				img_dialog.dismiss();
				img_container.removeView(current_long_click_view);
				ImgTager tag = (ImgTager) current_long_click_view.getTag();
				Uri uri = tag.getUri();
				list_Uris.remove(uri);
				conut_img--;
			}
		});
		img_dialog.setCanceledOnTouchOutside(true);
		img_dialog.setContentView(view);
		Util.setDialogWidth(img_dialog, mContext, 70);
	}

	/**
	 * Tag holding a thumbnail's file Uri, used to find and remove its entry in list_Uris.
	 */
	class ImgTager {
		private Uri uri;

		public ImgTager(Uri uri) {
			this.uri = uri;
		}

		public Uri getUri() {
			return uri;
		}

		public void setUri(Uri uri) {
			this.uri = uri;
		}
	}

	/**
	 * Releases the player made by playRecord, if any, before the activity goes.
	 */
	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}

		super.onDestroy();
	}
	
	/**
	 * Delete button of each person row: removes the button's parent from linearLayout_p and lowers
	 * mQueriedPerson, so the submit loops keep reading only existing rows.
	 */
	OnClickListener btnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.queried_person_del_info:
				// 将被查询自然人的信息条目的父布局移除
				linearLayout_p.removeView((View) v.getParent());
				mQueriedPerson--;
				break;
			}
		}

	};

}
