package com.oblarel.YdbDev.ansyimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按大小读取本地图片
 */
public class GetImage {
	Context context;

	public GetImage(Context context) {
		this.context = context;
	}

	// 读取 path 的图片并缩小到约 width x height 以内，读不出时为 null
	public Bitmap getimage(String path, int width, int height, String type) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
