// Stand-in for ShareSDK's Platform: share() hands title, text and link to Android's own share sheet (ACTION_SEND).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

public class Platform {

	public static final int SHARE_IMAGE = 2;

	private final Context context;
	private final String name;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public Context getContext() {
		return context;
	}

	public String getName() {
		return name;
	}

	/**
	 * share() never reads shareType or imagePath, so an image share sends only text; ShareSDK's
	 * Platform posts the picture to the named platform.
	 */
	public void share(ShareParams sp) {
		String text = sp.text == null ? "" : sp.text;
		String link = sp.url != null ? sp.url : sp.imageUrl;
		if (link != null && !text.contains(link)) {
			text += " " + link;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, sp.title);
		intent.putExtra(Intent.EXTRA_TEXT, text.trim());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static class ShareParams {
		String title, text, url, imageUrl, imagePath;
		int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
