/*
 * Returns the external-storage folder for saved images, for example <storage>/YdbDev/image.
 */
package com.oblarel.YdbDev.ansyimageutil;

import android.os.Environment;

/**
 * 图片保存位置
 */
public class FileManager {
	// 剪切和分享的图片存放的文件夹
	public static String getSaveFilePath() {
		return Environment.getExternalStorageDirectory().getPath() + "/YdbDev/image";
	}
}
