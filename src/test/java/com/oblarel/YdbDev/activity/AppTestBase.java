package com.oblarel.YdbDev.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblarel.YdbDev.utility.Detail;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host's part (ANDROID_BUILD.md) and the statics that live on between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@Before
	public void host() throws Exception {
		Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		Object no = Proxy.newProxyInstance(featureFlags.getClassLoader(), new Class<?>[] {featureFlags},
				(proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
		Field field = Class.forName("com.android.sdksandbox.flags.Flags").getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		field.set(null, no);
		Detail.clearAll();
		BaseActivity.isExit = false;
		BaseActivity.hasTask = false;
		ZitianNewsActivity.flag = false;
		ZitianNewsActivity.isviewpager = false;
		ZitianNewsActivity.titleversion = null;
		CheckVersionActivity.isResume = false;
		CheckVersionActivity.issvnresum = false;
		CheckVersionActivity.isversion = false;
		AboutActivity.webView = null;
		AboutActivity.myPageTitle = null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds: background work posts its results there. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static ZitianNewsActivity startMain() {
		ZitianNewsActivity main = Robolectric.buildActivity(ZitianNewsActivity.class).setup().get();
		idle();
		return main;
	}
}
