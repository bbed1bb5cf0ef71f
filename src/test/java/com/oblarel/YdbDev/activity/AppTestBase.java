package com.oblarel.YdbDev.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import com.oblarel.YdbDev.utility.Detail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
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
		CheckVersionActivity.low_version = 0;
		AboutActivity.webView = null;
		AboutActivity.myPageTitle = null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, its clock following, until the condition holds: background work posts there. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(condition.getAsBoolean());
	}

	/** A package zip as the update server serves it: the www folder, and any other entries named. */
	static byte[] packageZip(String... others) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("www/index.html"));
		zip.write("<html><title>offline</title></html>".getBytes("UTF-8"));
		for (String other : others) {
			zip.putNextEntry(new ZipEntry(other));
		}
		zip.close();
		return bytes.toByteArray();
	}

	/** A loopback server answering each path with its body (any other path: 404), counting requests. */
	static HttpServer serve(Map<String, byte[]> answers, AtomicInteger requests) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			byte[] body = answers.get(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	static String base(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	static File external(String path) {
		return new File(Environment.getExternalStorageDirectory(), "com.oblarel.YdbDev.appbywta/" + path);
	}

	static ZitianNewsActivity startMain() {
		ZitianNewsActivity main = Robolectric.buildActivity(ZitianNewsActivity.class).setup().get();
		idle();
		return main;
	}
}
