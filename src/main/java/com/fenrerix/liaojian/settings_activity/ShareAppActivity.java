/*
 * Share screen with seven targets. Every tap first builds ShareParams through getShareParams,
 * which also initialises ShareSDK. The two Wechat rows share those params directly through their
 * platform objects. The QQ, QZone and both Weibo rows go through showShare, which sets up a
 * OnekeyShare dialog bound to a single platform. The SMS row opens the system messaging screen
 * with a prefilled body. Both sharing paths attach share.png from the recoder folder under
 * FilePathUtil's path.
 */
package com.fenrerix.liaojian.settings_activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.util.FilePathUtil;

public class ShareAppActivity extends BaseActivity {

	private LinearLayout ll_wechat;
	private LinearLayout ll_wechat_moments;
	private LinearLayout ll_qq;
	private LinearLayout ll_qqzone;
	private LinearLayout ll_tencent_weibo;
	private LinearLayout ll_sina_weibo;
	private LinearLayout ll_sms;
	/**
	 * Nothing in this class assigns it, so showShare falls back to the local share.png for the
	 * thumbnail.
	 */
	String imageUrl = null;
	/**
	 * Computed once when the activity object is constructed; share.png is appended to it each time
	 * a share is built.
	 */
	String filepath =FilePathUtil.getFilePath()+"/recoder/";
	String  title;
	 

	@Override
	public int getLayout() {
		return R.layout.activity_share_app;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		// Read from resources once the context is available; showShare uses it as the share title,
		// while getShareParams reads the app name again itself.
		title = mContext.getString(R.string.app_name);
		setTitle("告诉朋友");
		setLeftLayoutBlack();
		hideLeftText();
		initView();
	}

	private void initView() {
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_wechat.setOnClickListener(this);
		ll_wechat_moments = (LinearLayout) findViewById(R.id.ll_wechat_moments);
		ll_wechat_moments.setOnClickListener(this);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		ll_qq.setOnClickListener(this);
		ll_qqzone = (LinearLayout) findViewById(R.id.ll_qqzone);
		ll_qqzone.setOnClickListener(this);
		ll_tencent_weibo = (LinearLayout) findViewById(R.id.ll_tencent_weibo);
		ll_tencent_weibo.setOnClickListener(this);
		ll_sina_weibo = (LinearLayout) findViewById(R.id.ll_sina_weibo);
		ll_sina_weibo.setOnClickListener(this);
		ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
		ll_sms.setOnClickListener(this);
	}

	
	@Override
	public void onResponsed(Request req) {

	}

	@Override
	public void OnViewClick(View v) {

		// Built before the switch so that ShareSDK.initSDK has already run when the Wechat cases
		// call ShareSDK.getPlatform.
		Platform.ShareParams shareparam = getShareParams(v);
		Platform platform = null;

		switch (v.getId()) {
		case R.id.ll_wechat:

			// Shares straight away with the params prepared above, without going through the
			// OnekeyShare dialog.
			platform = ShareSDK.getPlatform("Wechat");
			platform.share(shareparam);

			break;

		case R.id.ll_wechat_moments:
			platform = ShareSDK.getPlatform("WechatMoments");
			platform.share(shareparam);
			break;

		case R.id.ll_qq:
			// Opens the OnekeyShare dialog preset to QQ; the QZone row and both Weibo rows use the
			// same path with their own platform name.
			showShare(false, QQ.NAME);
			break;

		case R.id.ll_qqzone:
			showShare(false, QZone.NAME);
			break;

		case R.id.ll_tencent_weibo:
			showShare(false, TencentWeibo.NAME);
			break;

		case R.id.ll_sina_weibo:
			showShare(false, SinaWeibo.NAME);
			break;

		case R.id.ll_sms:

			String smsBody = "我正在使用沈阳检察,觉得真不错,推荐给你哦~~ 地址:http://www.pgyer.com/R3Ap";
			Uri smsToUri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
			intent.putExtra("sms_body", smsBody);
			intent.setType("vnd.android-dir/mms-sms");
			startActivity(intent);
			break;
		}
	}

	private Platform.ShareParams getShareParams(View v) {

		// Runs with this activity's context on every call, because getShareParams is called for
		// each tap.
		ShareSDK.initSDK(mContext);
		Platform.ShareParams sp = new Platform.ShareParams();

		sp.setTitle(mContext.getString(R.string.app_name));
		sp.setText("你值得拥有");
		sp.setShareType(4);
		sp.setUrl("http://www.pgyer.com/e4vQ");
		sp.setImagePath(filepath+"share.png");
		return sp;
	}

	private void showShare(boolean silent, String platform) {
		ShareSDK.initSDK(mContext);
		final OnekeyShare oks = new OnekeyShare();
		oks.setDialogMode();	
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(title);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl("http://www.pgyer.com/R3Ap");
		// text是分享文本，所有平台都需要这个字段
		oks.setText("你值得拥有"+"http://www.pgyer.com/R3Ap");

		oks.setFilePath(filepath+"share.png");
		oks.setComment("1");
		// venueName是分享社区名称，仅在Foursquare使用
		oks.setVenueName("2");
		// venueDescription是分享社区描述，仅在Foursquare使用
		oks.setVenueDescription("3");
		// 设置缩略图
		if (imageUrl != null && !imageUrl.equals(""))
			oks.setImageUrl(imageUrl);
		else
			oks.setImagePath(filepath+"share.png");

		// url在微信、微博，Facebook等平台中使用
		oks.setUrl("http://www.pgyer.com/R3Ap");
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("http://www.pgyer.com/R3Ap");

		// 直接分享到指定平台
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// Everything configured above must be set before show is called, since show receives this
		// activity as its context.
		oks.show(this);
	}

}
