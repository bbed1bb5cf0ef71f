/*
 * Manages Bluetooth from one screen: two toggles turn the adapter on or off and make the phone
 * discoverable for 120 seconds with a visible countdown, and a scan sorts nearby devices into
 * bonded and unbonded lists that ClientListListener displays. onCreate styles the title bar from
 * cached settings, wires the listeners and calls operbluetooth. operbluetooth either asks the
 * system to enable Bluetooth, with the answer arriving in onActivityResult under request code 1,
 * or starts discoverability and discovery directly. A receiver registered in onStart and
 * unregistered in onStop feeds scan and bond-state broadcasts into the two shared lists. Leaving
 * through the back key or the title image cancels discovery and broadcasts ACTION_STOP_SERVICE.
 */
package com.ds.bluetooth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.Detail;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BluetoothActivity extends Activity {
	private static final int REQUEST_DISCOVERABLE_BLUETOOTH = 3;
	private static final String tag = "蓝牙";
	/**
	 * Null on hardware without Bluetooth; operbluetooth checks for this.
	 */
	private BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
	/**
	 * The same list objects are passed to ClientListListener, so the receiver's additions and
	 * removals here are what it displays; both lists are cleared before each discovery.
	 */
	private ArrayList<BluetoothDevice> unbondDevices = new ArrayList<BluetoothDevice>();
	private ArrayList<BluetoothDevice> bondDevices = new ArrayList<BluetoothDevice>();
	public static String packagename="";
	private MyGridView unbondDevicesListView;
	private MyGridView bondDevicesListView;
	private ClientListListener clientListListener;
	ToggleButton openDevices;
	ToggleButton ensureDevices;
	TextView timer;
	TimeCount time;
	public RelativeLayout releativelayoutserach;
	ProgressBar progressbar;
	ProgressDialog progressDialog= null;
	TextView unbondtext;
	TextView bondtext;
	/**
	 * Replaced in onCreate by Detail.getCache(null); only the first map is read, for display
	 * settings.
	 */
	List<Map<String, String>> receiveDates = new ArrayList<Map<String, String>>();
	RelativeLayout layout_top;
	ImageView iv_title;

	@Override
	protected void onStart() {
		// The service is started on every onStart; leaving the screen broadcasts
		// ACTION_STOP_SERVICE rather than calling stopService.
		Intent startService = new Intent(this, BluetoothClientService.class);
		startService(startService);
		IntentFilter intent = new IntentFilter();
		intent.addAction(BluetoothDevice.ACTION_FOUND);
		intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(searchDevices, intent);
		super.onStart();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		receiveDates = Detail.getCache(null);
		// The value "0" hides the title bar and sets full-screen mode.
		if (receiveDates.get(0).get("IsClosePhoneState").equalsIgnoreCase("0")) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.layout_bluetooth);
		layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		final float SCALE = this.getResources().getDisplayMetrics().density;
		ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
		// Converts the cached height from dp to pixels and rounds: "48" at density 2.0 gives
		// 48*2+0.5 = 96.5, truncated to 96; at density 1.5 it gives 72.5, truncated to 72.
		layoutParams.height = (int) (Integer.parseInt(receiveDates.get(0)
				.get("TitleBarHeight")) * SCALE + 0.5f);
		layout_top.setLayoutParams(layoutParams);
		layout_top.setBackgroundColor(Color.parseColor(receiveDates.get(0)
				.get("tihuan")));
		iv_title = (ImageView) findViewById(R.id.iv_title);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		unbondDevicesListView = (MyGridView) findViewById(R.id.unbondDevices);
		bondDevicesListView = (MyGridView) findViewById(R.id.bondDevices);
		bondDevicesListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		unbondDevicesListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		unbondtext = (TextView) findViewById(R.id.unbondtext);
		bondtext = (TextView) findViewById(R.id.bondtext);
		timer = (TextView) findViewById(R.id.timer);
		releativelayoutserach = (RelativeLayout) findViewById(R.id.releativelayoutserach);
		openDevices = (ToggleButton) findViewById(R.id.openDevices);
		ensureDevices = (ToggleButton) findViewById(R.id.ensureDevices);
		packagename = getPackageName();
		// Tapping the search area empties both lists so they refill from ACTION_FOUND broadcasts
		// as discovery runs.
		releativelayoutserach.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				unbondDevices.clear();
				bondDevices.clear();
				bluetooth.startDiscovery();
				progressbar.setVisibility(View.VISIBLE);
			}
		});
		// 120000 ms with one-second ticks matches the 120-second discoverable duration passed to
		// setDiscoverableTimeout.
		time = new TimeCount(120000, 1000);
		// time must exist first because this may start it; the toggle listeners are attached
		// afterwards, so the setChecked calls made here do not fire them.
		operbluetooth();
		openDevices.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (!bluetooth.isEnabled()) {// 开启成功后勾上时不再请求
						Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
						startActivityForResult(mIntent, 1);
					}
				} else {
					boolean originalBluetooth = (bluetooth != null && bluetooth
							.isEnabled());
					// Turning the adapter off also ends discoverability, stops the countdown and
					// hides both lists; ensureDevices.setChecked(false) fires that toggle's own
					// listener as well.
					if (originalBluetooth) {
						ensureDevices.setChecked(false);
						closeDiscoverableTimeout();
						time.cancel();
						timer.setText("对附近所有设备设置可见");
						Toast.makeText(BluetoothActivity.this, "蓝牙已关闭", Toast.LENGTH_LONG).show();
						unbondDevicesListView.setVisibility(View.GONE);
						bondDevicesListView.setVisibility(View.GONE);
						unbondtext.setVisibility(View.GONE);
						bondtext.setVisibility(View.GONE);
						bluetooth.disable();
					}
				}
			}
		});
		// Checked makes the phone discoverable for 120 seconds and starts the countdown; unchecked
		// ends discoverability and restores the plain label.
		ensureDevices.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					setDiscoverableTimeout(120);
					time.start();
				} else {
					closeDiscoverableTimeout();
					time.cancel();
					timer.setText("对附近所有设备设置可见");
					
				}
			}
		});
		iv_title.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 退出服务
				bluetooth.cancelDiscovery();
				progressbar.setVisibility(View.GONE);
				Intent stopService = new Intent("ACTION_STOP_SERVICE");
				sendBroadcast(stopService);
				finish();

			}
		});
		// Built after operbluetooth, with the shared lists and views; the first call shows the
		// bonded list straight away.
		clientListListener = new ClientListListener(this, bluetooth, unbondDevices, bondDevices,
				unbondDevicesListView, bondDevicesListView,bondtext, unbondtext, progressbar);
		clientListListener.addBondDevicesToListView();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception here is printed and swallowed.
		try {

			// Both enable requests, here and in the openDevices listener, use request code 1.
			if (requestCode == 1) {
				if (resultCode == RESULT_OK) {
					Toast.makeText(this, "蓝牙已开启", Toast.LENGTH_LONG).show();
					unbondDevicesListView.setVisibility(View.VISIBLE);
					bondDevicesListView.setVisibility(View.VISIBLE);
					unbondtext.setVisibility(View.VISIBLE);
					bondtext.setVisibility(View.VISIBLE);
					// These listeners are attached by now, so setChecked fires them; the
					// openDevices listener skips its request because the adapter is already
					// enabled.
					openDevices.setChecked(true);
					ensureDevices.setChecked(true);
					setDiscoverableTimeout(120);
					time.start();
					unbondDevices.clear();
					bondDevices.clear();
					bluetooth.startDiscovery();
					progressbar.setVisibility(View.VISIBLE);
				} else {
					// Unticking fires the openDevices listener, which does nothing further because
					// the adapter is still off.
					openDevices.setChecked(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判断并打开蓝牙，已开启时设置可见并开始搜索
	public void operbluetooth() {
		if (bluetooth == null) {
			// 提示没有检测到蓝牙设备
			Toast.makeText(this, "没有检测到蓝牙设备", Toast.LENGTH_LONG).show();
			finish();
		} else {
			boolean originalBluetooth = (bluetooth != null && bluetooth
					.isEnabled());
			if (!originalBluetooth) {
				Intent mIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Enabling is asynchronous; discoverability and scanning then start in
				// onActivityResult.
				startActivityForResult(mIntent, 1);

			} else {
				openDevices.setChecked(true);
				ensureDevices.setChecked(true);
				setDiscoverableTimeout(120);
				time.start();
				unbondDevices.clear();
				bondDevices.clear();
				bluetooth.startDiscovery();
				progressbar.setVisibility(View.VISIBLE);

			}
		}
	}

	// 打开设置可见
	public void setDiscoverableTimeout(int timeout) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			// The methods are looked up by name through reflection; if lookup or invocation
			// throws, the trace is printed and the scan mode stays as it was.
			Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod(
					"setDiscoverableTimeout", int.class);
			setDiscoverableTimeout.setAccessible(true);
			Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode",
					int.class, int.class);
			setScanMode.setAccessible(true);

			setDiscoverableTimeout.invoke(adapter, timeout);
			// Sets connectable-and-discoverable mode for timeout seconds, after the timeout value
			// itself has been set.
			setScanMode.invoke(adapter,
					BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE,
					timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 关闭可见性
	public void closeDiscoverableTimeout() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod(
					"setDiscoverableTimeout", int.class);
			setDiscoverableTimeout.setAccessible(true);
			Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode",
					int.class, int.class);
			setScanMode.setAccessible(true);

			// A one-second timeout with SCAN_MODE_CONNECTABLE leaves the adapter connectable but
			// no longer discoverable.
			setDiscoverableTimeout.invoke(adapter, 1);
			setScanMode.invoke(adapter,
					BluetoothAdapter.SCAN_MODE_CONNECTABLE,
					1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver searchDevices = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				setTitle("扫描设备...");

			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				Log.v("调试", "设备搜索完毕");
				setTitle("选择连接的设备");
				progressbar.setVisibility(View.GONE);
				// Refreshes the bonded list once the scan ends.
				clientListListener.addBondDevicesToListView();
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Devices are routed by bond state; BluetoothDevice equality compares addresses,
				// so the contains checks drop repeat reports of the same device.
				if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
					if (!bondDevices.contains(device)) {
						bondDevices.add(device);
						clientListListener.addBondDevicesToListView();
					}
				} else {
					if (!unbondDevices.contains(device)) {
						unbondDevices.add(device);
						clientListListener.addUnbondDevicesToListView();
					}
				}
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED
					.equals(action)) {
				// 设备配对状态发生改变
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// A bond change moves a device between the two lists and refreshes both views; the
				// contains guards keep a repeated broadcast from moving it twice.
				switch (device.getBondState()) {
				case BluetoothDevice.BOND_NONE:
					Toast.makeText(BluetoothActivity.this, "取消配对",
							Toast.LENGTH_SHORT).show();
					if (!unbondDevices.contains(device)) {
						bondDevices.remove(device);
						unbondDevices.add(device);
						clientListListener.addBondDevicesToListView();
						clientListListener.addUnbondDevicesToListView();
					}
					break;
				case BluetoothDevice.BOND_BONDING:
					Toast.makeText(BluetoothActivity.this, "正在配对",
							Toast.LENGTH_SHORT).show();
					break;
				case BluetoothDevice.BOND_BONDED:
					Toast.makeText(BluetoothActivity.this, "完成配对",
							Toast.LENGTH_SHORT).show();
					if (!bondDevices.contains(device)) {
						bondDevices.add(device);
						unbondDevices.remove(device);
						clientListListener.addBondDevicesToListView();
						clientListListener.addUnbondDevicesToListView();
					}
					break;
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			bluetooth.cancelDiscovery();
			progressbar.setVisibility(View.GONE);
			// 退出服务
			Intent stopService = new Intent("ACTION_STOP_SERVICE");
			sendBroadcast(stopService);
			finish();
		}
		// Returns false for every key, including Back after finishing.
		return false;

	}
	@Override
	protected void onStop() {
		// Pairs with registerReceiver in onStart, so broadcasts stop arriving once the screen is
		// no longer visible.
		unregisterReceiver(searchDevices);
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Cancelling keeps onTick and onFinish from touching the views after the activity is gone.
		time.cancel();
		super.onDestroy();
	}
	/**
	 * Drives the discoverability countdown label and turns visibility off when the countdown
	 * expires.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Unticking ensureDevices here also fires its listener, which repeats the close and
			// cancel.
			closeDiscoverableTimeout();
			ensureDevices.setChecked(false);
			timer.setText("对附近所有设备设置可见");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates: 59500 ms left shows 59 seconds.
			timer.setText("对附近所有设备设置可见("
					+ millisUntilFinished / 1000 + "秒)");
		}
	}

}
