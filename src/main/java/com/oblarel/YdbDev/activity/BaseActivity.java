/*
 * BaseActivity is an ActivityGroup base that builds a configurable bottom menu bar and hosts child
 * activities inside its own layout. initeViews loads menu rows, top-menu rows and name/value
 * pairs, reading XML from the package-named folder on external storage first and falling back to
 * bundled resources; the pairs go through Detail's cache and come back as receiveDate. getMenu
 * then looks up the views, orders them in getview, and applies the rows and colors, so initeViews
 * must run before getMenu and setContentView before either. jumpToPage starts an AboutActivity
 * under a name-based id and swaps its decor view into layout_news_main. It also uses the static
 * title-bar views, which must be assigned before it runs.
 */
package com.oblarel.YdbDev.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.Detail;
import com.oblarel.YdbDev.utility.InfoSort;
import com.oblarel.YdbDev.utility.StringName;
import com.zf.myzxing.camera.CameraManager;
import com.zf.myzxing.control.BeepManager;
import com.zf.myzxing.decode.CaptureActivityHandler;
import com.zf.myzxing.decode.InactivityTimer;
import com.zf.myzxing.view.ViewfinderView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The class registers itself as click listener on every menu button, but onClick below is empty,
 * so clicks have effect only through an override.
 */
