/*
 * Stand-in for the myzxing scanner (com.zf.myzxing), which no registry serves: only the members this
 * project and its own parts use. The camera is Android's own Camera API (Robolectric stands in for
 * the device there), and preview frames are decoded with zxing core.
 */
package com.zf.myzxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.Result;
import com.oblarel.YdbDev.activity.BaseActivity;
import com.oblarel.YdbDev.activity.NewAboutActivity;
import com.zf.myzxing.camera.CameraManager;
import com.zf.myzxing.decode.CaptureActivityHandler;
import com.zf.myzxing.view.ViewfinderView;

public class CaptureActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(new SurfaceView(this));
		viewfinderView = new ViewfinderView(this, null);
		layout.addView(viewfinderView);
		setContentView(layout);
		cameraManager = new CameraManager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraManager.openDriver();
		handler = new CaptureActivityHandler(this, cameraManager);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacksAndMessages(null);
		cameraManager.closeDriver();
		super.onPause();
	}

	// A web address opens in NewAboutActivity, other text is shown; then the scanner closes.
	@Override
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		String text = rawResult.getText();
		if (text.startsWith("http://") || text.startsWith("https://")) {
			Intent intent = new Intent(this, NewAboutActivity.class);
			intent.putExtra("weburl", text);
			intent.putExtra("notice", "notice");
			startActivity(intent);
		} else {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
}
