/*
 * Runs an unbound background service whose only behaviour is to stop itself when an
 * "ACTION_STOP_SERVICE" broadcast arrives. The receiver is registered in onCreate and unregistered
 * in onDestroy, so it lives exactly as long as the service.
 */
package com.ds.bluetooth;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * 蓝牙界面的服务：收到 ACTION_STOP_SERVICE 广播时停止
 */
public class BluetoothClientService extends Service {
	private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			stopSelf();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(stopReceiver, new IntentFilter("ACTION_STOP_SERVICE"));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(stopReceiver);
		super.onDestroy();
	}
}
