/*
 * Shows one picture full screen. The title and the image address both come from the starting
 * intent's "title" and "imageUrl" extras.
 */
package com.fenrerix.liaojian.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;

/**
 * 查看大图
 */
public class NewsImageInfoActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.activity_news_image_info;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle(getIntent().getStringExtra("title"));
		setLeftLayoutBlack();
		hideLeftText();
		ImageView iv = (ImageView) findViewById(R.id.iv_news_image_info);
		// xUtils BitmapUtils loads the picture from the address into the view. No request goes
		// through execApi, so onResponsed stays empty.
		new BitmapUtils(mContext).display(iv, getIntent().getStringExtra("imageUrl"));
	}

	@Override
	public void OnViewClick(View v) {
	}

	@Override
	public void onResponsed(Request req) {
	}
}
