package com.fenrerix.liaojian.util;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtil {

	/**
	 * Opens the share sheet with the title, text, link and picture. docId, type and silent are
	 * taken from the pages' share calls and are not part of what is shared.
	 */
	public void showShare(Context context, String imageUrl, String text, String title, String url,
			String docId, String type, boolean silent) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(title);
		oks.setText(text);
		oks.setUrl(url);
		if (imageUrl != null && imageUrl.length() > 0) {
			oks.setImageUrl(imageUrl);
		}
		oks.show(context);
	}
}
