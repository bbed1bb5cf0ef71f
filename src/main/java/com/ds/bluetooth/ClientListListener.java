/*
 * Fills two grid views with Bluetooth devices. Bonded devices are merged from the adapter into the
 * caller's bondDevices list, and unbonded devices are shown exactly as they stand in the caller's
 * unbondDevices list. Both lists are shared with the caller and changed here, so whoever adds to
 * unbondDevices must call addUnbondDevicesToListView again to refresh the grid. Tapping an
 * unbonded entry stops discovery, hides the progress bar and asks that device to bond.
 */
package com.ds.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把已配对和搜索到的设备显示在两个列表里，点击未配对的设备开始配对
 */
public class ClientListListener {
	private Context context;
	private BluetoothAdapter bluetoothAdapter;
	private List<BluetoothDevice> unbondDevices;
	private List<BluetoothDevice> bondDevices;
	private MyGridView unbondDevicesListView;
	private MyGridView bondDevicesListView;
	private TextView bondtext;
	private TextView unbondtext;
	private ProgressBar progressbar;

	public ClientListListener(Context context, BluetoothAdapter bluetoothAdapter,
			List<BluetoothDevice> unbondDevices, List<BluetoothDevice> bondDevices,
			MyGridView unbondDevicesListView, MyGridView bondDevicesListView,
			TextView bondtext, TextView unbondtext, ProgressBar progressbar) {
		this.context = context;
		this.bluetoothAdapter = bluetoothAdapter;
		this.unbondDevices = unbondDevices;
		this.bondDevices = bondDevices;
		this.unbondDevicesListView = unbondDevicesListView;
		this.bondDevicesListView = bondDevicesListView;
		this.bondtext = bondtext;
		this.unbondtext = unbondtext;
		this.progressbar = progressbar;
	}

	/**
	 * Builds a new adapter on each call and labels each device by its name, or by its hardware
	 * address when the name is null. Labels keep the list's order, so grid position i maps to
	 * devices.get(i).
	 */
	private ArrayAdapter<String> names(List<BluetoothDevice> devices) {
		List<String> names = new ArrayList<String>();
		for (BluetoothDevice device : devices) {
			names.add(device.getName() != null ? device.getName() : device.getAddress());
		}
		return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names);
	}

	// 已配对设备：适配器里已配对的和搜索到的
	public void addBondDevicesToListView() {
		if (bluetoothAdapter != null && bluetoothAdapter.getBondedDevices() != null) {
			for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
				// contains relies on BluetoothDevice equality, so repeated calls do not add the
				// same bonded device twice.
				if (!bondDevices.contains(device)) {
					bondDevices.add(device);
				}
			}
		}
		bondtext.setVisibility(View.VISIBLE);
		bondDevicesListView.setAdapter(names(bondDevices));
	}

	// 搜索到的未配对设备，点击后配对
	public void addUnbondDevicesToListView() {
		unbondtext.setVisibility(View.VISIBLE);
		unbondDevicesListView.setAdapter(names(unbondDevices));
		unbondDevicesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				bluetoothAdapter.cancelDiscovery();
				progressbar.setVisibility(View.GONE);
				// The position is used as an index into unbondDevices, which matches the order
				// names() gave the grid.
				unbondDevices.get(position).createBond();
			}
		});
	}
}
