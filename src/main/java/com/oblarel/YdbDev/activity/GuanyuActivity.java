/*
 * Shows an about screen: app name, the installed version name and a top bar coloured from cached
 * settings. Settings come from Detail.getCache(null). The first map decides full-screen mode and
 * the bar colour. Tapping the title area or pressing back closes the screen.
 */
package com.oblarel.YdbDev.activity;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.Detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuanyuActivity extends BaseActivity{
	RelativeLayout iv_title;
	TextView banquaninfo;
	TextView backtext;
	RelativeLayout layout_top;
	TextView info_version;
	 List<Map<String, String>> receiveDate=new ArrayList<Map<String,String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiveDate = Detail.getCache(null);
		// Full screen only when IsClosePhoneState equals "0", case ignored. requestWindowFeature
		// must run before setContentView or Android throws.
		if (receiveDate.get(0).get("IsClosePhoneState").equalsIgnoreCase("0")) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}
		setContentView(R.layout.layout_guanyu);
		String appname=getResources().getString(R.string.appname);
		layout_top=(RelativeLayout)findViewById(R.id.layout_top);
		banquaninfo=(TextView)findViewById(R.id.banquaninfo);
		backtext = (TextView) this.findViewById(R.id.backtext);
		backtext.setText(getResources().getString(R.string.back));
		if(receiveDate!=null&&receiveDate.size()!=0){
			// The "tihuan" value must be a colour string Color.parseColor accepts, such as
			// "#RRGGBB"; otherwise it throws IllegalArgumentException.
			layout_top.setBackgroundColor(Color.parseColor(receiveDate.get(0).get("tihuan")));
		}
		iv_title = (RelativeLayout)findViewById(R.id.iv_title);
		info_version=(TextView)findViewById(R.id.info_version);
		banquaninfo.setText(appname+"提供技术支持");
		try{
			// If the package lookup throws, the exception is printed and the version text is left
			// as the layout set it.
			PackageInfo info =this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			info_version.setText(info.versionName);
		}catch(Exception e){
			e.printStackTrace();
		}
		iv_title.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				GuanyuActivity.this.finish();
			}
			
		});
	}
		
			/**
			 * Back finishes the screen. Every key returns false and super is never called, so the
			 * activity's default key handling does not run from here.
			 */
			public boolean onKeyDown(int keyCode,KeyEvent keyEvent)
			{
				if(keyCode==KeyEvent.KEYCODE_BACK)			
					finish();								
				return false;
			}	
}