@SuppressWarnings("unused")
public class BaseActivity extends ActivityGroup implements View.OnClickListener {
	//处理扫描结果	
	public Result savedResultToShow;
	/**
	 * None of the scanning fields is assigned in this class; the getters below return them as they
	 * are, so they stay null until something sets them.
	 */
	public ViewfinderView viewfinderView;
	public CaptureActivityHandler handler;
	public CameraManager cameraManager;
	public InactivityTimer inactivityTimer;
	public BeepManager beepManager;
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}
	public Handler getHandler() {
		return handler;
	}
	public CameraManager getCameraManager() {
		return cameraManager;
	}
	/**
	 * Empty body: a decoded result is ignored unless this method is overridden.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		
	}
	/**
	 * Requires viewfinderView to be set first.
	 */
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}
	
	//根布局
	public RelativeLayout rlNewsMain = null;
	//新闻布局参数
	public LinearLayout.LayoutParams params = null;
	//点击跳转之后要跳转的类
	public Intent intent = null;
	Intent intent1 = new Intent();
	Intent getintent;
	//新闻界面跳转过去的view
	public View vNewsMain = null;
	//新闻界面跳转过去的id
	static int pos;
	static String Slide_Blocks_id;
	public static String News_Blocks_id;
	/**
	 * Static, so every instance shares it; jumpToPage overwrites it with the URL-decoded form of
	 * each target it opens.
	 */
	static String Weburl;
	//栈集合
	public ArrayList<Activity> allActivity = new ArrayList<Activity>();
	//菜单条件
	static List<InfoSort> infosorts = new ArrayList<InfoSort>();
	/**
	 * Scratch holder reused by both parsers; each parsed row gets a new InfoSort before being
	 * added, so list entries are never shared.
	 */
	InfoSort infoSort;
	/**
	 * Top-menu rows loaded by initeViews from topmenu.xml, with the bundled resource as fallback.
	 */
	List<InfoSort> mData = new ArrayList<InfoSort>();
	/**
	 * Recreated by getMenu and filled by getview in a fixed order, so index 4 of radiobuttons is
	 * always radio_more, the "more" slot.
	 */
	List<RadioButton> radiobuttons, qipaoradiobuttons;
	List<View> views;
	/**
	 * Static and reassigned by each getMenu call, so the lists from the most recent call replace
	 * any earlier ones for all instances.
	 */
	public static List<RelativeLayout> releatives;
	public static List<TextView> textviews;
	/**
	 * Second parse of the same menu XML; getview reads its size as a fixed row count while it
	 * trims infosorts.
	 */
	List<InfoSort> newinfosorts = new ArrayList<InfoSort>();
	public Boolean myflag = true;
	//标题图
	public static ImageView iv_set, iv_title;
	//标题图 set
	public static RelativeLayout releativeivset, releativemaintitle;
	//标题图 back
	public static RelativeLayout back_image;
	//标题图 title
	public static  RelativeLayout releativetitle;
	//标题图 close
	public static RelativeLayout  closetextview;
	//标题图 maintitle
	public static TextView maintitle;
	//标题图 底部
	static RelativeLayout layout_middle_top;
	public String url;
	//定义一个全局变量判断底部菜单位置
	public static String positions = "0";
	String SentCost;
	String SentTime;
	String telephone;
	public RadioButton imageviewbutton,radio_first,radio_more,radio_five,
		radio_six,radio_seven,radio_eight,radio_nine,radio_ten,radio_news,radio_produce,radio_about;
	public RadioButton qipaofirst,qipaotwo,qipaothree,qipaofour,qipaofive,qipaosix;
	public View viewfirst,viewtwo,viewthree,viewfour,viewfive;
	public RelativeLayout layoutimageview;
	RelativeLayout releativefirst,releativetwo,releativethree,releativefour,releativefive,
		releativesix,releativeseven,releativeeight,releativenine,releativeten,releativemore,releative,releativemores;
    TextView textviewfirst,textviewtwo,textviewthree,textviewfour,textviewfive,textviewsix,
    	textviewseven,textvieweight,textviewnine,textviewten,textviewmore;
    public View viewmenubarline;
    //自定义class
    StringName stringname;
    RelativeLayout share_app;
	@SuppressWarnings("unused")
	String userid;
	String notice = null;
	public RadioGroup radiogroup,radiogroups ;
	/**
	 * Static flags; the timer task below resets isExit to false and sets hasTask to true when it
	 * runs. Nothing in this class schedules it.
	 */
	public static Boolean isExit = false;
	public static Boolean hasTask = false;
	Timer tExit = new Timer();
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = false;
			hasTask = true;
		}
	};

	boolean loadflag=false;
	int arg=1;
	int num=0;
	int poses=0;
	
	/**
	 * Icon pairs for the 11 menu slots: index k of this checked array matches index k of the
	 * normal array below, and getSelector combines them per slot.
	 */
	int newdrawablescheck[]={
			R.drawable.db_1a,R.drawable.db_2a,R.drawable.db_3a,
			R.drawable.db_4a,R.drawable.db_5a,R.drawable.db_6a,R.drawable.db_7a,R.drawable.db_8a
			,R.drawable.db_9a,R.drawable.db_10a,R.drawable.db_11a
			};
	int newdrawablesnomal[]={
			R.drawable.db_1,R.drawable.db_2,R.drawable.db_3,
			R.drawable.db_4,R.drawable.db_5,R.drawable.db_6,R.drawable.db_7,R.drawable.db_8
			,R.drawable.db_9,R.drawable.db_10,R.drawable.db_11
			};
	
	
	//name和value的值的对应情况
	List<StringName> mNames = new ArrayList<StringName>();
	//其他各种批号提交过来的颜色信息
	List<Map<String, String>> receiveDate = new ArrayList<Map<String, String>>();//布局颜色和类型信息
	//解压过后存在自定义的文件夹里面	
	String zipname = "";
	//解压出来的APPID	
	String appid = "";
	int animIn = R.anim.from_right_left_in;
	int animOut = R.anim.from_right_left_out;
	
	public void initeViews() {
		// Drops colors left from an earlier call before the cache is rebuilt below.
		if(receiveDate!=null&&receiveDate.size()!=0)
			receiveDate.clear();
		// These fresh lists are replaced straight away by the getXmlInfo results, which may be
		// null.
		infosorts=new ArrayList<InfoSort>();
		mData = new ArrayList<InfoSort>();
		newinfosorts=new ArrayList<InfoSort>();
		// First read from external storage (flag true); a null or empty result triggers the
		// resource fallback below.
		infosorts=getXmlInfo(R.xml.myxml, true,"myxml.xml");
		newinfosorts=getXmlInfo(R.xml.myxml, true,"myxml.xml");
		mData=getXmlInfo(R.xml.topmenu, true,"topmenu.xml");
		mNames = getMntXmlInfo(true);
					
		// Both menu lists fall back together so that infosorts and newinfosorts describe the same
		// rows.
		if(infosorts==null||infosorts.size()==0){
			infosorts=getXmlInfo(R.xml.myxml, false,"myxml.xml");
			newinfosorts=getXmlInfo(R.xml.myxml, false,"myxml.xml");
		}
		
		if(mData==null||mData.size()==0){
			// With flag false the file name argument is not read; the resource id alone makes
			// topmenu rows store attribute 1 as type instead of imgurl.
			mData=getXmlInfo(R.xml.topmenu, false,"myxml.xml");
		}
		
		if(mNames==null||mNames.size()==0){
			mNames= getMntXmlInfo(false);
		}
		

		// When names repeat, the later value replaces the earlier one in the map.
		HashMap<String, String> cacheMap = new HashMap<String, String>();
		for (int i = 0; i < mNames.size(); i++) {
			cacheMap.put(mNames.get(i).getName(), mNames.get(i).getValue());
		}
		// receiveDate becomes whatever Detail.getCache returns; getMenu and jumpToPage read color
		// keys and OpenBMKmap from its first element, so it must be non-empty for those calls.
		Detail.setCache(cacheMap);
		receiveDate = Detail.getCache(null);

	}
		
	//视图对应
	public void getview(){
		// Add order sets the index of each slot; releatives, radiobuttons and textviews all put
		// their "more" element at index 4, while views is filled in reverse, five first.
		releatives.add(releativefirst);
		releatives.add(releativetwo);
		releatives.add(releativethree);
		releatives.add(releativefour);
		releatives.add(releativemores);
		releatives.add(releativefive);
		releatives.add(releativesix);
		releatives.add(releativeseven);
		releatives.add(releativeeight);
		releatives.add(releativenine);
		releatives.add(releativeten);
		
		radiobuttons.add(radio_first);
		radiobuttons.add(radio_news);
		radiobuttons.add(radio_produce);
		radiobuttons.add(radio_about);
		radiobuttons.add(radio_more);
		radiobuttons.add(radio_five);
		radiobuttons.add(radio_six);
		radiobuttons.add(radio_seven);
		radiobuttons.add(radio_eight);
		radiobuttons.add(radio_nine);
		radiobuttons.add(radio_ten);
		
		textviews.add(textviewfirst);
		textviews.add(textviewtwo);
		textviews.add(textviewthree);
		textviews.add(textviewfour);
		textviews.add(textviewmore);
		textviews.add(textviewfive);
		textviews.add(textviewsix);
		textviews.add(textviewseven);
		textviews.add(textvieweight);
		textviews.add(textviewnine);
		textviews.add(textviewten);
		
		qipaoradiobuttons.add(qipaofirst);
		qipaoradiobuttons.add(qipaotwo);
		qipaoradiobuttons.add(qipaothree);
		qipaoradiobuttons.add(qipaofour);
		qipaoradiobuttons.add(qipaofive);
		qipaoradiobuttons.add(qipaosix);
		
		views.add(viewfive);
		views.add(viewfour);
		views.add(viewthree);
		views.add(viewtwo);
		views.add(viewfirst);
		// Hides all 11 buttons first; the loop below shows only the slots that get a row.
		for (int i = 0; i < 11; i++) {
			radiobuttons.get(i).setVisibility(View.GONE);
		}
		
		// Keeps at most 10 rows by removing from the end; for 13 rows newinfosorts.size() stays 13
		// while infosorts shrinks, so indices 12, 11 and 10 are removed in turn.
		if(infosorts.size()>10){
			for (int j = 0; j <newinfosorts.size()-10; j++) {
				infosorts.remove((newinfosorts.size()-1-j));
			}
		}
		
		for (int i = 0; i < infosorts.size(); i++) {
			radiobuttons.get(i).setTextSize(13);
			
			// Only the first row's imgurl is tested: if it is empty, no button gets an icon,
			// whatever later rows hold.
			if(infosorts.get(0).getImgurl().length() == 0){
				radiobuttons.get(i).setCompoundDrawables(null, null, null, null);
				if (i < qipaoradiobuttons.size())
					qipaoradiobuttons.get(i).setCompoundDrawables(null, null, null, null);
			}
			
			
			// More than 5 rows: row i shows on button i for i up to 3 and on button i+1 above
			// that, leaving button 4 for "more". With 7 rows, rows 0–3 go to buttons 0–3 and rows
			// 4–6 to buttons 5–7.
			if (infosorts.size() > 5) {
				radiobuttons.get(i + 1).setTextSize(13);
				if(infosorts.get(0).getImgurl().length() == 0){
					radiobuttons.get(i + 1).setCompoundDrawables(null, null, null, null);
				}else{
					if(i>3){
						Log.i("abouttagi", infosorts.size()+"abouttagi"+i);
						// Icon sizes are dp converted to pixels and rounded: at density 2.0, 20 *
						// 2.0 + 0.5 = 40.5 truncates to 40 px.
						float SCALE = getResources().getDisplayMetrics().density; 
						// Overflow rows use the icon pair of their button index i+1 and draw it on
						// the left with wide padding, unlike the top icons of the first four rows.
						StateListDrawable drawable = getSelector(getResources().getDrawable(newdrawablesnomal[i + 1]),
								getResources().getDrawable(newdrawablescheck[i + 1]));
						drawable.setBounds(0, 0, (int) (20 * SCALE + 0.5f), (int) (20 * SCALE + 0.5f));
						radiobuttons.get(i + 1).setCompoundDrawables(drawable, null, null, null);
						radiobuttons.get(i+1).setCompoundDrawablePadding((int) (20 * SCALE + 0.5f));
				
					}
					else{
						//改变默认的单选按钮图片  
						float SCALE = getResources().getDisplayMetrics().density;  
						StateListDrawable drawable = getSelector(getResources().getDrawable(newdrawablesnomal[i]), 
								getResources().getDrawable(newdrawablescheck[i]));  
						drawable.setBounds(0, 0, (int) (20 * SCALE + 0.5f), (int) (20 * SCALE + 0.5f));  
						radiobuttons.get(i).setCompoundDrawables(null, drawable, null, null);  
						radiobuttons.get(i).setCompoundDrawablePadding( (int) (1 * SCALE + 0.5f) ); 
						
						// Re-applies the "more" button's icon from pair 4 on each pass through
						// this branch.
						StateListDrawable drawables = getSelector(getResources().getDrawable(newdrawablesnomal[4]), 
								getResources().getDrawable(newdrawablescheck[4]));  
						drawables.setBounds(0, 0, (int) (20 * SCALE + 0.5f), (int) (20 * SCALE + 0.5f));
						radiobuttons.get(4).setCompoundDrawables(null, drawables, null, null);
						radiobuttons.get(4).setCompoundDrawablePadding( (int) (1 * SCALE + 0.5f) ); 
						
					}
				}
				
				if(i>3){
					// An empty name in row 0 hides the labels by giving them text size 0 instead
					// of setting text.
					if(infosorts.get(0).getName().length()==0){
						radiobuttons.get(i + 1).setTextSize(0);
					}
					else{
						radiobuttons.get(i + 1).setText(infosorts.get(i).getName());
						radiobuttons.get(i).setTextSize(13);
					}
					radiobuttons.get(i + 1).setVisibility(View.VISIBLE);
				}
				else{
					if(infosorts.get(0).getName().length()==0){
						radiobuttons.get(i).setTextSize(0);
					}else{
						radiobuttons.get(i).setText(infosorts.get(i).getName());
						radiobuttons.get(i).setTextSize(13);
					}
					radiobuttons.get(i).setVisibility(View.VISIBLE);
				}
				if(infosorts.get(0).getName().length()==0)
					radiobuttons.get(4).setTextSize(0);
				else{
					// The "more" button always shows the R.string.more text, not a row name.
					radiobuttons.get(4).setText(getResources().getString(R.string.more));
					radiobuttons.get(i).setTextSize(13);
				}
				radiobuttons.get(4).setVisibility(View.VISIBLE);
			} else {
				// At most 5 rows: every row uses its own button directly, and the slot container
				// and releative are hidden.
				releatives.get(i).setVisibility(View.GONE);
				if(infosorts.get(0).getName().length()==0)
					radiobuttons.get(i).setTextSize(0);
				else{
					radiobuttons.get(i).setText(infosorts.get(i).getName());
					radiobuttons.get(i).setTextSize(13);
				}
				radiobuttons.get(i).setVisibility(View.VISIBLE);
				
				releative.setVisibility(View.GONE);
				
				
				
				if(infosorts.get(0).getImgurl().length() != 0){
				//改变默认的单选按钮图片  
					float SCALE = getResources().getDisplayMetrics().density;  
					StateListDrawable drawable = getSelector(getResources().getDrawable(newdrawablesnomal[i]), 
							getResources().getDrawable(newdrawablescheck[i]));  
					drawable.setBounds(0, 0, (int) (20 * SCALE + 0.5f), (int) (20 * SCALE + 0.5f));  
					radiobuttons.get(i).setCompoundDrawables(null, drawable, null, null);  
					radiobuttons.get(i).setCompoundDrawablePadding( (int) (1 * SCALE + 0.5f) ); 
					
					// OpenBMKmap "1" gives the button weight 2 and turns on the large center
					// button. In this branch the size is at most 5, so "> 4" means exactly 5 rows,
					// which uses row 2, and 3 rows uses row 1. With 4 rows or fewer than 3 there
					// is no center button.
					if (receiveDate.get(0).containsKey("OpenBMKmap")) {
						if (receiveDate.get(0).get("OpenBMKmap").equalsIgnoreCase("1")) {
							radiobuttons.get(i).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
							
							if(infosorts.size()>4){
								layoutimageview.setVisibility(View.VISIBLE);
								StateListDrawable drawables = getSelector(getResources().getDrawable(newdrawablesnomal[2]), 
										getResources().getDrawable(newdrawablescheck[2]));  
								// The center icon is 40 dp square, twice the normal icons.
								drawables.setBounds(0, 0, (int) (40 * SCALE + 0.5f), (int) (40 * SCALE + 0.5f));
								imageviewbutton.setCompoundDrawables(null, drawables, null, null);
								imageviewbutton.setCompoundDrawablePadding( (int) (1 * SCALE + 0.5f) );
								imageviewbutton.setTextSize(13);
								// INVISIBLE rather than GONE keeps that button's space in the bar
								// under the center button.
								radiobuttons.get(2).setVisibility(View.INVISIBLE);
								imageviewbutton.setOnClickListener(this);
								imageviewbutton.setText(infosorts.get(2).getName());
								radiobuttons.get(2).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.9f));
								
							}else if(infosorts.size()==3){
								layoutimageview.setVisibility(View.VISIBLE);
								StateListDrawable drawables = getSelector(getResources().getDrawable(newdrawablesnomal[1]), 
										getResources().getDrawable(newdrawablescheck[1]));  
								drawables.setBounds(0, 0, (int) (40 * SCALE + 0.5f), (int) (40 * SCALE + 0.5f));
								imageviewbutton.setCompoundDrawables(null, drawables, null, null);
								imageviewbutton.setCompoundDrawablePadding( (int) (1 * SCALE + 0.5f) );
								imageviewbutton.setTextSize(13);
								imageviewbutton.setText(infosorts.get(1).getName());
								radiobuttons.get(1).setVisibility(View.INVISIBLE);
								imageviewbutton.setOnClickListener(this);
							}
							
						}
					}	
				}

			}
		}

		
		// Hides unused slots at the end. With 7 rows the loop runs 11 - 7 - 1 = 3 times, hiding
		// buttons and containers 10, 9 and 8 plus views at indices 2, 1 and 0. With 10 rows it
		// does not run.
		if(infosorts.size()>5){
			for (int i = 0; i < radiobuttons.size()-infosorts.size()-1; i++) {
				radiobuttons.get(radiobuttons.size()-1-i).setVisibility(View.GONE);
				views.get(radiobuttons.size()-infosorts.size()-i-2).setVisibility(View.GONE);
				releatives.get(radiobuttons.size()-1-i).setVisibility(View.GONE);
			}
		}

	}

	
	/**
	 * Checked state shows pressedDraw; the empty state set matches any state and shows normalDraw.
	 * StateListDrawable uses the first matching entry, so the empty set must come last.
	 */
	private  StateListDrawable getSelector(Drawable normalDraw,  
			Drawable pressedDraw) {  
		StateListDrawable stateListDrawable = new StateListDrawable();  
		stateListDrawable.addState(new int[] { android.R.attr.state_checked }, pressedDraw);  
		stateListDrawable.addState(new int[] {}, normalDraw);  
		return stateListDrawable;  
	}  
	
	//菜单条函数
	public void getMenu() {
		// New lists on each call keep getview from appending to lists built by an earlier call.
		radiobuttons = new ArrayList<RadioButton>();
		views = new ArrayList<View>();
		qipaoradiobuttons = new ArrayList<RadioButton>();
		releatives = new ArrayList<RelativeLayout>();
		textviews = new ArrayList<TextView>();
		
		// findViewById needs the content view set first, or these lookups return null.
		imageviewbutton=(RadioButton) findViewById(R.id.imageviewbutton);
		layoutimageview=(RelativeLayout) findViewById(R.id.layoutimageview);
		viewmenubarline=findViewById(R.id.viewmenubarline);
		
		textviewfirst=(TextView) findViewById(R.id.textviewfirst);
		textviewtwo=(TextView) findViewById(R.id.textviewtwo);
		textviewthree=(TextView) findViewById(R.id.textviewthree);
		textviewfour=(TextView) findViewById(R.id.textviewfour);
		textviewmore=(TextView) findViewById(R.id.textviewmore);
		textviewfive=(TextView) findViewById(R.id.textviewfive);
		textviewsix=(TextView) findViewById(R.id.textviewsix);
		textviewseven=(TextView) findViewById(R.id.textviewseven);
		textvieweight=(TextView) findViewById(R.id.textvieweight);
		textviewnine=(TextView) findViewById(R.id.textviewnine);
		textviewten=(TextView) findViewById(R.id.textviewten);
		
		
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radio_first = (RadioButton) findViewById(R.id.radio_first);
		radio_news = (RadioButton) findViewById(R.id.radio_news);
		radio_produce = (RadioButton) findViewById(R.id.radio_produce);
		radio_about = (RadioButton) findViewById(R.id.radio_about);
		radio_more = (RadioButton) findViewById(R.id.radio_more);
		radio_five = (RadioButton) findViewById(R.id.radio_five);
		radio_six = (RadioButton) findViewById(R.id.radio_six);
		radio_seven = (RadioButton) findViewById(R.id.radio_seven);
		radio_eight = (RadioButton) findViewById(R.id.radio_eight);
		radio_nine = (RadioButton) findViewById(R.id.radio_nine);
		radio_ten = (RadioButton) findViewById(R.id.radio_ten);
		
		
		qipaofirst = (RadioButton) findViewById(R.id.qipaofirst);
		qipaotwo = (RadioButton) findViewById(R.id.qipaotwo);
		qipaothree = (RadioButton) findViewById(R.id.qipaothree);
		qipaofour = (RadioButton) findViewById(R.id.qipaofour);
		qipaofive = (RadioButton) findViewById(R.id.qipaofive);
		qipaosix = (RadioButton) findViewById(R.id.qipaosix);
		
		releativefirst = (RelativeLayout) findViewById(R.id.releativefirst);
		releativetwo = (RelativeLayout) findViewById(R.id.releativetwo);
		releativethree = (RelativeLayout) findViewById(R.id.releativethree);
		releativefour = (RelativeLayout) findViewById(R.id.releativefour);
		releativemores = (RelativeLayout) findViewById(R.id.releativemores);
		releativefive = (RelativeLayout) findViewById(R.id.releativefive);
		releativesix = (RelativeLayout) findViewById(R.id.releativesix);
		releativeseven = (RelativeLayout) findViewById(R.id.releativeseven);
		releativeeight = (RelativeLayout) findViewById(R.id.releativeeight);
		releativenine = (RelativeLayout) findViewById(R.id.releativenine);
		releativeten = (RelativeLayout) findViewById(R.id.releativeten);
		
		viewfirst = findViewById(R.id.viewfirst);
		viewtwo = findViewById(R.id.viewtwo);
		viewthree = findViewById(R.id.viewthree);
		viewfour = findViewById(R.id.viewfour);
		viewfive = findViewById(R.id.viewfive);
		releativemore = (RelativeLayout) findViewById(R.id.releativemore);
		releative = (RelativeLayout) findViewById(R.id.releative);
		// Runs after every lookup above, because it adds these fields to the lists.
		getview();

		// Each of these keys must hold a string that Color.parseColor accepts, such as "#RRGGBB",
		// or the call throws.
		if (receiveDate!=null&&receiveDate.size()!=0) {
			//菜单条背景
			radiogroup.setBackgroundColor(Color.parseColor(receiveDate.get(0).get("BottomMenuBarBackColor")));
			viewmenubarline.setBackgroundColor(Color.parseColor(receiveDate.get(0).get("MenuBarLineColor")));
			String nomalcolr = receiveDate.get(0).get("BMenubarTextcolorNomal");
			String activecolor = receiveDate.get(0).get("BMenubarTextcolorActive");
			// Passing normal and active twice makes checked enabled buttons show the active color
			// and other buttons the normal one; createColorStateList shows the trace.
			ColorStateList colorList = createColorStateList(Color.parseColor(nomalcolr), Color.parseColor(activecolor),Color.parseColor(nomalcolr),Color.parseColor(activecolor));
			radio_first.setTextColor(colorList);
			radio_news.setTextColor(colorList);
			radio_produce.setTextColor(colorList);
			radio_about.setTextColor(colorList);
			radio_more.setTextColor(colorList);
			radio_five.setTextColor(colorList);
			radio_six.setTextColor(colorList);
			radio_seven.setTextColor(colorList);
			radio_eight.setTextColor(colorList);
			radio_nine.setTextColor(colorList);
			radio_ten.setTextColor(colorList);
			imageviewbutton.setTextColor(colorList);
		}
		//菜单
		radio_first.setOnClickListener(this);
		radio_news.setOnClickListener(this);
		radio_produce.setOnClickListener(this);
		radio_about.setOnClickListener(this);
		radio_more.setOnClickListener(this);
		radio_five.setOnClickListener(this);
		radio_six.setOnClickListener(this);
		radio_seven.setOnClickListener(this);
		radio_eight.setOnClickListener(this);
		radio_nine.setOnClickListener(this);
		radio_ten.setOnClickListener(this);
		releative.setOnClickListener(this);
	}
	//满屏显示
	public void full(boolean enable) {
		// Enabling sets FLAG_FULLSCREEN through the attributes; disabling clears it and adds
		// LAYOUT_IN_SCREEN. Both branches add LAYOUT_NO_LIMITS, and neither clears it.
		if (enable) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
	
	/**  
	 * 创建颜色  
	 */  
	private ColorStateList createColorStateList(int normal, int pressed,int focused, int unable) {    
		// With the call from getMenu (normal, active, normal, active) the colors are {active,
		// normal, normal, normal, active, normal}. Entry 1 repeats entry 0's state set, so it is
		// never matched; a checked enabled button gets active, an enabled unchecked one normal,
		// and the empty set is the default.
		int[] colors = new int[] {pressed,focused, normal, focused,unable ,normal};  
		int[][] states = new int[6][];  
		states[0] = new int[] {android.R.attr.state_checked,android.R.attr.state_enabled};  
		states[1] = new int[] {android.R.attr.state_enabled, android.R.attr.state_checked};  
		states[2] = new int[] {android.R.attr.state_enabled};  
		states[3] = new int[] {android.R.attr.state_checked};  
		states[4] = new int[] {android.R.attr.state_window_focused};  
		states[5] = new int[] {};  
		ColorStateList colorList = new ColorStateList(states, colors); 
		return colorList;  
	}  

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the default Activity key handling is skipped and
		// every key is reported as not consumed.
		return false;
	}

	
	//获取屏幕宽度
	public int getScreenWidth() {
		// Size of the default display in pixels, from the Display width and height getters.
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		
		return width;
	}

	//获取屏幕高度
	public int getScreenHeight() {
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int height = display.getHeight();
		
		return height;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to super; layout and menu setup happen in the methods above.
        super.onCreate(savedInstanceState);
    }
	
	// 解析菜单xml，先读外部存储中的文件，flag为false时读资源文件
	public List<InfoSort> getXmlInfo(int xml,boolean flag,String xmlname) {
		// The result can be null (folder missing, folder empty, or parse error), empty (no
		// matching file), or a list of rows. initeViews treats the first two the same way.
		List<InfoSort> infosortes = new ArrayList<InfoSort>();
		
		if(flag){
			Resources resources = getResources();
			String packageName=GetpackageName();
			// External path is <external storage>/<package name>/xml; the lookup in GetpackageName
			// decides the folder name.
			String filePath = Environment.getExternalStorageDirectory()+"/"+packageName+"/xml";
			File file_dir = new File(filePath);
			if (!file_dir.exists()) {
				infosortes=null;
			}else{
				String mypath=Environment.getExternalStorageDirectory()+"/"+packageName+"/xml";
				File file1= new File(mypath);
				File[] files=file1.listFiles();
				String myfile="";
				// Each file whose absolute path contains xmlname is parsed, with rows added to one
				// list, so two matching files give the rows of both.
				if(files!=null&&files.length!=0){
					for (int j = 0; j < files.length; j++) {
						if(files[j].getAbsolutePath().contains(xmlname)){
							myfile=files[j].getAbsolutePath();
							// try-with-resources closes the file stream even when parsing throws.
							try (InputStream slideInputStream = new FileInputStream(myfile)) {
							    //拿到一个实例工厂
							    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
							    factory.setNamespaceAware(true);//设置支持命名空间
							    //拿到一个解释者
							    XmlPullParser parser = factory.newPullParser();
							    //设置编码格式和解析的xml文件
							    parser.setInput(slideInputStream, "UTF-8");
							    //进行解析
							    while(parser.getEventType() != XmlPullParser.END_DOCUMENT){
							        if(parser.getEventType() == XmlPullParser.START_TAG){
							            String name = parser.getName();
							            // Attributes are read by position, not name: 0 is the
							            // name, 1 is imgurl for menu files or type otherwise, 2 is
							            // weburl, and 3, when present, is refreshMenu.
							            if(name.equals("row")){
							            	infoSort = new InfoSort();
							            	infoSort.setName(parser.getAttributeValue(0));
							            	if(xmlname.contains("myxml.xml")){
							            		infoSort.setImgurl(parser.getAttributeValue(1));
							            		if(parser.getAttributeCount()>3){
							            			infoSort.setRefreshMenu(parser.getAttributeValue(3));
							            		}
							            	}else infoSort.setType(parser.getAttributeValue(1));
							            	infoSort.setWeburl(parser.getAttributeValue(2));
							            	infosortes.add(infoSort);
							            }
							        }else if(parser.getEventType() == XmlPullParser.END_TAG){
							        }else if(parser.getEventType() == XmlPullParser.TEXT){
							        }
							        // Advances to the next event; the loop ends at END_DOCUMENT.
							        parser.next();
							    }
							   
							} catch (Exception e) {
								e.printStackTrace();
								// Any error, such as a row with too few attributes, returns null
								// and discards rows already parsed, which makes initeViews use the
								// resource copy.
								return null;
							}
						}
					}
				}
				else
					infosortes=null;
			}
		}else{
			Resources resources = getResources();
			// Compiled XML resource parsed with the same positional attribute layout; the branch
			// is picked by resource id instead of by file name.
			XmlPullParser xmlParser = resources.getXml(xml);
			try {
				while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (xmlParser.getEventType() == XmlPullParser.START_TAG) {
						String name = xmlParser.getName();
						if(name.equals("row")){
							infoSort = new InfoSort();
							infoSort.setName(xmlParser.getAttributeValue(0));
							if(xml==R.xml.myxml){
								infoSort.setImgurl(xmlParser.getAttributeValue(1));
								if(xmlParser.getAttributeCount()>3){
									infoSort.setRefreshMenu(xmlParser.getAttributeValue(3));
								}
							}else infoSort.setType(xmlParser.getAttributeValue(1));
							infoSort.setWeburl(xmlParser.getAttributeValue(2));
							infosortes.add(infoSort);
						}
					} else if (xmlParser.getEventType() == XmlPullParser.END_TAG) {
					} else if (xmlParser.getEventType() == XmlPullParser.TEXT) {
					}
					xmlParser.next();
				}
			} catch (Exception e) {
				// Unlike the file branch, an error here only prints and returns the rows parsed so
				// far.
				e.printStackTrace();
			}
		}
		
		return infosortes;
	}
	
	/**
	 * Looks up this package's PackageInfo and returns its packageName, or null if the lookup
	 * throws, which would make the storage path contain "null".
	 */
	public String GetpackageName(){
		String appid=null;
		try {
		        appid = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).packageName;
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		return appid;
	}
	
	// 解析字符串和颜色xml，先读外部存储中的newstring.xml，flag为false时读资源文件
	public List<StringName> getMntXmlInfo(boolean flag) {
		// Same null, empty or list results as getXmlInfo, read from newstring.xml with the same
		// fallback rules.
		List<StringName> stringnames = new ArrayList<StringName>();
		if(flag){
			String packageName=GetpackageName();
			String filePath = Environment.getExternalStorageDirectory()+"/"+packageName+"/xml";
			File file_dir = new File(filePath);
			if (!file_dir.exists()) {
				stringnames=null;
			}else{
				String mypath=Environment.getExternalStorageDirectory()+"/"+packageName+"/xml";
				File file= new File(mypath);
				File[] files=file.listFiles();
				String myfile="";
				if(files!=null&&files.length!=0){
					for (int j = 0; j < files.length; j++) {
						if(files[j].getAbsolutePath().contains("newstring.xml")){
							myfile=files[j].getAbsolutePath();
							File f=new File(myfile);
							
							Resources resources = getResources();
							try (InputStream slideInputStream = new FileInputStream(myfile)) {
							    //拿到一个实例工厂
							    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
							    factory.setNamespaceAware(true);//设置支持命名空间
							    //拿到一个解释者
							    XmlPullParser parser = factory.newPullParser();
							    //设置编码格式和解析的xml文件
							    parser.setInput(slideInputStream, "UTF-8");
							    //进行解析
							    while(parser.getEventType() != XmlPullParser.END_DOCUMENT){
							        if(parser.getEventType() == XmlPullParser.START_TAG){
							            String name = parser.getName();
							            // Both string and color elements give a pair: attribute 0
							            // is the name and the element text is the value.
							            if(name.equals("string") || name.equals("color")){
							            	stringname = new StringName();
							            	stringname.setName(parser.getAttributeValue(0));
							            	// nextText consumes the text and stops on the matching
							            	// END_TAG, so the next() call below moves past it.
							            	stringname.setValue(parser.nextText());
							            	stringnames.add(stringname);
							            }
							        }else if(parser.getEventType() == XmlPullParser.END_TAG){
							        }else if(parser.getEventType() == XmlPullParser.TEXT){
							        }
							        parser.next();
							    }
							} catch (Exception e) {
								e.printStackTrace();
								// A parse error returns null and discards pairs already read, so
								// initeViews falls back to R.xml.newstring.
								return null;
							}
							
						}
					}
				}
				else
					stringnames=null;
			}
		}else{
			Resources resources = getResources();
			XmlPullParser xmlParser = resources.getXml(R.xml.newstring);
			
			try {
				while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (xmlParser.getEventType() == XmlPullParser.START_TAG) {
						String name = xmlParser.getName();
						if(name.equals("string") || name.equals("color")){
							stringname = new StringName();
							stringname.setName(xmlParser.getAttributeValue(0));
							stringname.setValue(xmlParser.nextText());
							stringnames.add(stringname);
						}
					} else if (xmlParser.getEventType() == XmlPullParser.END_TAG) {
					} else if (xmlParser.getEventType() == XmlPullParser.TEXT) {
					}
					xmlParser.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return stringnames;
	}
	
	//跳转的函数
	public void jumpToPage(String num,String name,String weburl) {
		// Unchecks the center button so it does not stay highlighted when another page opens.
		imageviewbutton.setChecked(false);
		 try {
			// An exception here is swallowed, leaving Weburl at its earlier value; only the static
			// field holds the decoded form, and the extra below gets the raw weburl.
			Weburl = URLDecoder.decode(weburl,"utf-8");
		} catch (Exception e) {
		}
		// name + num is both the LocalActivityManager id and ZitianNewsActivity.name; name "news"
		// with num "2" gives "news2", and the same pair reuses the same id.
		String localName = ZitianNewsActivity.name = name + num;

			Intent intent = new Intent(this, AboutActivity.class);
			rlNewsMain = (RelativeLayout) findViewById(R.id.layout_news_main);
			//标题隐藏
			back_image.setVisibility(View.GONE);
			closetextview.setVisibility(View.GONE);
			//标题栏显示
			releativeivset.setVisibility(View.VISIBLE);
			iv_title.setVisibility(View.VISIBLE);
			maintitle.setVisibility(View.GONE);
		// Extras carry the raw weburl plus this instance's zipname and appid, both empty strings
		// unless something changes them.
		intent.putExtra("weburl", weburl);
		intent.putExtra("zipname", zipname);
		intent.putExtra("appid", appid);

		// Each path ends with AboutActivity as the target; the OpenBMKmap test only decides
		// whether setClass runs again. It requires receiveDate to have a first element.
		if (receiveDate.get(0).containsKey("OpenBMKmap")) {
			if (!receiveDate.get(0).get("OpenBMKmap").equalsIgnoreCase("1")
					|| !weburl.startsWith("app://www/index.html")) {
				intent.setClass(this, AboutActivity.class);
			}
		} else {
			intent.setClass(this, AboutActivity.class);
		}
			// With FLAG_ACTIVITY_SINGLE_TOP, LocalActivityManager reuses a running activity with
			// the same id and delivers the intent to onNewIntent instead of creating a new one.
			vNewsMain = getLocalActivityManager().startActivity(localName, intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
			// Clears the previous child's view first, so only one child page is shown at a time.
			rlNewsMain.removeAllViews();
			//改变了布局显示的参数
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			//取到新闻的父布局
			rlNewsMain = (RelativeLayout) findViewById(R.id.layout_news_main);
			//加入到新闻的view里面
			rlNewsMain.addView(vNewsMain, params);	
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Cancelling the timer drops any scheduled exit task and ends its thread.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		tExit.cancel();
	}

	
	
}
