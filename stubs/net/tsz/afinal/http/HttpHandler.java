/*
 * Stand-in for afinal's HttpHandler (net.tsz.afinal.http), which no registry serves: one download
 * over HttpURLConnection into a file, resumed with a Range request when asked and the file is
 * there. Progress, success and failure are posted to the main thread; stop() ends the transfer.
 */
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler implements Runnable {
	private final String url;
	private final File target;
	private final boolean isResume;
	private final AjaxCallBack<File> callBack;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean stopped;

	public HttpHandler(String url, File target, boolean isResume, AjaxCallBack<File> callBack) {
		this.url = url;
		this.target = target;
		this.isResume = isResume;
		this.callBack = callBack;
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		int code = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			long done = isResume && target.isFile() ? target.length() : 0;
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new java.io.IOException("HTTP " + code);
			}
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			if (!append) {
				done = 0;
			}
			long count = done + conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(target, append);
			byte[] buffer = new byte[8192];
			long last = 0;
			for (int len; !stopped && (len = in.read(buffer)) != -1;) {
				out.write(buffer, 0, len);
				done += len;
				if (SystemClock.uptimeMillis() - last >= 200) {
					last = SystemClock.uptimeMillis();
					loading(count, done);
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			loading(done, done);
			post(new Runnable() {
				public void run() {
					callBack.onSuccess(target);
				}
			});
		} catch (final Exception e) {
			final int errorNo = code;
			post(new Runnable() {
				public void run() {
					callBack.onFailure(e, errorNo, e.getMessage());
				}
			});
		}
	}

	private void loading(final long count, final long current) {
		post(new Runnable() {
			public void run() {
				callBack.onLoading(count, current);
			}
		});
	}

	private void post(Runnable runnable) {
		if (!stopped) {
			main.post(runnable);
		}
	}
}
