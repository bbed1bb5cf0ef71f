/*
 * Answers connectivity questions from the active network reported by ConnectivityManager. Each
 * check returns false when there is no manager or no active network.
 */
package com.oblarel.YdbDev.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {
	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	// 网络是否已连接
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	// 是否为wifi连接
	public static boolean isWifiContected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Wi-Fi needs both a connected state and the TYPE_WIFI network type, so a connected mobile
		// network returns false.
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	// 网络是否可用
	public static boolean detect(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Uses isAvailable instead of isConnected, so this can be true while a connection is still
		// being set up.
		return info != null && info.isAvailable();
	}
}
