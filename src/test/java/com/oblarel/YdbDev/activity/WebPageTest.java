package com.oblarel.YdbDev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.oblarel.YdbDev.appbywta.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The tab's web page, and the offline package in use. */
public class WebPageTest extends AppTestBase {
	/**
	 * One event at x 100 and the given y, with down time and event time both now and no meta
	 * state.
	 */
	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void pageFollowsLinksGoesBackReopensItsFirstPageAndReloadsWhenPulledAtTheTop() {
		ZitianNewsActivity main = startMain();
		PullableWebView page = AboutActivity.webView;
		WebView inner = (WebView) page.getView();
		ShadowWebView shadow = shadowOf(inner);
		shadow.getWebViewClient().shouldOverrideUrlLoading(inner, "app://www/list.html");
		assertEquals("file:///android_asset/www/list.html", page.getUrl());
		shadow.getWebChromeClient().onReceivedTitle(inner, "列表");
		assertEquals("列表", AboutActivity.myPageTitle);

		// Two history entries let the image button call goBack once; the back key is then checked
		// the same way.
		shadow.pushEntryToHistory("file:///android_asset/www/index.html");
		shadow.pushEntryToHistory("file:///android_asset/www/list.html");
		main.findViewById(R.id.image).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		shadow.pushEntryToHistory("file:///android_asset/www/list.html");
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, shadow.getGoBackInvocations());

		page.loadUrl("http://elsewhere.example/");
		main.findViewById(R.id.closetextview).performClick();
		assertEquals("file:///android_asset/www/index.html", page.getUrl());
		// With BackKeyUseTypes 1 in the headbar preferences, the back key reopens the first page
		// without calling goBack, as the unchanged count of 2 shows.
		main.getSharedPreferences("headbar", Context.MODE_PRIVATE).edit().putString("BackKeyUseTypes", "1").commit();
		page.loadUrl("http://elsewhere.example/");
		shadow.pushEntryToHistory("http://elsewhere.example/");
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, shadow.getGoBackInvocations());
		assertEquals("file:///android_asset/www/index.html", page.getUrl());

		// The page's parent is the pull-to-refresh layout: a drag from y 10 to 400 that ends there
		// must reload once.
		View refresh = (View) page.getParent();
		touch(refresh, MotionEvent.ACTION_DOWN, 10);
		touch(refresh, MotionEvent.ACTION_MOVE, 400);
		touch(refresh, MotionEvent.ACTION_UP, 400);
		assertEquals(1, shadow.getReloadInvocations());
	}

	@Test
	public void aFetchedPackageIsUnpackedAndItsPagesOpenInsteadOfTheBuiltInOnes() throws Exception {
		// The controller is kept so the activity can be paused and resumed later.
		ActivityController<ZitianNewsActivity> main = Robolectric.buildActivity(ZitianNewsActivity.class).setup();
		idle();
		assertEquals("file:///android_asset/www/index.html", AboutActivity.webView.getUrl());
		external("zip").mkdirs();
		FileOutputStream out = new FileOutputStream(external("zip/pkg.zip"));
		// The package also holds an entry named ../../escaped.html; the last assertion checks that
		// no file of that name appeared in the external root.
		out.write(packageZip("../../escaped.html"));
		out.close();
		RuntimeEnvironment.getApplication().getSharedPreferences("filename", Context.MODE_PRIVATE).edit()
				.putString("isunzip", "true").commit();
		CheckVersionActivity.issvnresum = true;
		main.pause().resume();
		idle();
		assertEquals("file://" + external("zip/1234/www/index.html").getPath(), AboutActivity.webView.getUrl());
		assertFalse(CheckVersionActivity.issvnresum);
		assertFalse(external("escaped.html").exists());
	}
}
