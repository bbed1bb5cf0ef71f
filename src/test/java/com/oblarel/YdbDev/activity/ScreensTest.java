package com.oblarel.YdbDev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ds.bluetooth.BluetoothActivity;
import com.ds.bluetooth.BluetoothClientService;
import com.oblarel.YdbDev.ansyimageutil.FileManager;
import com.oblarel.YdbDev.appbywta.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The splash ad, the crop screen and the Bluetooth screen. */
public class ScreensTest extends AppTestBase {
	/**
	 * Writes a blank PNG of the given size, making its folders first, and returns the same file so
	 * calls can nest.
	 */
	private static File image(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * Runs main-looper tasks due within the given time, so countdowns advance without real
	 * waiting.
	 */
	private static void idleFor(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void withoutAnAdTheCoverWaitsForThePageAndAnAdCountsDownOrOpensItsLink() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("first", 0).edit().putBoolean("isfrist", false).commit();
		File ad = image(external("wta/ad.png"), 60, 40);
		// A stored size one byte off the ad file's length: no ad is shown, and the cover stays
		// until the first page reports it has finished loading.
		app.getSharedPreferences("filename", 0).edit().putLong("size", ad.length() + 1).commit();
		ZitianNewsActivity main = startMain();
		assertEquals(View.VISIBLE, main.findViewById(R.id.releativeviewpager).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ivprogresscloud).getVisibility());
		assertEquals("file:///android_asset/www/index.html", AboutActivity.webView.getUrl());
		WebView tab = (WebView) AboutActivity.webView.getView();
		shadowOf(tab).getWebViewClient().onPageFinished(tab, tab.getUrl());
		idle();
		assertEquals(View.GONE, main.findViewById(R.id.releativeviewpager).getVisibility());

		// The stored size now equals the file's length, so this start shows the ad with a
		// countdown.
		app.getSharedPreferences("filename", 0).edit().putLong("size", ad.length()).putString("times", "2")
				.putString("iconlinks", "http://ad.example/").commit();
		// Cleared so the null check below shows that no page is created while the ad runs.
		AboutActivity.webView = null;
		main = startMain();
		View adver = main.findViewById(R.id.releativeadver);
		idleFor(1000);
		assertEquals(View.VISIBLE, adver.getVisibility());
		assertEquals("3", ((TextView) main.findViewById(R.id.advertext)).getText().toString());
		assertNull(AboutActivity.webView);
		// About 4.1 s after the start in all, the ad is gone and the first page has been created.
		idleFor(3100);
		assertEquals(View.GONE, adver.getVisibility());
		assertEquals("file:///android_asset/www/index.html", AboutActivity.webView.getUrl());

		main = startMain();
		idleFor(1000);
		// Tapping the ad opens its link in NewAboutActivity and hides the ad at once.
		main.findViewById(R.id.iv).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(NewAboutActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://ad.example/", page.getStringExtra("weburl"));
		assertEquals(View.GONE, main.findViewById(R.id.releativeadver).getVisibility());
		// pages opened and closed are not kept for the exit
		for (int i = 0; i < 3; i++) {
			Robolectric.buildActivity(NewAboutActivity.class, page).setup().get().finish();
		}
		// mList is private, so it is read by reflection; the cast assumes it holds activities.
		Field opened = SysApplication.class.getDeclaredField("mList");
		opened.setAccessible(true);
		int closed = 0;
		for (Activity activity : (List<Activity>) opened.get(SysApplication.getInstance())) {
			closed += activity.isFinishing() ? 1 : 0;
		}
		assertEquals(1, closed);
	}

	/**
	 * Asks for a 50 x 40 crop; only the first flag is used, as an extra set to "1".
	 */
	private static CropImageActivity crop(File image, String... flag) throws Exception {
		Intent intent = new Intent().putExtra("path", image.getPath()).putExtra("width", "50").putExtra("height", "40");
		if (flag.length > 0) {
			intent.putExtra(flag[0], "1");
		}
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		// Waits for either outcome: the back layout hides once the image is read, and the screen
		// finishes when it cannot be read.
		waitFor(() -> crop.findViewById(R.id.back_layout).getVisibility() == View.GONE || crop.isFinishing());
		return crop;
	}

	@Test
	public void cropSavesAJpegOfTheAskedSizeAndSetsTheCallersFlag() throws Exception {
		// A 400 x 300 source must come out as a 50 x 40 JPEG under the save path.
		CropImageActivity crop = crop(image(new File(Environment.getExternalStorageDirectory(), "photo.png"), 400, 300), "about");
		crop.findViewById(R.id.Button_crop).performClick();
		assertTrue(crop.isFinishing());
		assertTrue(CropImageActivity.flag);
		assertTrue(CropImageActivity.imagepicPath.startsWith(FileManager.getSaveFilePath() + "/"));
		BitmapFactory.Options saved = new BitmapFactory.Options();
		saved.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(CropImageActivity.imagepicPath, saved);
		assertEquals("image/jpeg", saved.outMimeType);
		assertEquals(50, saved.outWidth);
		assertEquals(40, saved.outHeight);
	}

	@Test
	public void cropOfAnUnreadableImageFailsAndCancelClearsTheFlags() throws Exception {
		// A .png name over plain text, so decoding fails.
		File text = new File(Environment.getExternalStorageDirectory(), "note.png");
		FileWriter writer = new FileWriter(text);
		writer.write("not an image");
		writer.close();
		CropImageActivity crop = crop(text, "newabout");
		assertEquals("裁剪失败", ShadowToast.getTextOfLatestToast());
		assertTrue(crop.isFinishing());
		// Set first, so the false after cancel proves that cancel cleared it.
		CropImageActivity.flag = true;
		crop = crop(image(new File(Environment.getExternalStorageDirectory(), "photo.png"), 40, 30));
		crop.findViewById(R.id.Button_cancel).performClick();
		assertTrue(crop.isFinishing());
		assertFalse(CropImageActivity.flag);
	}

	private static String row(BluetoothActivity screen, int grid, int position) {
		return ((GridView) screen.findViewById(grid)).getAdapter().getItem(position).toString();
	}

	@Test
	public void bluetoothOnDiscoversListsAndPairsDevicesAndItsSwitchTurnsItOff() throws Exception {
		// Clears what the main screen started, so the next started service is the one the
		// Bluetooth screen asks for.
		shadowOf(startMain()).clearStartedServices();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice watch = adapter.getRemoteDevice("00:11:22:33:44:01");
		shadowOf(watch).setName("Watch");
		shadowOf(watch).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(adapter).setBondedDevices(Collections.singleton(watch));
		// Built directly so that its stopSelf can be checked at the end.
		BluetoothClientService service = Robolectric.buildService(BluetoothClientService.class).create().get();
		BluetoothActivity screen = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
		assertEquals(BluetoothClientService.class.getName(),
				shadowOf(screen).getNextStartedService().getComponent().getClassName());
		assertTrue(adapter.isDiscovering());
		idleFor(1000);
		// Accepts 110 to 119 seconds left, leaving room for timing.
		assertTrue(((TextView) screen.findViewById(R.id.timer)).getText().toString().matches("对附近所有设备设置可见\\(11\\d秒\\)"));
		assertEquals("Watch", row(screen, R.id.bondDevices, 0));

		BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:02");
		shadowOf(phone).setName("Phone");
		screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, phone));
		idle();
		assertEquals("Phone", row(screen, R.id.unbondDevices, 0));
		GridView found = screen.findViewById(R.id.unbondDevices);
		// Picking a found device must stop discovery before pairing.
		found.performItemClick(null, 0, 0);
		assertFalse(adapter.isDiscovering());
		shadowOf(phone).setBondState(BluetoothDevice.BOND_BONDED);
		// Once bonded, Phone moves to the bonded grid after Watch and leaves the found grid empty.
		screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, phone));
		idle();
		assertEquals("Phone", row(screen, R.id.bondDevices, 1));
		assertEquals(0, found.getAdapter().getCount());

		((ToggleButton) screen.findViewById(R.id.openDevices)).setChecked(false);
		assertFalse(adapter.isEnabled());
		// Back both finishes the screen and stops the client service.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(screen.isFinishing());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
