/*
 * Downloads an offline package, XML files or both in the background, driven by one-shot request
 * flags in the "filename" preferences. onStartCommand reads and clears the "zip", "zipxml" and
 * "xml" flags. It then downloads the zip, followed by the XMLs when "zipxml" is set, or only the
 * XMLs. Success records the new version, and for the zip also sets "isunzip" to "true" so that
 * AboutActivity.unzip extracts it; failure writes the bundled version back.
 */
package com.oblarel.YdbDev.activity;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;

import com.oblarel.YdbDev.appbywta.R;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 后台静默更新：下载 CheckVersionActivity 在 UpdateMode 3 时存下的离线包和 xml
 */
public class MyService extends Service {
	SharedPreferences preferences;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		preferences = getSharedPreferences("filename", MODE_PRIVATE);
		String zip = preferences.getString("zip", "");
		String zipxml = preferences.getString("zipxml", "");
		String xml = preferences.getString("xml", "");
		// Flags are cleared before any download starts, so a second start before completion does
		// nothing unless they are set again.
		preferences.edit().putString("zip", "").putString("zipxml", "").putString("xml", "").commit();
		if (zip.equals("zip") || zipxml.equals("zipxml")) {
			downloadZip(zipxml.equals("zipxml"));
		} else if (xml.equals("xml")) {
			downloadXml();
		}
		return START_NOT_STICKY;
	}

	//清空文件夹里的文件
	File clearDir(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), getPackageName() + "/" + name);
		dir.mkdirs();
		// Only plain files are removed; the delete of a non-empty subdirectory fails and leaves it
		// in place.
		for (File file : dir.listFiles()) {
			file.delete();
		}
		return dir;
	}

	//下载离线包到 zip/，完成后与 ProgressDialogActivity 一样记下版本和待解压
	void downloadZip(final boolean isxml) {
		String url = preferences.getString("OffLinePackageUrls", "");
		final String version = preferences.getString("SvnOnlineVersions", "");
		// The file name is the URL's last path segment; for example, ".../pkg/app.zip" is saved as
		// zip/app.zip.
		File file = new File(clearDir("zip"), url.substring(url.lastIndexOf("/") + 1));
		new FinalHttp().download(url, file.getPath(), true, new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File t) {
				preferences.edit().putString("SvnOnlineVersions", version)
						.putString("isunzip", "true").commit();
				if (isxml) {
					downloadXml();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				preferences.edit().putString("SvnOnlineVersions", getString(R.string.YDBsvnversion))
						.putString("isunzip", "false").commit();
			}
		});
	}

	//下载各个xml到 xml/（strings.xml 在服务器上是 android/newstring.xml），全部完成后记下版本
	void downloadXml() {
		String xmlname = preferences.getString("xmlname", "");
		if (xmlname.length() == 0) {
			return;
		}
		String root = preferences.getString("XmlDataRootUrl", "");
		final String version = preferences.getString("XmlVersions", "");
		final String[] xmls = xmlname.split(",");
		File dir = clearDir("xml");
		// A one-element array lets the anonymous callbacks share a counter. The version is saved
		// only when every download has succeeded, for example after 3 successes for
		// "a.xml,b.xml,strings.xml".
		final int[] done = {0};
		for (int i = 0; i < xmls.length; i++) {
			String url = xmls[i].equalsIgnoreCase("strings.xml") ? root + "/android/newstring.xml" : root + "/" + xmls[i];
			new FinalHttp().download(url, new File(dir, url.substring(url.lastIndexOf("/") + 1)).getPath(), true,
					new AjaxCallBack<File>() {
						@Override
						public void onSuccess(File t) {
							if (++done[0] == xmls.length) {
								preferences.edit().putString("XmlVersions", version).commit();
							}
						}

						//有一个失败：放回内置版本，下次检查时重新下载
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							preferences.edit().putString("XmlVersions", getString(R.string.YDBxmlversion)).commit();
						}
					});
		}
	}
}
