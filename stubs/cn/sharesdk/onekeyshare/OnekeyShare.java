/*
 * Stand-in for ShareSDK (cn.sharesdk), the social share service, which no registry serves: only the
 * members this project calls. No account or server is reached; OnekeyShare.show() hands the text to
 * the system share chooser.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;

public class OnekeyShare {
	private String text = "";
	private String title = "";
	private String url = "";
	private String imagePath;
	private String imageUrl;
	private String platform;
	private ShareContentCustomizeCallback callback;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Title URL, comment, site, venue and silent are dropped here, unlike OnekeyShare, which
	 * passes them on with the share.
	 */
	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	// The platform set, or the text message one when none is: its params go through the
	// customize callback, then the text (and the URL when the text lacks it) to the chooser.
	public void show(Context context) {
		Platform chosen = SinaWeibo.NAME.equals(platform) ? new SinaWeibo()
				: platform == null || ShortMessage.NAME.equals(platform) ? new ShortMessage() : new Platform(platform);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText(text);
		params.setImagePath(imagePath);
		params.setImageUrl(imageUrl);
		if (callback != null) {
			callback.onShare(chosen, params);
		}
		String shared = params.getText();
		// The URL defaults to "", which every text contains, so nothing is added when no URL is
		// set.
		if (url != null && !shared.contains(url)) {
			shared += "\r\n" + url;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, shared);
		context.startActivity(Intent.createChooser(intent, title).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
