/*
 * Opens one URL from the "weburl" extra in a standalone WebView and sends links through
 * AboutActivity's client and URL mapping. It registers itself with SysApplication so that exit()
 * can close it, and Back walks the page history before leaving.
 */
package com.oblarel.YdbDev.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.oblarel.YdbDev.appbywta.R;
import com.tencent.smtt.sdk.WebView;

/**
 * 单独打开的网页（启动广告的链接、扫码结果）
 */
public class NewAboutActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_newabout);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AboutActivity.AppWebViewClient());
		webView.loadUrl(AboutActivity.getUrl(this, getIntent().getStringExtra("weburl")));
	}

	//返回：先在网页历史里后退，没有历史时关闭
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
