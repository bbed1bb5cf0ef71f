/*
 * Stand-in for the myzxing scanner (com.zf.myzxing), which no registry serves: only the members this
 * project and its own parts use. The camera is Android's own Camera API (Robolectric stands in for
 * the device there), and preview frames are decoded with zxing core.
 */
package com.zf.myzxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
	}

	public void drawViewfinder() {
		invalidate();
	}

	// the square frame in the middle where a code is to be held
	@Override
	protected void onDraw(Canvas canvas) {
		int size = Math.min(getWidth(), getHeight()) * 2 / 3;
		int left = (getWidth() - size) / 2;
		int top = (getHeight() - size) / 2;
		canvas.drawRect(left, top, left + size, top + size, paint);
	}
}
