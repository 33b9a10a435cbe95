/*
 * Picture viewer. It reads the path list and the starting index from the Intent, shows the picture
 * at current_index with its position, and steps left or right with the two buttons, stopping at
 * either end.
 */
package com.fenrerix.liaojian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.util.BitmapUtilsCompress;

import java.util.ArrayList;

/**
 * 图片浏览：显示 filepath_list 中的图片，从 current_index 开始，左右切换
 */
public class ScanPictureActivity extends BaseActivity {
	private ArrayList<String> filepath_list;
	private int total_index, current_index;
	private ImageView iv_scan_picture;
	private TextView tv_scan_index;

	@Override
	public int getLayout() {
		return R.layout.scan_picture;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("查看图片");
		setLeftLayoutBlack();
		// Required extra; without it, the size() call below fails.
		filepath_list = getIntent().getStringArrayListExtra("filepath_list");
		// Defaults to the list length, so five paths give a counter ending in /5.
		total_index = getIntent().getIntExtra("total_index", filepath_list.size());
		current_index = getIntent().getIntExtra("current_index", 0);
		iv_scan_picture = (ImageView) findViewById(R.id.iv_scan_picture);
		tv_scan_index = (TextView) findViewById(R.id.tv_scan_index);
		setViewClick(R.id.btn_scan_left);
		setViewClick(R.id.btn_scan_right);
		showPicture();
	}

	private void showPicture() {
		iv_scan_picture.setImageBitmap(BitmapUtilsCompress.getSmallBitmap(filepath_list.get(current_index)));
		// The counter is one-based: index 0 of 5 shows 1/5.
		tv_scan_index.setText((current_index + 1) + "/" + total_index);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_scan_left:
			if (current_index > 0) {
				current_index--;
				showPicture();
			}
			break;
		case R.id.btn_scan_right:
			// Stops at the last path in the list; with 5 paths, index 4 is the end.
			if (current_index < filepath_list.size() - 1) {
				current_index++;
				showPicture();
			}
			break;
		}
	}

	@Override
	public void onResponsed(Request req) {
	}
}
