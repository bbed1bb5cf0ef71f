package com.oblarel.YdbDev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.oblarel.YdbDev.appbywta.R;
import com.zf.myzxing.CaptureActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The right menu and what its items open. */
public class RightMenuTest extends AppTestBase {
	private static void swipe(View view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	private static ZitianNewsActivity openMenu() throws Exception {
		ZitianNewsActivity main = startMain();
		main.findViewById(R.id.releativeivset).performClick();
		RelativeLayout.LayoutParams middle = (RelativeLayout.LayoutParams) main.findViewById(R.id.layout_middle).getLayoutParams();
		waitFor(() -> middle.leftMargin < 0);
		return main;
	}

	private static void tapItem(int position) {
		ZitianNewsActivity.right_listview.performItemClick(null, position, position);
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void menuSlidesOpenByButtonOrSwipeClosesOnATapAndOpensItsItemsByType() throws Exception {
		ZitianNewsActivity main = openMenu();
		View right = main.findViewById(R.id.layout_right);
		assertEquals(View.VISIBLE, right.getVisibility());
		main.findViewById(R.id.layout_middle_top).performClick();
		assertEquals(View.GONE, right.getVisibility());
		waitFor(() -> ((RelativeLayout.LayoutParams) main.findViewById(R.id.layout_middle).getLayoutParams()).leftMargin == 0);
		int width = main.getWindowManager().getDefaultDisplay().getWidth();
		swipe(main.getWindow().getDecorView(), width - 10, width - 200);
		assertEquals(View.VISIBLE, right.getVisibility());
		tapItem(0);
		assertEquals(GuanyuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tapItem(3);
		assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tapItem(5);
		assertEquals("http://www.news.example/help", AboutActivity.webView.getUrl());
	}

	@Test
	public void aboutShowsTheAppNameVersionAndTitleColourAndClosesOnBack() {
		startMain();
		GuanyuActivity about = Robolectric.buildActivity(GuanyuActivity.class).setup().get();
		assertEquals("资讯提供技术支持", ((TextView) about.findViewById(R.id.banquaninfo)).getText().toString());
		assertEquals("1.0.0", ((TextView) about.findViewById(R.id.info_version)).getText().toString());
		assertEquals(0xFF1E90FF, ((ColorDrawable) about.findViewById(R.id.layout_top).getBackground()).getColor());
		about.findViewById(R.id.iv_title).performClick();
		assertTrue(about.isFinishing());
	}

	private static String chooserText(Intent chooser) {
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void shareSendsThePagesTitleAndUrlToTheChooserAndFillsBlanksWithTheAppName() throws Exception {
		ZitianNewsActivity main = openMenu();
		WebView inner = (WebView) AboutActivity.webView.getView();
		shadowOf(inner).getWebChromeClient().onReceivedTitle(inner, "首页标题");
		tapItem(2);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("首页标题\r\nfile:///android_asset/www/index.html", chooserText(chooser));

		ShowShare share = new ShowShare(main);
		share.showShare("", "http://x.example/");
		assertEquals("资讯\r\nhttp://x.example/", chooserText(shadowOf(main).getNextStartedActivity()));
		share.showShare(null, "", "", "http://x.example/", false, null);
		assertEquals("资讯---资讯http://x.example/", chooserText(shadowOf(main).getNextStartedActivity()));

		List<Map<String, String>> badges = new ArrayList<Map<String, String>>();
		for (String[] row : new String[][] {{"1", "2"}, {"2", "4"}, {"1", "5"}}) {
			Map<String, String> badge = new HashMap<String, String>();
			badge.put("index", row[0]);
			badge.put("count", row[1]);
			badges.add(badge);
		}
		share.getList(badges);
		assertEquals(2, badges.size());
		assertEquals(Arrays.asList("1", "5"), Arrays.asList(badges.get(0).get("index"), badges.get(0).get("count")));
	}

	@Test
	public void clearCacheAsksFirstAndCancelOnlyCloses() throws Exception {
		openMenu();
		tapItem(4);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定清除缓存吗？", ((TextView) dialog.findViewById(R.id.savetext)).getText().toString());
		dialog.findViewById(R.id.dialogcancels).performClick();
		assertFalse(dialog.isShowing());
		tapItem(4);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialogconfirms).performClick();
		assertFalse(dialog.isShowing());
	}

	/** A preview frame (NV21, the camera's preview size) showing the QR code of the text. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = x < size.height && code.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}

	private static Camera camera(CaptureActivity scanner) throws Exception {
		Field field = scanner.cameraManager.getClass().getDeclaredField("camera");
		field.setAccessible(true);
		return (Camera) field.get(scanner.cameraManager);
	}

	@Test
	public void scannedWebAddressOpensInItsOwnPageAndOtherTextIsShown() throws Exception {
		startMain();
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		Camera camera = camera(scanner);
		shadowOf(camera).invokePreviewCallback(new byte[camera.getParameters().getPreviewSize().width
				* camera.getParameters().getPreviewSize().height * 3 / 2]);
		idle();
		assertFalse(scanner.isFinishing());
		shadowOf(camera).invokePreviewCallback(frame(camera, "http://scan.example/page"));
		idle();
		Intent page = shadowOf(scanner).getNextStartedActivity();
		assertEquals(NewAboutActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://scan.example/page", page.getStringExtra("weburl"));
		assertTrue(scanner.isFinishing());

		scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		camera = camera(scanner);
		shadowOf(camera).invokePreviewCallback(frame(camera, "member 42"));
		idle();
		assertEquals("member 42", ShadowToast.getTextOfLatestToast());
		assertTrue(scanner.isFinishing());
	}
}
