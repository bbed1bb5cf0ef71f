/*
 * Stand-in for the myzxing scanner (com.zf.myzxing), which no registry serves: only the members this
 * project and its own parts use. The camera is Android's own Camera API (Robolectric stands in for
 * the device there), and preview frames are decoded with zxing core.
 */
package com.zf.myzxing.decode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.oblarel.YdbDev.activity.BaseActivity;
import com.zf.myzxing.camera.CameraManager;

public class CaptureActivityHandler extends Handler {
	private static final int DECODE = 1;
	private final BaseActivity activity;
	private final CameraManager cameraManager;
	private final MultiFormatReader reader = new MultiFormatReader();

	public CaptureActivityHandler(BaseActivity activity, CameraManager cameraManager) {
		this.activity = activity;
		this.cameraManager = cameraManager;
		cameraManager.requestPreviewFrame(this, DECODE);
		activity.drawViewfinder();
	}

	// Decodes a preview frame; without a code in it, asks for the next one.
	@Override
	public void handleMessage(Message message) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj,
				message.arg1, message.arg2, 0, 0, message.arg1, message.arg2, false);
		try {
			activity.handleDecode(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))), null, 1f);
		} catch (ReaderException e) {
			cameraManager.requestPreviewFrame(this, DECODE);
		} finally {
			reader.reset();
		}
	}
}
