/*
 * Shows a full-screen progress screen while it downloads a zip package, a set of XML files, or
 * both, to external storage. It records version markers in the "filename" preferences and then
 * closes itself. onCreate reads the intent: a zipurl or zipxml extra starts the zip download;
 * otherwise it goes straight to the XML downloads, and after a zip succeeds the XML step runs only
 * when zipxml was given. Zip progress drives the bar and the percentage text. Success finishes the
 * screen after a one-second delay, any failure finishes it at once, and the download handles are
 * kept so failures and onDestroy can stop them.
 */
package com.oblarel.YdbDev.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.NetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class ProgressDialogActivity extends Activity {
	String img_sd_path;

	long local_img_size;

	long server_img_size;

	String xmlfilepath="";

	ProgressBar progressbar;

	TextView textprogress;

	boolean flag = true;

	String zipname = "";

	String appid = "";

	int num = 0;

	String xmlname = "";

	String XmlDataRootUrl="";

	/**
	 * Holds the comma-split parts of the xmlname extra and stays null when that extra is absent;
	 * getxml copes with this by returning when xmlname is empty.
	 */
	String[] xmls;

	File[] filexmls;

	String xmlurl;

	FinalHttp fh;

	HttpHandler handle;

	/**
	 * Holds the handle of every XML download that getxml starts, so one failure or onDestroy can
	 * stop them all together.
	 */
	List<HttpHandler> handles = new ArrayList<HttpHandler>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.layout_progressdialog);
		textprogress = (TextView) findViewById(R.id.textprogress);
		progressbar = (ProgressBar) findViewById(R.id.my_progress);
		appid = getResources().getString(R.string.appsid);

		if (getIntent().hasExtra("xmlname")) {
			xmlname = getIntent().getStringExtra("xmlname");
			XmlDataRootUrl = getIntent().getStringExtra("XmlDataRootUrl");
			// For example, "a.xml,strings.xml" gives two entries, and getxml starts one download
			// for each.
			xmls = xmlname.split(",");
		}

		// Zip mode is chosen whenever either zip extra is present; the XML-only path runs only
		// when both are missing.
		if (!getIntent().hasExtra("zipurl")&&!getIntent().hasExtra("zipxml")) {
			getxml();
		} else {
			getzip();
		}

	}

	public void getzip() {
		String zipurl = getIntent().getStringExtra("zipurl");
		if (zipurl == null || zipurl.length() == 0) {
			// zipurl takes precedence, and zipxml serves as the zip address only when zipurl is
			// null or empty. The presence of zipxml also makes onSuccess chain getxml after the
			// zip arrives.
			zipurl = getIntent().getStringExtra("zipxml");
		}
		download(zipurl);
	}

	/**
	 * 递归删除文件
	 * */
	public void delete(File file) {
		// Works depth-first: a file is removed directly, and a directory's children are removed
		// before the directory itself. A directory whose listFiles returns null is treated like an
		// empty one.
		if (file.isFile()) {
			file.getAbsoluteFile().delete();
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.getAbsoluteFile().delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.getAbsoluteFile().delete();
		}
	}


	// 下载zip
	public void download(final String path) {
		/** 取得文件名 */
		zipname = path
				.substring(path.lastIndexOf("/") + 1, path.length());
		/** 取得本地保存路径 */
		String savepath = Environment.getExternalStorageDirectory()
				.toString() + "/"
				+ this.getPackageName()
				+ "/zip";
		// The file name is everything after the last slash of the URL, so a path ending in
		// /pkg/res.zip is saved as <external storage>/<package>/zip/res.zip.
		File file = new File(savepath);
		if (!file.exists()) {
			file.mkdirs();
		}

		File newfiles = new File(savepath);

		if (newfiles.exists()) {
			File[] newfilexmls = newfiles.listFiles();
			Log.i("iszip", newfilexmls.length+"删除");

			// Every entry in the zip folder is deleted, not only .zip files; the name check adds
			// only a log line.
			for (int y = 0; y < newfilexmls.length; y++) {

				if (newfilexmls[y].isFile()
						&& newfilexmls[y].getName().endsWith(
								".zip")) {
					Log.i("iszip", "删除");
				}
				newfilexmls[y].getAbsoluteFile().delete();

			}
		}

		/** 本地存储文件 */
		savepath += "/" + zipname;


		fh = new FinalHttp();
		// The handle is kept in a field so that onFailure and onDestroy can stop this download.
		handle = fh.download(path, savepath, true,
				new AjaxCallBack<File>() {

					/**
					 * 下载进度
					 * */
					@SuppressLint("DefaultLocale")
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
						
						int progress;
						// The ratio is computed only when current is neither zero nor equal to
						// count, and in every other case the bar shows 100. Example: count 2000
						// and current 500 give (500/2000)*100 = 25.
						if(current!=count&&current!=0){
							   progress=(int)(((float)current / (float)count)*100);
						}else{
							   progress=100;
						}
						 /** 滚动条显示下载进度 */
						progressbar.setProgress(progress);
						 /** UI界面显示下载进度 */
						textprogress.setText(getResources().getString(
							    	    R.string.progress)+progress+"%");
						
					}

					/**
					 * 下载开始回调
					 * */
					public void onStart() {
						super.onStart();
						Toast.makeText(getApplicationContext(),
								R.string.downloadstart,
								Toast.LENGTH_SHORT).show();
					}

					/**
					 * 下载成功
					 * */
					public void onSuccess(File t) {
						super.onSuccess(t);
						// Stores the version passed in the SvnOnlineVersions extra and sets
						// isunzip to "true", committed before the next step runs.
						SharedPreferences sharedPreferencess = getSharedPreferences(
								"filename", Context.MODE_PRIVATE);
						Editor editors = sharedPreferencess.edit();
						/**
						 * 下载远端自动zip,手动zip,重启app后版本号
						 * */
						editors.putString(
								"SvnOnlineVersions",
								getIntent().getStringExtra(
										"SvnOnlineVersions"));
						/** 是否解压缩zip包 */
						editors.putString("isunzip", "true");
						editors.commit();
						/** 如果xml有值 */
						if (getIntent().hasExtra("zipxml")) {
							// When zipxml is present, the XML files are fetched next and that
							// step's own completion closes the screen. Otherwise the screen closes
							// one second after the success toast.
							getxml();
						} else {
							Toast.makeText(getApplicationContext(),
									R.string.downloadsuccess,
									Toast.LENGTH_SHORT).show();
							delayToFinish.sendEmptyMessageDelayed(
									0, 1000);
						}

					}

					/**
					 * 下载失败
					 * */
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						handle.stop();
						/** 取到Xml文件中的版本号 */
						String SvnOnlineVersion = getResources()
								.getString(R.string.YDBsvnversion);
						SharedPreferences sharedPreferencess = getSharedPreferences(
								"filename", Context.MODE_PRIVATE);
						Editor editors = sharedPreferencess.edit();
						editors.putString("SvnOnlineVersions",
								SvnOnlineVersion);
						editors.putString("isunzip", "false");
						editors.commit();

						Toast.makeText(getApplicationContext(),
								R.string.downloadfail,
								Toast.LENGTH_SHORT).show();
						// The extra network toast appears only when NetUtil.detect reports false
						// while isNetworkConnected reports true.
						if (!NetUtil
								.detect(ProgressDialogActivity.this)
								&& NetUtil
										.isNetworkConnected(ProgressDialogActivity.this)) {
							Toast.makeText(ProgressDialogActivity.this,
									R.string.networkavailable,
									Toast.LENGTH_SHORT).show();
						}
						finish();
					}
				});
	}

	/**
	 * Finishes the activity on any message. Callers post an empty message with a 1000 ms delay so
	 * the last toast can be seen before the screen closes.
	 */
	private Handler delayToFinish = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			finish();
		}

	};

	// 下载xml
	public void getxml() {
		// Returns at once when there is no xmlname extra, which also keeps the null xmls array
		// from being read.
		if (xmlname == null || xmlname.length() == 0) {
			return;
		}

		/** 取得xml保存路径 */
		xmlfilepath = Environment.getExternalStorageDirectory()
				.toString() + "/"
				+ this.getPackageName()
				+ "/xml";
		File file_dir = new File(xmlfilepath);
		if (!file_dir.exists()) {
			file_dir.mkdirs();
		}

		File files = new File(xmlfilepath);

		// The existing files in the xml folder are removed first, so the folder holds only this
		// run's downloads.
		filexmls = files.listFiles();
		/**
		 * 进入后先删除原来的文件
		 * */
		for (int i = 0; i < filexmls.length; i++) {
			filexmls[i].delete();
		}

		for (int i = 0; i < xmls.length; i++) {

			if (xmls[i].equalsIgnoreCase("strings.xml")) {
				xmlurl = XmlDataRootUrl + "/android/newstring.xml";
			} else {
				xmlurl = XmlDataRootUrl + "/" + xmls[i];
			}
			/** 取得文件名 */
			String name = xmlurl.substring(
					xmlurl.lastIndexOf("/") + 1,
					xmlurl.length());

			/** 本地存储文件 */
			String saveFilePath = xmlfilepath + "/" + name;

			FinalHttp fh = new FinalHttp();
			handles.add(fh.download(xmlurl, saveFilePath, true,
					new AjaxCallBack<File>() {
						/**
						 * 下载开始回调
						 * */
						public void onStart() {
							super.onStart();
						}

						/**
						 * 下载成功
						 * */
						public void onSuccess(File t) {
							super.onSuccess(t);

							/** 全部xml都下载完成后记下版本 */
							if (++num == xmls.length) {
								SharedPreferences sharedPreferencess = getSharedPreferences(
										"filename", Context.MODE_PRIVATE);
								Editor editors = sharedPreferencess
										.edit();
								editors.putString(
										"XmlVersions",
										getIntent()
												.getStringExtra(
														"XmlVersions"));
								editors.commit();
								delayToFinish.sendEmptyMessageDelayed(
										0, 1000);
							}
						}

						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							// A single failure stops every XML download started so far and then
							// closes the screen.
							for (HttpHandler handler : handles) {
								handler.stop();
							}
							Toast.makeText(
									ProgressDialogActivity.this,
									R.string.downloadfail,
									Toast.LENGTH_SHORT).show();
							finish();
						}
					}));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// handle is set only in zip mode, which is why it is null-checked; handles stays empty in
		// zip-only runs.
		if (handle != null) {
			handle.stop();
		}
		for (HttpHandler handler : handles) {
			handler.stop();
		}
	}

}
