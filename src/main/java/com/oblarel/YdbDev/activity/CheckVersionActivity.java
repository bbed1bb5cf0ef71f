/*
 * Checks whether a newer app build or newer downloadable content (an "Svn" package and an xml data
 * set) is available, and decides what to do about it. getversion is the entry point. It records
 * the Wi-Fi state, loads the locally recorded content versions from the "filename" shared
 * preferences and computes the installed app version. It then runs GetVersionTask, which fetches a
 * JSON record off the main thread. onPostExecute compares the versions, sets isupdate, and then
 * does one of these: blocks the app with a closing dialog, offers an APK upgrade, starts a content
 * download through ProgressDialogActivity, a confirm dialog or MyService, or does nothing. Many
 * fields are public static, so results and flags are shared with other screens.
 */
package com.oblarel.YdbDev.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.HttpDataUtils;
import com.oblarel.YdbDev.utility.NetUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plain class, not an Activity subclass; every method works through the activity passed to the
 * constructor.
 */
public class CheckVersionActivity {
	/**
	 * Locally installed content versions, kept as strings and parsed with Float.parseFloat when
	 * compared with the server's values.
	 */
	public String SvnOnlineVersion ="";
	public String XmlVersion ="";
	String IsWifiUpdates ="true";
	String UpdateModes ="1";
	/**
	 * Values from the server record; onPostExecute resets them to empty strings when the fetch or
	 * parsing fails.
	 */
	String SvnOnlineVersions ="";
	String OffLinePackageUrls ="";
	String XmlVersions ="";
	String xmlname ="";
	String XmlDataRootUrl ="";
	boolean iswifi =true;
	/**
	 * Update code set in onPostExecute: "1" both Svn and xml are newer, "2" only Svn, "3" only
	 * xml, "0" nothing.
	 */
	String isupdate ="0";
	boolean iswificonnect =false;
	/**
	 * Static flags set just before ProgressDialogActivity is started, for code elsewhere to read.
	 */
	public static boolean isonresume =false;
	public static boolean issvnresum =false;
	public static boolean isResume =false;
    String AlerTexts ;
    public static boolean issdcard =false;
    public static boolean isversion =false;
    public static String package_id = "3";
    /**
     * Versions encoded by ToVersion, so they compare as plain numbers.
     */
    public static float app_version;
	public static float low_version;
	public static String app_update_url;
	public static float  local_version;
	public static String local_version_name;
	public static String packageName;
	AlertDialog builds =null;
	/**
	 * "1" makes onPostExecute show the blocking dialog that ends the process.
	 */
	String isTimeOut ="0";
	public String appState = "";
	public static String upgraderemindinfos ;
	String id ="";
	public Activity activity;
	String apps_id ;
	String appid ="";
    /**
     * The activity must be non-null, since it is used for resources, preferences, dialogs and
     * intents.
     */
    public CheckVersionActivity(Activity activity) {
		this.activity =activity;
	}
	/**
	 * Sets SvnOnlineVersion and XmlVersion from preferences and falls back to the bundled resource
	 * versions when the stored value can't be relied on.
	 */
	public void getsvnversion(){
		SharedPreferences preference = activity.getSharedPreferences("filename",Context.MODE_PRIVATE);
		 SvnOnlineVersion = preference.getString("SvnOnlineVersions", "");
		 XmlVersion = preference.getString("XmlVersions", "");
		 appid = activity.getResources().getString(R.string.appsid);
		 // Nothing stored yet: seed the preference with the bundled version and mark isunzip
		 // false.
		 if (SvnOnlineVersion.length()==0) {
			SvnOnlineVersion =activity.getResources().getString(R.string.YDBsvnversion);
			SharedPreferences.Editor editor = activity.getSharedPreferences("filename",Context.MODE_PRIVATE).edit();
			editor.putString("SvnOnlineVersions",SvnOnlineVersion);
			editor.putString("isunzip","false");
			editor.commit();
		}else {
			// A stored Svn version is kept only while the extracted index.html still exists on
			// external storage; otherwise the bundled version is restored.
			String zipurl = Environment.getExternalStorageDirectory() + "/"+activity.getPackageName()+"/zip/"+appid+"/www/index.html";
			File files = new File(zipurl);
			if(files.exists()==false){
				SvnOnlineVersion =activity.getResources().getString(R.string.YDBsvnversion);
				SharedPreferences.Editor editor = activity.getSharedPreferences("filename",Context.MODE_PRIVATE).edit();
				editor.putString("SvnOnlineVersions",SvnOnlineVersion);
				editor.putString("isunzip","false");
				editor.commit();
			}
		}
		if (XmlVersion.length()==0) {
			XmlVersion =activity.getResources().getString(R.string.YDBxmlversion);
			SharedPreferences.Editor editor = activity.getSharedPreferences("filename",Context.MODE_PRIVATE).edit();
			editor.putString("XmlVersions",XmlVersion);
			editor.commit();
		}else {
			// A stored xml version is kept only while the xml folder exists and holds at least one
			// entry.
			String zipurl = Environment.getExternalStorageDirectory() + "/"+activity.getPackageName()+"/xml";
			File files = new File(zipurl);
			if(files.exists()==false){
				XmlVersion =activity.getResources().getString(R.string.YDBxmlversion);
				SharedPreferences.Editor editor = activity.getSharedPreferences("filename",Context.MODE_PRIVATE).edit();
				editor.putString("XmlVersions",XmlVersion);
				editor.commit();
			}else {
				File[] filezips =files.listFiles();
				if (filezips.length==0) {
					XmlVersion =activity.getResources().getString(R.string.YDBxmlversion);
					SharedPreferences.Editor editor = activity.getSharedPreferences("filename",Context.MODE_PRIVATE).edit();
					editor.putString("XmlVersions",XmlVersion);
					editor.commit();
				}
			}
		}
	}
	/**
	 * Call order matters: iswifi, the local versions and local_version must all be set before
	 * GetVersionTask's onPostExecute reads them on the UI thread.
	 */
	public void getversion(){
		 getwifi();
		 getsvnversion();
		 getCurrentVersion();
		 apps_id=activity.getResources().getString(R.string.appsid);
		 // Default texts; the server record can replace both of them in onPostExecute.
		 upgraderemindinfos=activity.getResources().getString(R.string.upgraderemindinfo);
		 AlerTexts =activity.getResources().getString(R.string.alerttext);
		 GetVersionTask getversiontask = new GetVersionTask();
		 getversiontask.execute();
	}
	public void getwifi(){
		// Counts as Wi-Fi only when a Wi-Fi connection exists and NetUtil.detect also succeeds.
		if (NetUtil.isWifiContected(activity)&&NetUtil.detect(activity)) {
			
			iswifi =true;
		}else {
			iswifi =false;
		}
	}
	/**
	 * Sets local_version and packageName; on any exception they keep their previous values (0 and
	 * null if never set).
	 */
	public void getCurrentVersion(){
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0);// 当前应用的版本名称和版本号
            local_version_name =activity.getResources().getString(R.string.versionname);
			// A versionname resource of "0" means the manifest versionName is used instead.
			if (local_version_name.equalsIgnoreCase("0")) {
				local_version_name = info.versionName;
			}
            local_version=ToVersion(local_version_name);
            packageName=info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //x.y.z 每段占两位（1.2.10 -> 10210），少的段按 0 算
    static float ToVersion(String version) {
        float sversion = 0;
        String[] array= version.split("\\.");
        int[] intarray = new int[3];
        for (int i = 0; i < array.length && i < 3; i++) {
            intarray[i] = Integer.parseInt(array[i]);
        }
        for (int i = 0; i < 3; i++) {
            sversion = sversion * 100 + intarray[i];
        }
        return  sversion;
    }
    /**
     * Only id 2 does anything: it shows a non-cancelable confirm dialog for a content update.
     */
    public void showDialog(Context context, int id) {
		switch (id) {
		case 2:
			final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_xmldialog, null);
			builds = new AlertDialog.Builder(activity).create();
			builds.setCancelable(false);
			builds.show();
			// The layout is set after show(), so the dialog's own content setup, which runs when
			// it is first shown, does not replace it; views are then looked up on the dialog.
			builds.getWindow().setContentView(layout);
			TextView updatetextviews = (TextView)builds.findViewById(R.id.updatetextviews);
			// Server AlerText overrides the layout's default text only when it is non-empty.
			if (AlerTexts.length()!=0) {
				updatetextviews.setText(
						AlerTexts);
			}
			RelativeLayout dialogcancel = (RelativeLayout)builds.findViewById(R.id.releativerecancel);
			RelativeLayout dialogconfirm = (RelativeLayout)builds.findViewById(R.id.releativereconfirm);
			dialogcancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					builds.dismiss();
					
				}
			});
			dialogconfirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Extras depend on isupdate: "1" sends both package and xml details, "2" only
					// the zip URL and Svn version, anything else only the xml details.
					builds.dismiss();
					isResume =true;
					Intent intent = new Intent();
					if (isupdate.equalsIgnoreCase("1")) {
						isonresume =true;
						issvnresum =true;
						intent.putExtra("xmlname", xmlname);
						intent.putExtra("XmlDataRootUrl", XmlDataRootUrl);
						intent.putExtra("zipxml", OffLinePackageUrls);
						intent.putExtra("SvnOnlineVersions", SvnOnlineVersions);
						intent.putExtra("XmlVersions", XmlVersions);
					}else if (isupdate.equalsIgnoreCase("2")) {
						issvnresum =true;
						intent.putExtra("zipurl", OffLinePackageUrls);
						intent.putExtra("SvnOnlineVersions", SvnOnlineVersions);
					}else {
						intent.putExtra("xml", "xml");
						intent.putExtra("xmlname", xmlname);
						intent.putExtra("XmlDataRootUrl", XmlDataRootUrl);
						intent.putExtra("XmlVersions", XmlVersions);
						isonresume =true;
					}
					intent.setClass(activity,ProgressDialogActivity.class);
					activity.startActivity(intent);
				}
			});
		default:
			break;
		}
	}

    /**
     * Fetches the app's server record in the background; all decisions and UI happen in
     * onPostExecute on the main thread.
     */
    class GetVersionTask extends AsyncTask<Integer, Integer, String>{
    	
    	private String jsonData = null;
    	private JSONObject jsonObject;

		@Override
		protected String doInBackground(Integer... params) {
			// Skips the request unless connected and NetUtil.detect passes; a null result sends
			// onPostExecute to its offline branch.
			if (NetUtil.isNetworkConnected(activity)&&NetUtil.detect(activity)){
				// Marks a check in progress; onPostExecute clears it at the end.
				isversion =true;
                // apps_id must be an integer string, since it is parsed with Integer.parseInt.
                this.jsonData = HttpDataUtils.getJsonData("http://apiinfo.example/Default.aspx?type=app&id="
                      + Integer.parseInt(apps_id));
                return jsonData;
            }else {
				return null;
			}
    	}

		@Override
		protected void onPostExecute(String result) {
			try{
                jsonData = result;
                if (jsonData != null) {
                    jsonObject = new JSONObject(jsonData);
                    // "Table" holds a JSON array as a string, and only its first element is used.
                    JSONArray array = new JSONArray(jsonObject.getString("Table"));
                    JSONObject json_data = (JSONObject)array.get(0);
                    if (json_data.has("isTimeOut")) {
    					isTimeOut = json_data.getString("isTimeOut");
    				}else {
    					isTimeOut = "0";
    				}
    					 // low_version is read from the same "version" field, so the upgrade
    					 // dialog below appears whenever the server version is above
    					 // local_version.
    					 app_version = ToVersion(json_data.getString("version")) ;
                    low_version = ToVersion(json_data.getString("version")) ;
    					// The server reminder text replaces the resource default only when
    					// non-empty.
    					if (json_data.getString("UpgradeRemindInfo")!=null&&json_data.getString("UpgradeRemindInfo").length()!=0) {
    						upgraderemindinfos =json_data.getString("UpgradeRemindInfo");
    					}
    					if (json_data.has("SignKey")) {
    						String SignKey =json_data.getString("SignKey");
    						SharedPreferences.Editor editor = activity.getSharedPreferences("filename",Context.MODE_PRIVATE).edit();
    						editor.putString("SignKey",SignKey);
    						editor.commit();
    					}

                    // Each getString here throws if its key is missing, which jumps to the catch
                    // block; SignKey and the values written above stay as already set.
                    package_id = json_data.getString("package_id");
                    appState = json_data.getString("appState");
                    // isTimeOut and appState are persisted so the offline branch can still enforce
                    // them.
                    SharedPreferences.Editor editores = activity.getSharedPreferences("filename", Context.MODE_PRIVATE).edit();
                    editores.putString("isTimeOut", isTimeOut);
                    editores.putString("appState", appState);
                    editores.commit();
                    id = json_data.getString("id");
                    IsWifiUpdates = json_data.getString("IsWifiUpdate");
                    UpdateModes = json_data.getString("UpdateMode");
                    AlerTexts = json_data.getString("AlerText");
                    SvnOnlineVersions = json_data.getString("SvnOnlineVersion");
                    OffLinePackageUrls = json_data.getString("OffLinePackageUrl");
                    XmlVersions = json_data.getString("XmlVersion");
                    xmlname = json_data.getString("XmlNames");
                    XmlDataRootUrl = json_data.getString("XmlDataRootUrl");
                    app_update_url = "http://update.example/DownLoad/" + apps_id + "/apk";
                } else {
                    // Offline: the remote versions equal the installed one, so no upgrade is
                    // offered, but the stored isTimeOut and appState still apply.
                    app_version = local_version;
                    low_version = local_version;
                    app_update_url = null;
                    SharedPreferences preferences = activity.getSharedPreferences(
                            "filename", Context.MODE_PRIVATE);
                    isTimeOut = preferences.getString("isTimeOut", "");
                    appState = preferences.getString("appState", "");
                    IsWifiUpdates = "true";
                    UpdateModes = "1";
                    AlerTexts = "";
                    SvnOnlineVersions = "";
                    OffLinePackageUrls = "";
                    XmlVersions = "";
                    XmlDataRootUrl = "";
                    xmlname = "";
                    iswifi = true;
                    isupdate = "0";
                    package_id = "3";
                    id = "0";
                }
    		}catch (Exception e) {
				e.printStackTrace();
                // Unlike the offline branch, isTimeOut keeps whatever was assigned before the
                // failure and appState is cleared.
                app_version = local_version;
                low_version = local_version;
                app_update_url = null;
                appState = "";
                IsWifiUpdates = "true";
                UpdateModes = "1";
                AlerTexts = "";
                SvnOnlineVersions = "";
                OffLinePackageUrls = "";
                XmlVersions = "";
                XmlDataRootUrl = "";
                xmlname = "";
                iswifi = true;
                isupdate = "0";
                package_id = "3";
                id = "0";
			}
			// If the bundled Svn version is at least the server's (bundled 3, server 2), the
			// recorded version goes back to the bundled one and isunzip is set false.
			if(SvnOnlineVersions.length()!=0){
				if (Float.parseFloat(activity.getResources().getString(R.string.YDBsvnversion))>=Float.parseFloat(SvnOnlineVersions)) {
					SvnOnlineVersion =activity.getResources().getString(R.string.YDBsvnversion);
					SharedPreferences.Editor editor = activity.getSharedPreferences("filename",Context.MODE_PRIVATE).edit();
					editor.putString("SvnOnlineVersions",SvnOnlineVersion);
					editor.putString("isunzip","false");
					editor.commit();
				}
			}
			// The same check for xml, which also deletes everything in the downloaded xml folder
			// so the bundled data takes over.
			if(XmlVersions.length()!=0){
				if (Float.parseFloat(activity.getResources().getString(R.string.YDBxmlversion))>=Float.parseFloat(XmlVersions)) {
					XmlVersion =activity.getResources().getString(R.string.YDBxmlversion);
					SharedPreferences.Editor editor = activity.getSharedPreferences("filename",Context.MODE_PRIVATE).edit();
					editor.putString("XmlVersions",XmlVersion);
					editor.commit();
					String zipurles = Environment.getExternalStorageDirectory() + "/"+activity.getPackageName()+"/xml";
					File file = new File(zipurles);
					if(file.exists()){
						File[] filexmls = file.listFiles();	
						for (int i = 0; i < filexmls.length; i++) {
							delete(filexmls[i]);
						}
					}
				}
			}
			// Empty server versions become "0" so Float.parseFloat does not throw; with
			// non-negative local versions this flags no update.
			if (SvnOnlineVersions.length()==0) {
				SvnOnlineVersions ="0";
			}
			if (XmlVersions.length()==0) {
				XmlVersions ="0";
			}
			// Example: local Svn 1 vs server 2 and local xml 5 vs server 5 gives "2".
			if (Float.parseFloat(SvnOnlineVersion)<Float.parseFloat(SvnOnlineVersions)&&Float.parseFloat(XmlVersion)<Float.parseFloat(XmlVersions)) {
				isupdate ="1";
			}else if (Float.parseFloat(SvnOnlineVersion)<Float.parseFloat(SvnOnlineVersions)) {
				isupdate ="2";
			}else if (Float.parseFloat(XmlVersion)<Float.parseFloat(XmlVersions)) {
				isupdate ="3";
			}else {
				isupdate ="0";
			}
			// With IsWifiUpdate "true", downloads need the Wi-Fi state recorded by getwifi;
			// otherwise any network connection is enough.
			if (IsWifiUpdates.equalsIgnoreCase("true")) {
				if (iswifi) {
					iswificonnect =true;
				}else {
					iswificonnect =false;
				}
			}else {
				if (NetUtil.isNetworkConnected(activity)) {
					iswificonnect =true;
				}else {
					iswificonnect =false;
				}
			}
			// Server id "-1" shows appState in a dialog with no cancel button whose confirm exits
			// the app and kills the process; it is checked before every other case.
			if (id.equalsIgnoreCase("-1")) {
				final RelativeLayout layouts = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_updatedialog, null);
				final AlertDialog buildes = new AlertDialog.Builder(activity).create();
				buildes.setCancelable(false);
				buildes.show();
				buildes.getWindow().setContentView(layouts);			
				TextView updatetextview = (TextView) buildes.findViewById(R.id.updatetextview);
				updatetextview.setText(activity.getResources().getString(R.string.Remindering));
				TextView updatetext = (TextView) buildes.findViewById(R.id.updatetext);
				
				updatetext.setText(appState);
				RelativeLayout dialogcancelremind = (RelativeLayout) buildes.findViewById(R.id.dialogcancelremind);
				RelativeLayout dialogconfirmupdate = (RelativeLayout) buildes.findViewById(R.id.dialogconfirmupdate);
				dialogcancelremind.setVisibility(View.GONE);
				dialogconfirmupdate.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						buildes.dismiss();
						SysApplication.getInstance().exit();
						activity.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
			}else if (isTimeOut.equalsIgnoreCase("1")) {
				if (appState ==null||appState.length() ==0) {
					appState = activity.getResources().getString(R.string.isTimeOut);
					
				}
				final RelativeLayout layouts = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_updatedialog, null);
				final AlertDialog buildes = new AlertDialog.Builder(activity).create();
				buildes.setCancelable(false);
				buildes.show();
				buildes.getWindow().setContentView(layouts);
				TextView updatetextview = (TextView) buildes.findViewById(R.id.updatetextview);
				updatetextview.setText(activity.getResources().getString(R.string.Remindering));
				TextView updatetext = (TextView) buildes.findViewById(R.id.updatetext);
				
				updatetext.setText(appState);
				RelativeLayout dialogcancelremind = (RelativeLayout) buildes.findViewById(R.id.dialogcancelremind);
				RelativeLayout dialogconfirmupdate = (RelativeLayout) buildes.findViewById(R.id.dialogconfirmupdate);
				dialogcancelremind.setVisibility(View.GONE);
				dialogconfirmupdate.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						buildes.dismiss();
						SysApplication.getInstance().exit();
						activity.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				
			}else if (local_version<low_version) {
				final RelativeLayout layouts = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_updatedialog, null);
			    final AlertDialog buildes = new AlertDialog.Builder(activity).create();
			    buildes.setCancelable(false);
			    buildes.show();
			    buildes.getWindow().setContentView(layouts);
			    TextView updatetextview = (TextView) buildes.findViewById(R.id.updatetextview);
			    updatetextview.setText(activity.getResources().getString(R.string.appupgrade));
			    TextView updatetext = (TextView) buildes.findViewById(R.id.updatetext);
			    updatetext.setText(
			    		upgraderemindinfos);
			    RelativeLayout dialogcancelremind = (RelativeLayout) buildes.findViewById(R.id.dialogcancelremind);
			    RelativeLayout dialogconfirmupdate = (RelativeLayout) buildes.findViewById(R.id.dialogconfirmupdate);
			    dialogcancelremind.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						buildes.dismiss();
					}
				});
			    dialogconfirmupdate.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens the download URL with ACTION_VIEW, so the system picks the app
						// that handles it.
						Uri uri = Uri.parse(app_update_url);  
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
                        activity.startActivity(intent);  
                        buildes.dismiss();
					}
				});
			}else if (!isupdate.equalsIgnoreCase("0") && UpdateModes.equalsIgnoreCase("1")&&iswificonnect ) {
				showDialog(activity, 2);
			}else if (!isupdate.equalsIgnoreCase("0") && UpdateModes.equalsIgnoreCase("2")&&iswificonnect) {
				isResume =true;
				Intent intent = new Intent();
				
				if (isupdate.equalsIgnoreCase("1")) {
					isonresume =true;
					issvnresum =true;
					intent.putExtra("xmlname", xmlname);
					intent.putExtra("XmlDataRootUrl", XmlDataRootUrl);
					intent.putExtra("zipxml", OffLinePackageUrls);
					intent.putExtra("SvnOnlineVersions", SvnOnlineVersions);
					intent.putExtra("XmlVersions", XmlVersions);
				}else if (isupdate.equalsIgnoreCase("2")) {
					issvnresum =true;
					intent.putExtra("zipurl", OffLinePackageUrls);
					intent.putExtra("SvnOnlineVersions", SvnOnlineVersions);
				}else {
					isonresume =true;
					intent.putExtra("xmlname", xmlname);
					intent.putExtra("xml", "xml");
					intent.putExtra("XmlDataRootUrl", XmlDataRootUrl);
					intent.putExtra("XmlVersions", XmlVersions);
				}
				intent.setClass(activity,ProgressDialogActivity.class);
				activity.startActivity(intent);
			}else if (!isupdate.equalsIgnoreCase("0")&&UpdateModes.equalsIgnoreCase("3")&&iswificonnect) {
				SharedPreferences.Editor editors = activity.getSharedPreferences("filename",Context.MODE_PRIVATE).edit();
				if (isupdate.equalsIgnoreCase("1")) {
					editors.putString("OffLinePackageUrls", OffLinePackageUrls);
					editors.putString("SvnOnlineVersions", SvnOnlineVersions);
					editors.putString("XmlVersions", XmlVersions);
					editors.putString("zipxml", "zipxml");
					editors.putString("xmlname", xmlname);
					editors.putString("XmlDataRootUrl", XmlDataRootUrl);
					editors.commit();
				}else if (isupdate.equalsIgnoreCase("2")) {
					Log.i("zip", "zitianzip");
					editors.putString("zip", "zip");
					editors.putString("OffLinePackageUrls", OffLinePackageUrls);
					editors.putString("SvnOnlineVersions", SvnOnlineVersions);
					editors.commit();
				}else {
					editors.putString("xml", "xml");
					editors.putString("xmlname", xmlname);
					editors.putString("XmlVersions", XmlVersions);
					editors.putString("XmlDataRootUrl", XmlDataRootUrl);
					editors.commit();
				}
				
				Intent intent = new Intent(activity,MyService.class);
				activity.startService(intent);
				
			}else {
                if (ZitianNewsActivity.titleversion != null) {
                    Toast.makeText(activity, R.string.isnewversion, Toast.LENGTH_SHORT).show();
                    ZitianNewsActivity.titleversion = null;
                }
            }
            isversion =false;
			super.onPostExecute(result);
		}
    	
    }
    
    /**
     * Deletes recursively, children first, since File.delete fails on a non-empty directory;
     * return values are ignored, and a path that is neither file nor directory is left alone.
     */
    public void delete(File file) {
		if (file.isFile()) {
			
			file.getAbsoluteFile().delete();
			return;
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
}
