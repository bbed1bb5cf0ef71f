/*
 * Stand-in for the myzxing scanner (com.zf.myzxing), which no registry serves: only the members this
 * project and its own parts use. The camera is Android's own Camera API (Robolectric stands in for
 * the device there), and preview frames are decoded with zxing core.
 */
package com.zf.myzxing.camera;

import android.hardware.Camera;
import android.os.Handler;

public class CameraManager {
	private Camera camera;

	public void openDriver() {
		camera = Camera.open();
		camera.startPreview();
	}

	// The next preview frame goes to the handler as message what, with arg1 x arg2 its size.
	public void requestPreviewFrame(final Handler handler, final int what) {
		camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
			public void onPreviewFrame(byte[] data, Camera camera) {
				Camera.Size size = camera.getParameters().getPreviewSize();
				handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
			}
		});
	}

	public void closeDriver() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
