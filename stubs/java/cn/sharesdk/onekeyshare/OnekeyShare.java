// Stand-in for ShareSDK's one-key share dialog: show() hands title, text and link to Android's share sheet.
// Fields only the real service's platforms read (comment, venue, site, file) are accepted and dropped.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

	private final Platform.ShareParams sp = new Platform.ShareParams();
	private String url, titleUrl, platform;

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		sp.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		sp.setText(text);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		sp.setImageUrl(imageUrl);
	}

	public void setImagePath(String imagePath) {
		sp.setImagePath(imagePath);
	}

	public void setFilePath(String filePath) {
	}

	public void setComment(String comment) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void show(Context ctx) {
		ShareSDK.initSDK(ctx);
		sp.setUrl(url != null ? url : titleUrl);
		ShareSDK.getPlatform(platform).share(sp);
	}
}
