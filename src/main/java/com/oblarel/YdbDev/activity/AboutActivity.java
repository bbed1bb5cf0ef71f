package com.oblarel.YdbDev.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.PullToRefreshLayout;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 每个菜单里的网页
 */
public class AboutActivity extends Activity {
	//当前显示的网页
	public static PullableWebView webView;
	public static String myPageTitle;
	public static boolean island = false;
	PullableWebView mWebView;
	String weburl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		webView = mWebView = (PullableWebView) findViewById(R.id.webview);
		weburl = getIntent().getStringExtra("weburl");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new AppWebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				//页面加载完成，去掉启动时的遮盖
				ZitianNewsActivity.getreleativeviewpager(
						ZitianNewsActivity.releativeviewpager.getVisibility() == View.VISIBLE);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				myPageTitle = title;
			}
		});
		//下拉刷新
		((PullToRefreshLayout) findViewById(R.id.refresh_view))
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						mWebView.reload();
					}
				});
		unzip();
		// unzip runs first so that a finished download is shown on the first display.
		mWebView.loadUrl(getUrl(this, weburl));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//再次点击同一菜单，refresh为1时刷新
		if (ZitianNewsActivity.flag && ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("1")) {
			mWebView.reload();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView = mWebView;
		myPageTitle = mWebView.getTitle();
		//下载了新的离线包：解压后重新打开
		if (unzip() || CheckVersionActivity.issvnresum) {
			CheckVersionActivity.issvnresum = false;
			mWebView.loadUrl(getUrl(this, weburl));
		}
	}

	//关闭按钮：重新打开当前菜单的首页
	public static void getpath() {
		webView.loadUrl(getUrl(webView.getContext(), BaseActivity.Weburl));
	}

	static File getZipDir(Context context) {
		return new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/zip");
	}

	//app://www/... 指向解压后的离线包，没有时指向内置的assets/www
	public static String getUrl(Context context, String url) {
		if (url == null || !url.startsWith("app://")) {
			return url;
		}
		String path = url.substring("app://".length());
		File root = new File(getZipDir(context), context.getString(R.string.appsid));
		if (new File(root, "www/index.html").exists()) {
			return "file://" + root.getPath() + "/" + path;
		}
		return "file:///android_asset/" + path;
	}

	//isunzip为true时把下载的zip包解压到zip/<appsid>/
	boolean unzip() {
		SharedPreferences preferences = getSharedPreferences("filename", MODE_PRIVATE);
		// A flag other than "true", or a missing zip folder, leaves files null, so nothing is
		// extracted.
		File[] files = preferences.getString("isunzip", "").equalsIgnoreCase("true")
				? getZipDir(this).listFiles() : null;
		if (files == null) {
			return false;
		}
		File root = new File(getZipDir(this), getString(R.string.appsid));
		for (File zip : files) {
			if (!zip.isFile() || !zip.getName().endsWith(".zip")) {
				continue;
			}
			try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
				byte[] buffer = new byte[8192];
				for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
					File file = new File(root, entry.getName());
					//只解压到 root 里面
					if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
						continue;
					}
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// Parents are created because a file entry may come before its directory
					// entry, or without one.
					file.getParentFile().mkdirs();
					try (FileOutputStream out = new FileOutputStream(file)) {
						for (int len; (len = in.read(buffer)) > 0;) {
							out.write(buffer, 0, len);
						}
					}
				}
				// The flag is reset and the method returns after the first zip extracts fully, so
				// later zips in the folder are not read.
				preferences.edit().putString("isunzip", "false").commit();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				//解压失败：去掉解压了一半的包，用内置页面，下次检查更新时重新下载
				new CheckVersionActivity(this).delete(root);
				preferences.edit().putString("isunzip", "false").commit();
			}
		}
		return false;
	}

	//网页内的链接在本页打开，app://转成本地地址
	static class AppWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(getUrl(view.getContext(), url));
			// Returning true keeps every navigation inside this WebView after the URL has been
			// rewritten.
			return true;
		}
	}
}
