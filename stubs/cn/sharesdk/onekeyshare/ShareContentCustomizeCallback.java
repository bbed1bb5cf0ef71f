/*
 * Stand-in for ShareSDK (cn.sharesdk), the social share service, which no registry serves: only the
 * members this project calls. No account or server is reached; OnekeyShare.show() hands the text to
 * the system share chooser.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
