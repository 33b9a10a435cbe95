/*
 * ShareSDK callback that rewrites the share text for each platform. It starts from the share_title
 * string. For WechatMoments, SinaWeibo, TencentWeibo or ShortMessage it appends that platform's
 * own string and sets the result as the text. Any other platform leaves paramsToShare unchanged.
 */
package com.fenrerix.liaojian.settings_activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.fenrerix.liaojian.R;

/** 快捷分享项目自定义分享内容的回调方法演示 */
public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		String text =platform.getContext()
				.getString(R.string.share_title);

		// Platform names are matched as exact strings; for example, WechatMoments gets share_title
		// followed by share_to_wechatmoment.
		if ("WechatMoments".equals(platform.getName())) {
			text += platform.getContext()
					.getString(R.string.share_to_wechatmoment);
			paramsToShare.setText(text);
		} else if ("SinaWeibo".equals(platform.getName())) {
			text += platform.getContext().getString(
					R.string.share_to_sina);
			paramsToShare.setText(text);
		} else if ("TencentWeibo".equals(platform.getName())) {
			text += platform.getContext().getString(
					R.string.share_to_tencent);
			paramsToShare.setText(text);
		} else if ("ShortMessage".equals(platform.getName())) {
			text +=platform.getContext().getString(
					R.string.share_to_sms);
			paramsToShare.setText(text);
		}
	}

}
