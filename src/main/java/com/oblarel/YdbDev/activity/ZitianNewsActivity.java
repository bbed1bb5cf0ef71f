/*
 * Hosts the app's main screen. It is a configurable shell with a title bar, a bottom tab bar, a
 * slide-in right menu and a content area, where jumpToPage loads each menu's web page. It also
 * shows first-run guide pages and a timed splash advert. onCreate reads the cached settings map
 * (receiveDate) and the menu list, builds the chrome in getSet, then picks a start path: a pushed
 * link, the first menu, or the splash flow in getfullscreen. Many views and flags are static so
 * that other screens can change this one through static helpers; these only post numbered messages
 * to mHandler, which applies them to the views getSet bound. dispatchTouchEvent, getMAX_WIDTH and
 * the slide tasks together move the content aside to reveal the right menu, and onKeyDown layers
 * back-key handling from closing that menu down to a double-press exit.
 */
package com.oblarel.YdbDev.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.StatFs;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.format.Formatter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.Detail;
import com.oblarel.YdbDev.utility.InfoSort;
import com.oblarel.YdbDev.utility.NetUtil;
import com.oblarel.YdbDev.utility.Utils;
import com.zf.myzxing.CaptureActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class ZitianNewsActivity extends BaseActivity {

    /**
     * Distance in pixels the content slides to reveal the right menu. getMAX_WIDTH sets it to the
     * screen width minus 150dp. It stays 0 until the first pre-draw pass, and the slide tasks
     * derive their step count from it.
     */
    private static int MAX_WIDTH = 0;
    /**
     * False while the right-menu button is hidden (message 4). This also blocks opening the menu
     * by edge swipe in dispatchTouchEvent.
     */
    public static boolean ismorebutton = true;
    ProgressBar ivnewprogresscloud;
    /**
     * True until message 21 or 22 runs. While it is true, message 20 clears FLAG_LAYOUT_IN_SCREEN
     * itself, and message 21 may leave its getheight call to message 20.
     */
    static boolean isfix = true;
    /**
     * Set by message 21 once the window may draw under the status bar. From then on getheight
     * measures on every device, not only on the two manufacturers it checks by name.
     */
    static boolean isgetheight = false;

    /**
     * Static handler that applies chrome changes by message code. It is created with the looper of
     * the thread that loads the class. It reads views and values that getSet and the static
     * setters keep in static fields, so getSet must have run before any message arrives.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Most codes come in show/hide pairs: 0/1 title bar, 2/3 bottom bar, 4/5 menu button,
            // 10/11 back button, 12/13 close-all button, 14/15 title image versus text, 18/19
            // right menu, 23/24 status-bar pad. Codes 6 and 7 swap the title and bottom bars, 8
            // and 9 update tab badges, 16 and 17 set texts, and 20 to 22 handle window layout once
            // the cover is removed.
            switch (msg.what) {
                case 0:
                    layout_top.setVisibility(View.GONE);
                    break;
                case 1:
                    layout_top.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    layout_bottom.setVisibility(View.GONE);
                    break;
                case 3:
                    // The bottom bar reappears only when there is more than one menu; with a
                    // single menu it stays hidden.
                    if (infosorts.size() > 1) {
                        layout_bottom.setVisibility(View.VISIBLE);
                    } else {
                        layout_bottom.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    ismorebutton = false;
                    releativeivset.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    ismorebutton = true;
                    releativeivset.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    layout_top.setVisibility(View.VISIBLE);
                    layout_bottom.setVisibility(View.GONE);
                    break;
                case 7:
                    layout_top.setVisibility(View.GONE);
                    if (infosorts.size() > 1)
                        layout_bottom.setVisibility(View.VISIBLE);
                    else
                        layout_bottom.setVisibility(View.GONE);
                    break;

                case 8:
                    // Used when there are more than five menus and the index is above 3. The badge
                    // lists then hold one extra slot after index 3, so menu 4 writes slot 5. The
                    // index and text are read from the static num and counts as they stand when
                    // the message is handled.
                    textviews.get(num + 1).setText("" + counts);
                    // A badge shows only for a non-empty count other than "0". Here a hidden badge
                    // keeps its space (INVISIBLE), while message 9 removes it (GONE).
                    if (counts.length() > 0 && !counts.equalsIgnoreCase("0")) {
                        releatives.get(num + 1).setVisibility(View.VISIBLE);
                    } else {
                        releatives.get(num + 1).setVisibility(View.INVISIBLE);
                    }
                    break;
                case 9:
                    textviews.get(num).setText("" + counts);
                    if (counts.length() > 0 && !counts.equalsIgnoreCase("0")) {
                        releatives.get(num).setVisibility(View.VISIBLE);
                    } else {
                        releatives.get(num).setVisibility(View.GONE);
                    }
                    break;
                case 10:
                    back_image.setVisibility(View.INVISIBLE);
                    break;
                case 11:
                    back_image.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    closetextview.setVisibility(View.GONE);
                    break;
                case 13:
                    closetextview.setVisibility(View.VISIBLE);
                    break;
                case 14:
                    iv_title.setVisibility(View.VISIBLE);
                    maintitle.setVisibility(View.GONE);
                    releativemaintitle.setVisibility(View.GONE);
                    break;
                case 15:
                    iv_title.setVisibility(View.GONE);
                    maintitle.setVisibility(View.VISIBLE);
                    releativemaintitle.setVisibility(View.VISIBLE);
                    break;
                case 16:
                    maintitle.setText(maintitletext);
                    break;
                case 17:
                    textcolse.setText(closetexttitle);
                    break;
                case 18:
                    layout_right.setVisibility(View.VISIBLE);
                    break;
                case 19:
                    layout_right.setVisibility(View.GONE);
                    break;
                case 20:
                    releativeviewpager.setVisibility(View.GONE);
                    // IsLandscape setting: "1" leaves the orientation to the system, "2" forces
                    // landscape, and anything else forces portrait. The lock is applied only once
                    // the loading cover is hidden.
                    if (orieaention.equalsIgnoreCase("1")) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    } else if (orieaention.equalsIgnoreCase("2")) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    if (isfix) {//优化掩盖虚拟键盘
                        // IsClosePhoneState "0" means onCreate already made the window full
                        // screen. So the in-screen flag is cleared only when the status bar is
                        // kept.
                        if (!getheights.equalsIgnoreCase("0")) {
                            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                        }
                    }
                    // Re-measures now that the cover is gone, to decide whether the status-bar pad
                    // is needed.
                    getheight();
                    break;
                case 21:
                    // Applies only when the status bar is kept. It drops FULLSCREEN and lets the
                    // window extend under the status bar and past the screen limits. That is why
                    // getheight may then have to add a coloured pad of status-bar height.
                    if (!getheights.equalsIgnoreCase("0")) {
                        WindowManager.LayoutParams attr = ((Activity) context).getWindow()
                                .getAttributes();
                        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        ((Activity) context).getWindow().setAttributes(attr);
                        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        isgetheight = true;
                        // When isfix and isviewpager are both set, getheight is skipped here
                        // because message 20 calls it when the cover hides.
                        if (!(isfix && isviewpager)) {//优化掩盖虚拟键盘
                            getheight();
                        }
                    }
                    // From now on, message 20 no longer clears the in-screen flag itself.
                    isfix = false;
                    break;
                case 22:
                    // The opposite choice to message 21: hide the cover, keep the window inside
                    // the screen, and re-measure.
                    releativeviewpager.setVisibility(View.GONE);
                    ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

                    getheight();
                    isfix = false;
                    break;
                case 23:
                    releativebar.setVisibility(View.GONE);
                    break;
                case 24:
                    releativebar.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Index of the tab badge targeted by messages 8 and 9; getqipao writes it just before posting.
     */
    static int num = 0;
    /**
     * Set by getcache: true when the cache lifetime has run out or no time stamp is stored yet.
     */
    public static boolean isgetcache = false;
    static boolean flag = false;
    /**
     * Remembers that the status-bar pad was visible when getreleativebar(true) hid it, so
     * getreleativebar(false) knows to bring it back. It is not reset afterwards.
     */
    static boolean isflag = false;
    public static boolean isonkeydown = false;
    public static boolean isgoback = false;
    /**
     * Set when the right menu list is touched (see gettopmenu), so the next ACTION_UP in
     * dispatchTouchEvent re-attaches the item click listener.
     */
    static boolean isrightlist = false;
    /**
     * True while the device is in landscape. The slide distance and the menu width are halved
     * then.
     */
    static boolean islanfscape = false;
    public static String titleversion = null;
    static RelativeLayout releativebar;
    public static boolean isviewpager = false;
    static int statusBarHeight = 0;//状态栏高度
    /**
     * Copy of the IsClosePhoneState setting. "0" means the status bar is hidden, and "1" lets
     * getheight add the pad.
     */
    public static String getheights = "";
    public static boolean istopic = false;
    public static boolean isaboutresume = false;
    public static String name = "";
    /**
     * Counts pre-draw passes in getheight. It is static and reset to 0 on each call, so every new
     * call restarts the ten-pass window.
     */
    static int numheight = 0;
    /**
     * IsLandscape setting, read by message 20 to lock the orientation.
     */
    public static String orieaention = "0";
    public static boolean iszipsdcard = false;
    public static String IsRefreshMenu = "0";
    /**
     * "0" while getheight shows the status-bar pad, "1" once it hides it again.
     */
    static String barvisibles = "1";
    /**
     * Display height captured by getheight, compared with the content's measured height.
     */
    static int winowheight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);// 重要
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // initeViews runs before the settings are read. The settings list must hold at least one
        // map, since every setting below reads index 0.
        initeViews();
        receiveDate = Detail.getCache(null);
        getheights = receiveDate.get(0).get("IsClosePhoneState");
        orieaention = receiveDate.get(0).get("IsLandscape");
        // Removing the title and status bar must be requested before the content view is set
        // below.
        if (receiveDate.get(0).get("IsClosePhoneState").equalsIgnoreCase("0")) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏

        }
        setContentView(R.layout.main);

        ShareSDK.initSDK(this);
        // context is static and read by getactionbar and the static helpers, so it is assigned
        // before getactionbar runs.
        context = this;

        statusBarHeight = getactionbar();

        // getMenu runs before getSet, which sizes and binds the static views that mHandler and the
        // rest of onCreate touch.
        getMenu();

        getSet();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (ViewGroup) findViewById(R.id.indicator);

        layout_releativepage = (RelativeLayout) findViewById(R.id.layout_releativepage);

        //个推
        PushManager.getInstance().initialize(this.getApplicationContext());

        // The appsid string may itself hold several comma-separated tags, and a fixed extra tag is
        // appended. Example: appsid "a,b" gives three tags: a, b and the fixed one.
        String tag = getResources().getString(R.string.appsid);
        String[] tags = (tag + "," + "\u5168\u90e8").split(",");
        Tag[] tagParam = new Tag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            Tag t = new Tag();
            t.setName(tags[i]);
            tagParam[i] = t;
        }
        PushManager.getInstance().setTag(ZitianNewsActivity.this, tagParam);


        // 第一次时保存字符串isFrist的值为false，调用createDeskShortCut()
        SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
        // The flag is read and then cleared at once, so isFirst is true only on the very first
        // launch. getfullscreen also uses it to decide on guide pages.
        isFirst = preferences.getBoolean("isfrist", true);
        Editor neweditors = preferences.edit();
        neweditors.putBoolean("isfrist", false);
        neweditors.commit();
        if (isFirst) {
            createDeskShortCut();// 创建桌面快捷方式
        }

        // 置存储文件路径
        SharedPreferences.Editor editors = ZitianNewsActivity.this
                .getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit();
        // Each launch blanks these stored paths and marks the main entry in the FILENAME store.
        editors.putString("xml", "");
        editors.putString("zip", "");
        editors.putString("zipxml", "");
        editors.putString("xmlname", "");
        editors.putString("main", "main");
        editors.commit();


        // 启动服务
        Intent intent = new Intent(this, MyService.class);
        startService(intent);
        apps_id = getResources().getString(
                R.string.appsid);

        Intent startIntent = new Intent();

        // 获取可以识别的最小滑动距离
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        sharedPrefrences = getSharedPreferences(FILENAMES,
                MODE_PRIVATE);

        // getMap restores tab badges from the headbar store. getcache decides whether cached
        // content has expired. getCurrentVersion records the version and packageName for later
        // cache-size queries.
        getMap();
        getcache();
        getCurrentVersion();

        // A pushed link opens straight in the web page, skipping splash and guide pages, but only
        // when isAppPage accepts its URL.
        if (getIntent().hasExtra("notice") && isAppPage(getIntent().getStringExtra("weburl"))) {
            isaboutresume = true;
            isviewpager = true;
            releativeviewpager.setVisibility(View.GONE);

            if (!receiveDate.get(0).get("IsClosePhoneState")
                    .equalsIgnoreCase("0")) {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN); // 显示
            }
            getheight();

            jumpToPage("notice", "webview", getIntent().getStringExtra("weburl"));
        } else if (getIntent().hasExtra("notices")) {
            isviewpager = true;
            releativeviewpager.setVisibility(View.GONE);

            if (!receiveDate.get(0).get("IsClosePhoneState")
                    .equalsIgnoreCase("0")) {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN); // 显示
            }
            getheight();
            jumpToPage("newcloud", infosorts.get(0).getName(), infosorts
                    .get(0).getWeburl());
        } else {
            // Normal start: set up the measurement, then run the splash and guide decision.
            getheight();
            getfullscreen();
        }
        // Tapping the overlay that covers the shifted content closes the right menu and slides the
        // content back.
        layout_middle_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isrightlist = false;
                isMenuVisible = true;
                layout_middle_top.setVisibility(View.GONE);
                new AsynMoveBack().execute(-SPEED);
                layout_right.setVisibility(View.GONE);
            }
        });

    }


    //外部传来的网页只在与某个菜单的网页同一协议、同一主机时打开，路径不能用 .. 跳出
    boolean isAppPage(String weburl) {
        // A null URL becomes an empty URI whose host is null, and no menu host matches that, so
        // null returns false. String.valueOf turns a null path into the text null, which contains
        // no dots.
        Uri uri = Uri.parse(weburl == null ? "" : weburl);
        if (String.valueOf(uri.getPath()).contains("..")) {
            return false;
        }
        for (InfoSort infosort : infosorts) {
            Uri page = Uri.parse(infosort.getWeburl());
            if (page.getHost() != null && page.getHost().equalsIgnoreCase(uri.getHost())
                    && String.valueOf(page.getScheme()).equalsIgnoreCase(uri.getScheme())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the status-bar height resource id from the platform's internal dimen class by
     * reflection and converts it to pixels. Any failure is printed and 0 is returned, which gives
     * the status-bar pad zero height. It uses the static context, which must already be set.
     */
    @SuppressWarnings("rawtypes")
    public int getactionbar() {
        int statusBarHeight = 0;
        try {
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;

    }

    //优化虚拟键盘
    public static void getisFixKeyboard(String iskey) {
        // "0" selects message 21 (draw under the status bar); any other value selects message 22.
        // A null argument throws.
        if (iskey.equalsIgnoreCase("0")) {
            mHandler.sendEmptyMessage(21);
        } else {
            mHandler.sendEmptyMessage(22);
        }
    }

    /**
     * Runs only on the two manufacturers named below, or once isgetheight is set. Elsewhere
     * nothing is measured and the pad stays as laid out.
     */
    public static void getheight() {
        String name = android.os.Build.MANUFACTURER; // 厂商
        if (name.equalsIgnoreCase("Meizu") || name.equalsIgnoreCase("LeMobile") || isgetheight) {
            ViewTreeObserver vto = layout_middle.getViewTreeObserver();
            numheight = 0;
            winowheight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
            // A pre-draw listener is used instead of measuring now, because the height is known
            // only after layout.
            vto.addOnPreDrawListener(new OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    if(numheight<10){
                        int height = layout_middle.getMeasuredHeight();
                        Log.i("getheight", winowheight + "zitian22--" + height);
                        // A content height equal to the full display height means the content
                        // starts under the status bar. When the bar is kept ("1"), the pad is
                        // shown with status-bar height, but only on the first pass. Example:
                        // display 1920, content 1920 and statusBarHeight 75 give a 75 px pad.
                        if (height == winowheight && getheights.equalsIgnoreCase("1")&& numheight == 0) {
                            barvisibles = "0";
                            releativebar.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) releativebar.getLayoutParams();
                            layoutParams.height = statusBarHeight;
                            releativebar.setLayoutParams(layoutParams);
                            Log.i("getheight", winowheight + "zitian--" + height);
                        }  else if (height != winowheight) {
                            barvisibles = "1";
                            releativebar.setVisibility(View.GONE);
                        }
                        numheight++;
                    } else {// 量够十次后不再监听
                        // After ten passes the listener removes itself. It returns true each time,
                        // so drawing is never cancelled.
                        layout_middle.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Chooses what covers the content at start: guide pages on first run, a stored advert with a
     * countdown, or the plain loading background. The paths end by loading the first menu, by
     * hiding the cover through message 20, or both.
     */
    public void getfullscreen() {
        // 获取缓存中时间信息
        sharedPrefrences = getSharedPreferences(FILENAME,
                MODE_PRIVATE);
        times = sharedPrefrences.getString("times", "");

        iconlinks = sharedPrefrences.getString("iconlinks", "");

        server_img_size = sharedPrefrences.getLong("size", 0);

        // No stored duration means 4 seconds, and one extra second is added, so 4 gives a 5000 ms
        // timer that ticks each second. A non-numeric value throws.
        if (times == null || times.length() == 0) {
            times = "4";
        }
        delaytime = Integer.parseInt(times) * 1000 + 1000;
        timer = new TimeCount(delaytime, 1000);// 构造CountDownTimer对象
        String packageName = this.getPackageName();
        // Advert images are looked for under the package's wta folder on external storage, and the
        // folder is created when absent.
        filePath = Environment.getExternalStorageDirectory() + "/" + packageName
                + "/wta";

        File file_dir = new File(filePath);
        if (!file_dir.exists()) {
            file_dir.mkdirs();
        }

        String mypath = Environment.getExternalStorageDirectory()
                + "/" + packageName
                + "/wta";
        File file = new File(mypath);
        files = file.listFiles();
        if (files == null) {// 外部存储不可用时没有广告图
            files = new File[0];
        }
        // Only the first listed file counts. Its length must equal the size stored under size, so
        // a partly written image is not shown.
        if (files.length != 0) {
            local_img_size = files[0].length();
        }
        String FrontSliderState = getResources().getString(
                R.string.FrontSliderState);

        // Guide pages need both the first launch and the FrontSliderState resource set to "1". The
        // first menu loads behind them, and message 20 hides the loading cover.
        if (isFirst && FrontSliderState.equalsIgnoreCase("1")) { // 显示引导页
            layout_releativepage.setVisibility(View.VISIBLE);
            initPagerChild();
            jumpToPage("0", infosorts.get(0).getName(), infosorts.get(0)
                    .getWeburl());
            ZitianNewsActivity.getreleativeviewpager(true);
        } else if (files.length != 0 && local_img_size == server_img_size) {
            // Advert path: the spinners hide, and isviewpager false marks that the advert, not the
            // loading cover, is on top.
            ivprogresscloud.setVisibility(View.GONE);
            ivnewprogresscloud.setVisibility(View.GONE);
            isviewpager = false;
            img_sd_path = files[0].getAbsolutePath();
            // Utils.IsImage decides whether the file is shown. newflag also stops onResume from
            // hiding the cover while the advert runs.
            newflag = Utils.IsImage(img_sd_path);
            if (newflag) {
                istopic = true;
                Bitmap bitmap = BitmapFactory.decodeFile(img_sd_path);
                image.setImageBitmap(bitmap);
                image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the advert does something only when a link is stored. It opens
                        // the link in NewAboutActivity with the same extras a pushed notice uses,
                        // stops the countdown and hides the advert.
                        if(iconlinks.length()>0){
                            Intent intent = new Intent();
                            intent.putExtra("weburl", iconlinks);
                            intent.putExtra("notice", "notice");

                            intent.setClass(ZitianNewsActivity.this, NewAboutActivity.class);
                            startActivity(intent);
                            timer.cancel();
                            releativeadver.setVisibility(View.GONE);
                            isviewpager = true;
                            getreleativeviewpager(true);
                        }

                    }
                });

                // adverController shows the skip area and starts the countdown one second later.
                adverController.sendEmptyMessageDelayed(0, 1000);
                releativeadver.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        timer.cancel();// 如果用户点击立即跳过，则取消timer取消会调
                        releativeadver.setVisibility(View.GONE);
                        isviewpager = true;
                        getreleativeviewpager(true);
                        jumpToPage("0", infosorts.get(0).getName(), infosorts
                                .get(0).getWeburl());
                    }
                });

            } else {
                // If the file exists but is not an image, PreloadState "0" hides the cover at
                // once. Otherwise the branded background stays up while the first menu loads.
                if (receiveDate.get(0).containsKey("PreloadState") && receiveDate.get(0).get("PreloadState").equalsIgnoreCase("0")) {
                    isviewpager = true;
                    ZitianNewsActivity.getreleativeviewpager(true);

                } else {
                    isviewpager = true;
                    if (!getheights.equalsIgnoreCase("0")) {
                        full(false);
                    }
                    releativeviewpager.setVisibility(View.VISIBLE);
                    releativeviewpager.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.hyu_tp));
                    jumpToPage("0", infosorts.get(0).getName(), infosorts.get(
                            0).getWeburl());

                }

            }

        } else {
            // Same fallback when no complete advert file exists.
            if (receiveDate.get(0).containsKey("PreloadState") && receiveDate.get(0).get("PreloadState").equalsIgnoreCase("0")) {
                isviewpager = true;
                ZitianNewsActivity.getreleativeviewpager(true);
            } else {
                isviewpager = true;
                if (!getheights.equalsIgnoreCase("0")) {
                    full(false);
                }
                releativeviewpager.setVisibility(View.VISIBLE);
                releativeviewpager.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.hyu_tp));

                jumpToPage("0", infosorts.get(0).getName(), infosorts.get(0)
                        .getWeburl());
            }
        }
    }

    /**
     * ViewPager的当前选中页
     */

    public void setposition(int i) {
        // Records the selected guide page and redraws the dots. It is called with 0 during setup
        // and by the page-change listener.
        nums = i;
        refreshShow();
    }

    /**
     * 刷新页面的展示
     */
    private void refreshShow() {
        // The selected dot uses xto and all others use xtt; logos holds one dot per guide page.
        for (int i = 0; i < logos.size(); i++) {
            ImageView image = logos.get(i);
            if (nums == i) {
                image.setImageResource(R.drawable.xto);
            } else {
                image.setImageResource(R.drawable.xtt);
            }
        }
    }

    // 初始化滑动页面的控件
    public void initPagerChild() {

        logos = new ArrayList<ImageView>();
        arrayList = new ArrayList<View>();

        // FrontSliderImageCount gives the page count, and 0 is treated as 1. Each page takes its
        // image from drawables by index; that array holds seven entries. A non-numeric count
        // throws.
        String shouye = getResources().getString(
                R.string.FrontSliderImageCount);
        int num = Integer.parseInt(shouye);
        if (num == 0) {
            num = 1;
        }

        for (int i = 0; i < num; i++) {

            // 获取每一个滑动页面的布局，并取得控件，用来动态添加数据
            View view = getLayoutInflater().inflate(R.layout.page_view, null);
            imageview = (ImageView) view.findViewById(R.id.iv);
            releativebutton = (ImageView) view.findViewById(R.id.releativebutton);


            // Only the last page shows the button that closes the guide layer.
            if (i == num - 1) {
                releativebutton.setVisibility(View.VISIBLE);
            } else {
                releativebutton.setVisibility(View.GONE);
            }

            releativebutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    layout_releativepage.setVisibility(View.GONE);
                }
            });

            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            imageview.setBackgroundDrawable(getResources().getDrawable(
                    drawables[i]));
            arrayList.add(view);

            ImageView image = new ImageView(this);
            image.setPadding(10, 10, 10, 10);
            indicator.addView(image);
            logos.add(image);

            // The adapter, the first-dot selection and the page listener are reset on every pass
            // over the growing list, so after the loop they cover all pages.
            viewPager.setAdapter(new ViewPagerAdapter(arrayList));
            setposition(0);

            viewPager.setOnPageChangeListener(new OnPageChangeListener() {
                public void onPageSelected(int i) {
                    setposition(i);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

            });

        }

    }

    /**
     * With true, clears the in-screen flag unless the status bar is hidden, then re-measures. With
     * false, it does nothing.
     */
    public static void getviews(boolean flag) {
        if (flag) {
            if (!getheights.equalsIgnoreCase("0")) {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            getheight();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Skipped on the first resume, which follows onCreate. On later resumes the loading cover
        // is hidden, unless an advert image was shown (newflag).
        if (resumenum != 0) {
            if (!newflag && releativeviewpager != null) {
                ZitianNewsActivity.getreleativeviewpager(true);
            }
        }

        resumenum++;

        // After a version check returns, the views, menu and chrome are rebuilt, and the window's
        // full-screen state is reapplied from IsClosePhoneState.
        if (CheckVersionActivity.isResume) {
            CheckVersionActivity.isResume = false;
            isgoback = true;

            initeViews();
            getMenu();
            getSet();
            if (receiveDate.get(0).get("IsClosePhoneState")
                    .equalsIgnoreCase("0")) {
                full(true);
            } else {
                // Status bar kept: FULLSCREEN and NO_LIMITS are removed so the window fits inside
                // the screen again.
                final WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags = params.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(params);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * true posts message 20, which hides the loading cover, locks the orientation and re-measures.
     * false does nothing.
     */
    public static void getreleativeviewpager(boolean flag) {
        if (flag) {
            mHandler.sendEmptyMessage(20);
        }

    }

    // 创建桌面快捷方式
    public void createDeskShortCut() {
        // Asks the home-screen launcher, through its install-shortcut broadcast, for an icon that
        // starts this activity as a launcher entry. duplicate false asks it not to add a second
        // icon. Whether an icon appears depends on the launcher handling this broadcast.
        Intent shortcutIntent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("duplicate", false);
        // 快捷方式名称
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.appname));
        Parcelable icon = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.drawable.zitian);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        Intent intent = new Intent(getApplicationContext(), ZitianNewsActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcutIntent);// 发送广播
    }

    /**
     * These helpers only post messages, so the change happens when mHandler handles it. true shows
     * the back button (11) and false hides it (10).
     */
    public static void getbackimage(boolean flag) {
        if (flag)
            mHandler.sendEmptyMessage(11);
        else
            mHandler.sendEmptyMessage(10);
    }

    /**
     * true shows the close-all button (13) and false hides it (12).
     */
    public static void getclosetextview(boolean flag) {
        if (flag)
            mHandler.sendEmptyMessage(13);
        else
            mHandler.sendEmptyMessage(12);
    }

    static String maintitletext;

    /**
     * The text is kept in a static field and applied by message 16. A second call before the
     * message is handled leaves only the latest text.
     */
    public static void setmaintitle(String text) {
        maintitletext = text;
        mHandler.sendEmptyMessage(16);
    }

    static String closetexttitle;

    /**
     * Same pattern as setmaintitle: the text waits in closetexttitle until message 17 applies it.
     */
    public static void closetext(String text) {
        closetexttitle = text;
        mHandler.sendEmptyMessage(17);
    }

    /**
     * true shows the title image and hides the text title (14); false does the reverse (15).
     */
    public static void getmaintitle(boolean flag) {
        if (flag)
            mHandler.sendEmptyMessage(14);
        else
            mHandler.sendEmptyMessage(15);
    }

    /**
     * true shows the right menu panel (18) and false hides it (19).
     */
    public static void getlayoutright(boolean flag) {
        if (flag)
            mHandler.sendEmptyMessage(18);
        else
            mHandler.sendEmptyMessage(19);
    }

    /**
     * Numeric version from CheckVersionActivity.ToVersion and the version text it came from, both
     * set by getCurrentVersion.
     */
    static float local_version;
    static String local_version_name;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // An open right menu is closed first, since its width depends on orientation.
        if (layout_right.isShown()) {
            isrightlist = false;
            isMenuVisible = true;
            layout_middle_top.setVisibility(View.GONE);
            new AsynMoveBack().execute(-SPEED);
            layout_right.setVisibility(View.GONE);
        }
        // hasMeasured false makes getMAX_WIDTH's listener recompute the slide distance for the new
        // width. In landscape the pad is hidden when the bar is kept; in portrait getheight
        // decides again.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            islanfscape = true;
            if (AboutActivity.island) {
                // In landscape, isontouch mirrors AboutActivity.island. While it is true, the edge
                // swipe cannot open the menu.
                isontouch = true;
            } else {
                isontouch = false;
            }
            hasMeasured = false;
            if (!getheights.equalsIgnoreCase("0")) {
                releativebar.setVisibility(View.GONE);
            }

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            islanfscape = false;
            isontouch = false;
            hasMeasured = false;
            getheight();

        }

    }

    /**
     * Cache size in bytes reported by PkgSizeObserver. 0 means not known yet, so opening the menu
     * queries it again, and clearing the cache resets it.
     */
    private long cachesize;

    /**
     * 获取缓存时间的设置
     */
    public void getcache() {
        // Decides whether cached content is stale by comparing the time stamp in the headbar store
        // with now. A stale or missing stamp sets isgetcache and stores the current time as the
        // new stamp.
        try {
            sharedPrefrences = getSharedPreferences(FILENAMES,
                    MODE_PRIVATE);
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = dfs.format(curDate);
            CashTimes = sharedPrefrences.getString("CashTimes", "");
            CashTimeUnits = sharedPrefrences.getString("CashTimeUnits", "");
            times = sharedPrefrences.getString("time", "");
            if (!times.equalsIgnoreCase("")) {
                // With no lifetime configured, it defaults to 15 minutes. Units "d" and "h" select
                // days and hours; anything else means minutes.
                if (CashTimes.equalsIgnoreCase("")) {
                    CashTimes = "15";
                    CashTimeUnits = "m";
                }
                Date begin = dfs.parse(times);
                Date end = dfs.parse(time);
                // The difference is split into whole days, remaining hours and remaining minutes,
                // then recombined for the chosen unit. Example: stamp 10:00:00, now 10:20:30,
                // lifetime 15 m gives 1,230,000 ms, which is 0 d, 0 h, 20 min; 20 > 15, so the
                // cache is stale.
                long between = (end.getTime() - begin.getTime());
                float crashtime = Float.parseFloat(CashTimes);
                long day = between / (24 * 60 * 60 * 1000);
                long hour = (between / (60 * 60 * 1000) - day * 24);
                long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
                if (CashTimeUnits.equalsIgnoreCase("d")) {// 天

                    if (day > crashtime) {
                        isgetcache = true;
                        SharedPreferences.Editor editor = getSharedPreferences(
                                FILENAMES, MODE_PRIVATE).edit();
                        editor.putString("time", time);
                        editor.commit();

                    } else {
                        isgetcache = false;
                    }

                } else if (CashTimeUnits.equalsIgnoreCase("h")) {// 时

                    // Only whole hours count: 2 h 59 min against a lifetime of 2 gives 2, which is
                    // not greater, so the cache stays fresh.
                    if ((hour + day * 24) > crashtime) {
                        isgetcache = true;
                        SharedPreferences.Editor editor = getSharedPreferences(
                                FILENAMES, MODE_PRIVATE).edit();
                        editor.putString("time", time);
                        editor.commit();

                    } else {
                        isgetcache = false;
                    }
                } else {// 分

                    if ((min + day * 24 * 60 + hour * 60) > crashtime) {
                        isgetcache = true;
                        SharedPreferences.Editor editor = getSharedPreferences(
                                FILENAMES, MODE_PRIVATE).edit();
                        editor.putString("time", time);
                        editor.commit();
                    } else {
                        isgetcache = false;
                    }
                }
            } else {
                // A first run without a stamp counts as stale.
                isgetcache = true;
                SharedPreferences.Editor editor = getSharedPreferences(
                        FILENAMES, MODE_PRIVATE).edit();
                editor.putString("time", time);
                editor.commit();

            }

        } catch (Exception e) {
            // A malformed stamp or lifetime lands here and leaves isgetcache as it was.
            e.printStackTrace();
        }

    }

    /**
     * 读取缓存中的角标数据并显示
     */
    public void getMap() {
        // Restores tab badges saved as two comma lists, index and countes, read pairwise. countes
        // must have at least as many entries as index, and each index must be numeric.
        sharedPrefrences = getSharedPreferences(FILENAMES,
                MODE_PRIVATE);
        String index = sharedPrefrences.getString("index", "");
        String count = sharedPrefrences.getString("countes", "");
        int num = 0;
        // This runs on the main thread during onCreate, so it sets the badges directly instead of
        // through messages 8 and 9.
        if (index.length() > 0) {

            String[] indexes = index.split(",");

            String[] countes = count.split(",");

            for (int i = 0; i < indexes.length; i++) {
                // Each pair is also handed to Detail.setCache through the two-argument overload.
                getMap(indexes[i], countes[i]);
                num = Integer.parseInt(indexes[i]);

                counts = countes[i];
                // Indexes beyond the current menu count are skipped. Example with six menus, index
                // "0,4" and countes "3,0": menu 0 shows badge 3, and menu 4 writes slot 5 and
                // hides it while keeping its space.
                if (num < infosorts.size()) {
                    if (infosorts.size() > 5) {
                        if (num > 3) {
                            textviews.get(num + 1).setText("" + counts);
                            if (counts.length() > 0
                                    && !counts.equalsIgnoreCase("0")) {
                                releatives.get(num + 1).setVisibility(
                                        View.VISIBLE);
                            } else {
                                releatives.get(num + 1).setVisibility(
                                        View.INVISIBLE);
                            }
                        } else {
                            textviews.get(num).setText("" + counts);
                            if (counts.length() > 0
                                    && !counts.equalsIgnoreCase("0")) {
                                releatives.get(num).setVisibility(View.VISIBLE);
                            } else {
                                releatives.get(num)
                                        .setVisibility(View.GONE);
                            }
                        }
                    } else {
                        textviews.get(num).setText("" + counts);
                        if (counts.length() > 0
                                && !counts.equalsIgnoreCase("0")) {
                            releatives.get(num).setVisibility(View.VISIBLE);
                        } else {
                            releatives.get(num).setVisibility(View.GONE);
                        }
                    }
                }

            }
        }

    }

    public void getMap(String index, String count) {
        HashMap<String, String> cacheMap = new HashMap<String, String>();
        cacheMap.put("index", index);
        cacheMap.put("count", count);
        Detail.setCache(cacheMap);
    }

    @SuppressWarnings("unused")
    public void delete(File file) {
        // Deletes depth first: files directly, directories after their children, so each directory
        // is empty when its own delete runs. A failed delete is ignored.
        if (file.isFile()) {
            file.getAbsoluteFile().delete();
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.getAbsoluteFile().delete();
            } else {
                for (int i = 0; i < childFiles.length; i++) {
                    delete(childFiles[i]);
                }
                file.getAbsoluteFile().delete();
            }

        }
    }

    /**
     * true hides the status-bar pad (23) and notes whether it was showing. false shows it (24)
     * only if some earlier hide found it showing.
     */
    public static void getreleativebar(boolean flag) {
        if (flag) {
            if (releativebar.isShown()) {
                isflag = true;
            }
            mHandler.sendEmptyMessage(23);
        } else {
            if (isflag) {
                mHandler.sendEmptyMessage(24);
            }
        }
    }

    RelativeLayout relativelayout;

    public void getSet() {
        // Heights come from dp settings: px = dp × density + 0.5, truncated. Example:
        // TitleBarHeight "44" at density 2 gives 88 px. The bottom bar, the tab group and its
        // background all use BottomMenuBarHeight.
        float SCALE = getResources().getDisplayMetrics().density;

        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        releativebar = (RelativeLayout) findViewById(R.id.releativebar);

        layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        releativeimage = (RelativeLayout) findViewById(R.id.releativeimage);
        LayoutParams layoutParams = layout_top.getLayoutParams();
        layoutParams.height = (int) (Integer.parseInt(receiveDate.get(0).get(
                "TitleBarHeight"))
                * SCALE + 0.5f);
        layout_top.setLayoutParams(layoutParams);

        LayoutParams layout_bottom_layoutParams = layout_bottom.getLayoutParams();
        layout_bottom_layoutParams.height = (int) (Integer.parseInt(receiveDate
                .get(0).get("BottomMenuBarHeight"))
                * SCALE + 0.5f);
        layout_bottom.setLayoutParams(layout_bottom_layoutParams);

        LayoutParams radiogroup_layoutParams = radiogroup.getLayoutParams();
        radiogroup_layoutParams.height = (int) (Integer.parseInt(receiveDate
                .get(0).get("BottomMenuBarHeight"))
                * SCALE + 0.5f);
        radiogroup.setLayoutParams(radiogroup_layoutParams);

        LayoutParams releativeimage_layoutParam = releativeimage.getLayoutParams();
        releativeimage_layoutParam.height = (int) (Integer
                .parseInt(receiveDate.get(0).get("BottomMenuBarHeight"))
                * SCALE + 0.5f);
        releativeimage.setLayoutParams(releativeimage_layoutParam);

        back_image = (RelativeLayout) findViewById(R.id.image);
        // The back and close-all areas route their clicks to this activity's onClick.
        back_image.setOnClickListener(this);

        closetextview = (RelativeLayout) findViewById(R.id.closetextview);
        closetextview.setOnClickListener(this);

        layout_middle_top = (RelativeLayout) findViewById(R.id.layout_middle_top);
        layout_middle = (RelativeLayout) findViewById(R.id.layout_middle);
        layout_right = (LinearLayout) findViewById(R.id.layout_right);
        right_listview = (ListView) findViewById(R.id.right_listview);
        releativeivset = (RelativeLayout) findViewById(R.id.releativeivset);
        iv_title = (ImageView) findViewById(R.id.iv_title);
        textcolse = (TextView) findViewById(R.id.textcolse);

        image = (ImageView) findViewById(R.id.iv);
        releativeviewpager = (RelativeLayout) findViewById(R.id.releativeviewpager);

        ivprogresscloud = (ProgressBar) findViewById(R.id.ivprogresscloud);
        ivnewprogresscloud = (ProgressBar) findViewById(R.id.ivnewprogresscloud);
        releativeadver = (RelativeLayout) findViewById(R.id.releativeadver);
        advertext = (TextView) findViewById(R.id.advertext);
        backtext = (TextView) findViewById(R.id.backtext);
        backtext.setText(getResources().getString(R.string.back));
        if (receiveDate.get(0).containsKey("PreloadImg")) {
            PreloadImg = receiveDate.get(0).get("PreloadImg");
        }
        // PreloadImg "2" shows no spinner, "1" the newer spinner, and anything else the default
        // one.
        if (PreloadImg.equalsIgnoreCase("2")) {
            ivprogresscloud.setVisibility(View.GONE);
            ivnewprogresscloud.setVisibility(View.GONE);
        } else if (PreloadImg.equalsIgnoreCase("1")) {
            ivprogresscloud.setVisibility(View.GONE);
            ivnewprogresscloud.setVisibility(View.VISIBLE);
        } else {
            ivprogresscloud.setVisibility(View.VISIBLE);
            ivnewprogresscloud.setVisibility(View.GONE);
        }

        if (receiveDate != null && receiveDate.size() != 0) {
            // The tihuan colour paints both the title bar and the status-bar pad. Color.parseColor
            // throws on text it cannot read.
            layout_top.setBackgroundColor(Color.parseColor(receiveDate.get(0)
                    .get("tihuan")));
            releativebar.setBackgroundColor(Color.parseColor(receiveDate.get(0)
                    .get("tihuan")));

            if (receiveDate.get(0).get("RightMenuIsShow")
                    .equalsIgnoreCase("0")) {
                releativeivset.setVisibility(View.INVISIBLE);
            } else {
                releativeivset.setVisibility(View.VISIBLE);
            }
            if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
                layout_top.setVisibility(View.GONE);
            } else {
                layout_top.setVisibility(View.VISIBLE);
            }

        }

        maintitle = (TextView) findViewById(R.id.maintitle);
        releativetitle = (RelativeLayout) findViewById(R.id.releativetitle);
        releativemaintitle = (RelativeLayout) findViewById(R.id.releativemaintitle);
        // Registers the pre-draw listener that sizes the content and the right menu.
        getMAX_WIDTH();

        MyAdapter adapter = new MyAdapter(this, mData, receiveDate);
        right_listview.setAdapter(adapter);

        // Two single-finger presses on the title bar within 300 ms scroll the web page in
        // AboutActivity to the top. Returning false lets the touch continue to the title's own
        // views.
        layout_top.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        if (event.getPointerCount() == 1
                                && event.getEventTime() - lastClickTime < 300) {
                            AboutActivity.webView.scrollTo(0, 0);
                        }
                        lastClickTime = event.getEventTime();

                        break;
                    default:
                        break;

                } // end switch
                return false;
            }

        });

        releativeivset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cache size is requested while still unknown; the reply arrives later through
                // PkgSizeObserver.
                if (cachesize == 0) {
                    try {
                        queryPacakgeSize(packageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle
                        .getLayoutParams();
                layout_right.setVisibility(View.VISIBLE);
                // A non-negative left margin means the content is in place, so the list gets its
                // click listener and the content slides left. Otherwise the listener is detached
                // and the content slides back.
                if (layoutParams.leftMargin >= 0) {
                    right_listview.setOnItemClickListener(listener);
                    new AsynMove().execute(-SPEED);
                } else {
                    right_listview.setOnItemClickListener(null);
                    new AsynMove().execute(SPEED);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.releative:
                releative.setVisibility(View.GONE);
                poses = 0;
                break;
            case R.id.radio_first:
                // flag and IsRefreshMenu carry the menu's RefreshMenu setting into jumpToPage.
                // "0", "1" or "3" is copied and flag set; null or any other value leaves
                // IsRefreshMenu unchanged and clears flag. The other tab cases repeat this for
                // their own menu index.
                flag = true;
                if (infosorts.get(0).getRefreshMenu() != null
                        && infosorts.get(0).getRefreshMenu()
                        .equalsIgnoreCase("0")) {
                    IsRefreshMenu = "0";
                } else if (infosorts.get(0).getRefreshMenu() != null
                        && infosorts.get(0).getRefreshMenu()
                        .equalsIgnoreCase("1")) {
                    IsRefreshMenu = "1";
                } else if (infosorts.get(0).getRefreshMenu() != null
                        && infosorts.get(0).getRefreshMenu()
                        .equalsIgnoreCase("3")) {
                    IsRefreshMenu = "3";
                } else {
                    flag = false;
                }

                jumpToPage("0", infosorts.get(0).getName(), infosorts.get(0)
                        .getWeburl());
                break;
            case R.id.radio_news:
                flag = true;
                if (infosorts.get(1).getRefreshMenu() != null
                        && infosorts.get(1).getRefreshMenu()
                        .equalsIgnoreCase("0")) {
                    IsRefreshMenu = "0";
                } else if (infosorts.get(1).getRefreshMenu() != null
                        && infosorts.get(1).getRefreshMenu()
                        .equalsIgnoreCase("1")) {
                    IsRefreshMenu = "1";
                } else if (infosorts.get(1).getRefreshMenu() != null
                        && infosorts.get(1).getRefreshMenu()
                        .equalsIgnoreCase("3")) {
                    IsRefreshMenu = "3";
                } else {
                    flag = false;
                }

                jumpToPage("1", infosorts.get(1).getName(), infosorts.get(1)
                        .getWeburl());
                break;
            case R.id.radio_produce:
                flag = true;
                if (infosorts.get(2).getRefreshMenu() != null
                        && infosorts.get(2).getRefreshMenu()
                        .equalsIgnoreCase("0")) {
                    IsRefreshMenu = "0";
                } else if (infosorts.get(2).getRefreshMenu() != null
                        && infosorts.get(2).getRefreshMenu()
                        .equalsIgnoreCase("1")) {
                    IsRefreshMenu = "1";
                } else if (infosorts.get(2).getRefreshMenu() != null
                        && infosorts.get(2).getRefreshMenu()
                        .equalsIgnoreCase("3")) {
                    IsRefreshMenu = "3";
                } else {
                    flag = false;
                }
                jumpToPage("2", infosorts.get(2).getName(), infosorts.get(2)
                        .getWeburl());
                break;
            case R.id.radio_about:
                flag = true;
                if (infosorts.get(3).getRefreshMenu() != null
                        && infosorts.get(3).getRefreshMenu()
                        .equalsIgnoreCase("0")) {
                    IsRefreshMenu = "0";
                } else if (infosorts.get(3).getRefreshMenu() != null
                        && infosorts.get(3).getRefreshMenu()
                        .equalsIgnoreCase("1")) {
                    IsRefreshMenu = "1";
                } else if (infosorts.get(3).getRefreshMenu() != null
                        && infosorts.get(3).getRefreshMenu()
                        .equalsIgnoreCase("3")) {
                    IsRefreshMenu = "3";
                } else {
                    flag = false;
                }
                jumpToPage("3", infosorts.get(3).getName(), infosorts.get(3)
                        .getWeburl());

                break;
            case R.id.radio_more:
                // With more than five menus, this tab toggles the overflow panel by the parity of
                // poses (odd shows, even hides). Otherwise it acts as the fifth menu.
                if (infosorts.size() > 5) {
                    poses = poses + 1;
                    if (poses % 2 == 0) {
                        releative.setVisibility(View.GONE);
                    } else {
                        releative.setVisibility(View.VISIBLE);
                    }
                } else {
                    flag = true;
                    if (infosorts.get(4).getRefreshMenu() != null
                            && infosorts.get(4).getRefreshMenu()
                            .equalsIgnoreCase("0")) {
                        IsRefreshMenu = "0";
                    } else if (infosorts.get(4).getRefreshMenu() != null
                            && infosorts.get(4).getRefreshMenu()
                            .equalsIgnoreCase("1")) {
                        IsRefreshMenu = "1";
                    } else if (infosorts.get(4).getRefreshMenu() != null
                            && infosorts.get(4).getRefreshMenu()
                            .equalsIgnoreCase("3")) {
                        IsRefreshMenu = "3";
                    } else {
                        flag = false;
                    }
                    jumpToPage("4", infosorts.get(4).getName(), infosorts.get(4)
                            .getWeburl());
                }

                break;
            case R.id.radio_five:
                // Overflow entries close the panel and reset poses, so the next press on the more
                // tab opens it again.
                releative.setVisibility(View.GONE);
                poses = 0;
                flag = true;
                if (infosorts.get(4).getRefreshMenu() != null
                        && infosorts.get(4).getRefreshMenu()
                        .equalsIgnoreCase("0")) {
                    IsRefreshMenu = "0";
                } else if (infosorts.get(4).getRefreshMenu() != null
                        && infosorts.get(4).getRefreshMenu()
                        .equalsIgnoreCase("1")) {
                    IsRefreshMenu = "1";
                } else if (infosorts.get(4).getRefreshMenu() != null
                        && infosorts.get(4).getRefreshMenu()
                        .equalsIgnoreCase("3")) {
                    IsRefreshMenu = "3";
                } else {
                    flag = false;
                }
                jumpToPage("4", infosorts.get(4).getName(), infosorts.get(4)
                        .getWeburl());
                break;
            case R.id.radio_six:
                releative.setVisibility(View.GONE);
                poses = 0;
                flag = true;
                if (infosorts.get(5).getRefreshMenu() != null
                        && infosorts.get(5).getRefreshMenu()
                        .equalsIgnoreCase("0")) {
                    IsRefreshMenu = "0";
                } else if (infosorts.get(5).getRefreshMenu() != null
                        && infosorts.get(5).getRefreshMenu()
                        .equalsIgnoreCase("1")) {
                    IsRefreshMenu = "1";
                } else if (infosorts.get(5).getRefreshMenu() != null
                        && infosorts.get(5).getRefreshMenu()
                        .equalsIgnoreCase("3")) {
                    IsRefreshMenu = "3";
                } else {
                    flag = false;
                }
                jumpToPage("5", infosorts.get(5).getName(), infosorts.get(5)
                        .getWeburl());
                break;
            case R.id.radio_seven:
                releative.setVisibility(View.GONE);
                poses = 0;
                flag = true;
                if (infosorts.get(6).getRefreshMenu() != null
                        && infosorts.get(6).getRefreshMenu()
                        .equalsIgnoreCase("0")) {
                    IsRefreshMenu = "0";
                } else if (infosorts.get(6).getRefreshMenu() != null
                        && infosorts.get(6).getRefreshMenu()
                        .equalsIgnoreCase("1")) {
                    IsRefreshMenu = "1";
                } else if (infosorts.get(6).getRefreshMenu() != null
                        && infosorts.get(6).getRefreshMenu()
                        .equalsIgnoreCase("3")) {
                    IsRefreshMenu = "3";
                } else {
                    flag = false;
                }
                jumpToPage("6", infosorts.get(6).getName(), infosorts.get(6)
                        .getWeburl());
                break;
            case R.id.radio_eight:
                releative.setVisibility(View.GONE);
                poses = 0;
                flag = true;
                if (infosorts.get(7).getRefreshMenu() != null
                        && infosorts.get(7).getRefreshMenu()
                        .equalsIgnoreCase("0")) {
                    IsRefreshMenu = "0";
                } else if (infosorts.get(7).getRefreshMenu() != null
                        && infosorts.get(7).getRefreshMenu()
                        .equalsIgnoreCase("1")) {
                    IsRefreshMenu = "1";
                } else if (infosorts.get(7).getRefreshMenu() != null
                        && infosorts.get(7).getRefreshMenu()
                        .equalsIgnoreCase("3")) {
                    IsRefreshMenu = "3";
                } else {
                    flag = false;
                }
                jumpToPage("7", infosorts.get(7).getName(), infosorts.get(7)
                        .getWeburl());
                break;
            case R.id.radio_nine:
                releative.setVisibility(View.GONE);
                poses = 0;
                flag = true;
                if (infosorts.get(8).getRefreshMenu() != null
                        && infosorts.get(8).getRefreshMenu()
                        .equalsIgnoreCase("0")) {
                    IsRefreshMenu = "0";
                } else if (infosorts.get(8).getRefreshMenu() != null
                        && infosorts.get(8).getRefreshMenu()
                        .equalsIgnoreCase("1")) {
                    IsRefreshMenu = "1";
                } else if (infosorts.get(8).getRefreshMenu() != null
                        && infosorts.get(8).getRefreshMenu()
                        .equalsIgnoreCase("3")) {
                    IsRefreshMenu = "3";
                } else {
                    flag = false;
                }
                jumpToPage("8", infosorts.get(8).getName(), infosorts.get(8)
                        .getWeburl());
                break;
            case R.id.radio_ten:
                flag = true;
                releative.setVisibility(View.GONE);
                poses = 0;
                if (infosorts.get(9).getRefreshMenu() != null
                        && infosorts.get(9).getRefreshMenu()
                        .equalsIgnoreCase("0")) {
                    IsRefreshMenu = "0";
                } else if (infosorts.get(9).getRefreshMenu() != null
                        && infosorts.get(9).getRefreshMenu()
                        .equalsIgnoreCase("1")) {
                    IsRefreshMenu = "1";
                } else if (infosorts.get(9).getRefreshMenu() != null
                        && infosorts.get(9).getRefreshMenu()
                        .equalsIgnoreCase("3")) {
                    IsRefreshMenu = "3";
                } else {
                    flag = false;
                }
                jumpToPage("9", infosorts.get(9).getName(), infosorts.get(9)
                        .getWeburl());
                break;
            case R.id.image:
                // Back button, tried in order: close the right menu; else close the overflow
                // panel; else go back in the web page with title bar and menu button reset from
                // settings; else return to the first menu.
                if (layout_right.isShown()) {
                    isrightlist = false;
                    isMenuVisible = true;
                    layout_middle_top.setVisibility(View.GONE);
                    new AsynMoveBack().execute(-SPEED);
                    layout_right.setVisibility(View.GONE);
                } else {
                    if (releative.isShown()) {
                        releative.setVisibility(View.GONE);
                        poses = 0;
                    } else {
                        if (AboutActivity.webView != null
                                && AboutActivity.webView.canGoBack()) {
                            if (receiveDate.get(0).get("TitleBarIsShow")
                                    .equalsIgnoreCase("0")) {
                                getTopvisible(false);
                            } else {
                                getTopvisible(true);
                            }
                            if (receiveDate.get(0).get("RightMenuIsShow")
                                    .equalsIgnoreCase("0")) {
                                getimageset("0");
                            } else {
                                getimageset("1");
                            }
                            AboutActivity.webView.goBack();
                        } else {

                            String name = getLocalActivityManager()
                                    .getCurrentId();
                            // If the current child id already equals the first menu's name
                            // followed by "0", nothing happens.
                            if (!name.equalsIgnoreCase(infosorts.get(0)
                                    .getName()
                                    + "0")) {// 当前页面
// 不是首页则跳转至首页
                                radiogroup.check(R.id.radio_first);
                                flag = false;
                                jumpToPage("0", infosorts.get(0).getName(),
                                        infosorts.get(0).getWeburl());
                            }
                        }
                    }
                }
                break;
            case R.id.closetextview://关闭所有页面
                // Close-all: isgoback is raised and the chrome reset from settings before
                // AboutActivity.getpath runs.
                isgoback = true;
                if (receiveDate.get(0).get("TitleBarIsShow")
                        .equalsIgnoreCase("0")) {
                    getTopvisible(false);
                } else {
                    getTopvisible(true);
                }
                if (receiveDate.get(0).get("RightMenuIsShow")
                        .equalsIgnoreCase("0")) {
                    getimageset("0");
                } else {
                    getimageset("1");
                }
                AboutActivity.getpath();
                break;
            default:
                break;
        }
    }

    static String apps_id;
    RelativeLayout releativezxing;

    public void showshare() {
        // Shares the current page as plain text through the system chooser: the title, or the app
        // name when it is null or empty, then the URL on the next line.
        String info = AboutActivity.webView
                .getUrl();
        Intent it = new Intent(android.content.Intent.ACTION_SEND);
        it.setType("text/plain"); // 纯文本
        String title = AboutActivity.myPageTitle;
        if (title == null || title.equalsIgnoreCase("")) {
            title = getResources().getString(R.string.appname);
        }
        it.putExtra(Intent.EXTRA_TEXT, title + "\r\n" + info);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(it, getResources().getString(R.string.appname)));

    }

    private void showShare(boolean silent, String platform) {
        // Builds the share library's panel for the current page. silent and platform are passed
        // through; a null platform leaves the choice to the user.
        final OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();
        ShowShare share = new ShowShare(ZitianNewsActivity.this);
        // initImagePath supplies the local image attached to the share.
        final String path = share.initImagePath(ZitianNewsActivity.this);

        String info = AboutActivity.webView
                .getUrl();
        String title = AboutActivity.myPageTitle;
        // delayToShare replaces a null page title with an empty one before this method runs.
        oks.setTitle("" + title);

        oks.setTitleUrl(info);

        oks.setImagePath(path);

        oks.setUrl(info);

        oks.setComment(getResources().getString(R.string.share));

        oks.setSite(getResources().getString(R.string.appname));

        oks.setSiteUrl("http://www.appbuilder.example");

        oks.setVenueName("appbuilder.example");

        oks.setVenueDescription("www.appbuilder.example");
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setText(getResources().getString(R.string.appname));

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

        oks.show(ZitianNewsActivity.this);

    }

    /**
     * Adjusts the parameters per target platform just before sending. The two platforms in the
     * condition get title and URL joined without a separator as their text, and the short-message
     * platform also drops the image.
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

            String info = AboutActivity.webView.getUrl();
            String title = AboutActivity.myPageTitle;
            String name = platform.getClass().getSimpleName();

            if (SinaWeibo.NAME.equals(platform.getName()) ||
                    ShortMessage.NAME.equals(platform.getName())
                    ) {

                paramsToShare.setText(title + info);
            }
            if (ShortMessage.NAME.equals(platform.getName())) {
                paramsToShare.setImagePath("");
            }
        }

    }

    public static String packageName;

    public void getCurrentVersion() {
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            // A versionname resource of "0" means the installed package's versionName is used
            // instead.
            local_version_name = getResources().getString(R.string.versionname);
            if (local_version_name.equalsIgnoreCase("0")) {
                local_version_name = info.versionName;
            }
            local_version = CheckVersionActivity.ToVersion(local_version_name);
            // packageName is the static value passed to queryPacakgeSize and clearsize. If the
            // lookup fails it stays null, and the size query then does nothing.
            packageName = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RelativeLayout layout_bottom;
    public static RelativeLayout layout_top;
    public static LinearLayout layout_right;
    private static RelativeLayout layout_middle;
    public static RelativeLayout releativeviewpager;

    /**
     * False until getMAX_WIDTH has sized the layout; rotation resets it.
     */
    private boolean hasMeasured = false;

    private int window_width;
    /**
     * Raw screen coordinates of the current gesture, recorded by dispatchTouchEvent.
     */
    private float xDown, xMove, xUp;
    private float ydown, yup;
    private int mEvents, mTouchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Watches every gesture before the child views see it, in order to open or close the right
        // menu. It then passes the event on and reports it handled.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                // getRawX()是相对于屏幕左上角的x坐标值
                xDown = event.getRawX();
                ydown = event.getRawY();
                mEvents = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                xUp = event.getRawX();
                // Open by edge swipe: the move must go leftwards, start within 50 px of the right
                // edge, travel more than 50 px across and drift under 100 px vertically. Example:
                // width 1080, down at 1050, up at 900 opens the menu, unless isontouch is set or
                // the menu button is hidden.
                if (layoutrightshown()) {
                    if (window_width - xDown < 50
                            && Math.abs(xUp - xDown) > 50
                            && Math.abs((int) event.getRawY() - ydown) < 100) {
                        if (!(isontouch) && ismorebutton) {
                            issliding = true;
                        }
                    }
                }
                // A rightward move that starts on the content still showing left of the menu marks
                // the open menu for closing below. That area lies farther than MAX_WIDTH from the
                // right edge, or half of it in landscape. Example: width 1080 and MAX_WIDTH 630: a
                // press at x 300 is 780 from the edge, so it counts.
                if ((window_width - xDown > MAX_WIDTH && !islanfscape)
                        || (window_width - xDown > MAX_WIDTH / 2 && islanfscape)) {
                    if (xUp - xDown > 0) {
                        if (layout_right.isShown()) {
                            isrightlist = false;
                            layout_middle_top.setVisibility(View.GONE);
                            isMenuVisible = false;
                        }
                    }
                }

                // issliding is cleared before the move starts, and the slide runs only if the
                // content is still in place.
                if (issliding) {
                    if (cachesize == 0) {
                        try {
                            queryPacakgeSize(packageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    issliding = false;

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle
                            .getLayoutParams();
                    layout_right.setVisibility(View.VISIBLE);
                    if (layoutParams.leftMargin >= 0) {
                        right_listview.setOnItemClickListener(listener);
                        new AsynMove().execute(-SPEED);
                    }
                }
                if (isrightlist) {
                    right_listview.setOnItemClickListener(listener);
                }
                // isMenuVisible false, set just above, closes the menu within the same ACTION_UP.
                if (layoutmiddleshown()) {
                    isrightlist = false;
                    isMenuVisible = true;
                    layout_middle_top.setVisibility(View.GONE);
                    new AsynMoveBack().execute(-SPEED);
                    layout_right.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mEvents = -1;
                break;
        }
        // super runs for every action, so taps and scrolls still reach the content.
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Static way to open the right menu. Message 18 shows the panel when handled, while the slide
     * task starts at once. Touching the list then sets isrightlist, so the next ACTION_UP attaches
     * the item listener.
     */
    public static void gettopmenu() {
        @SuppressWarnings("unused")
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layout_middle
                .getLayoutParams();
        getlayoutright(true);
        new AsynMove().execute(-SPEED);

        right_listview.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isrightlist = true;
                return false;
            }
        });
    }

    /**
     * True for a leftward gesture while isMenuVisible is set; this is the precondition for opening
     * the menu by swipe.
     */
    public boolean layoutrightshown() {
        if ((xUp - xDown) < 0 && isMenuVisible) {
            return true;
        }
        return false;
    }

    /**
     * True once isMenuVisible has been cleared, meaning the open menu should now close.
     */
    public boolean layoutmiddleshown() {
        if (!isMenuVisible) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 计时线程由 BaseActivity 结束；未到时的恢复一并做掉
        isExit = false;
        hasTask = false;
    }

    /**
     * Slides the content in fixed steps from a background thread. A negative step moves it left to
     * reveal the menu, and a positive step moves it right, back into place. It is static so that
     * gettopmenu can start it.
     */
    static class AsynMove extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            int times;
            // The step count is MAX_WIDTH divided by the step size, rounded up. Example: 630 / 30
            // gives 21 steps, 5 ms apart, and 640 gives 22. With MAX_WIDTH still 0, no step runs.
            if (MAX_WIDTH % Math.abs(params[0]) == 0) {
                times = MAX_WIDTH / Math.abs(params[0]);
            } else {
                times = MAX_WIDTH / Math.abs(params[0]) + 1;
            }
            for (int i = 0; i < times; i++) {
                publishProgress(params[0]);
                try {
                    Thread.sleep(sleep_time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int leftmargin;
            // Landscape stops at half the distance; the remaining steps are clamped and change
            // nothing.
            if (islanfscape) {
                leftmargin = -MAX_WIDTH / 2;
            } else {
                leftmargin = -MAX_WIDTH;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle
                    .getLayoutParams();
            // Positive steps stop at margin 0. Negative steps stop at the limit and also show the
            // overlay that catches taps on the shifted content.
            if (values[0] > 0) {
                layoutParams.leftMargin = Math.min(layoutParams.leftMargin
                        + values[0], 0);
            } else {
                layoutParams.leftMargin = Math.max(layoutParams.leftMargin
                        + values[0], leftmargin);
                layout_middle_top.setVisibility(View.VISIBLE);
            }

            layout_middle.setLayoutParams(layoutParams);
            // Content and overlay share one LayoutParams object, so both move together.
            layout_middle_top.setLayoutParams(layoutParams);

        }
    }

    /**
     * Moves the content back after the menu closes, using the same step count rule as AsynMove.
     */
    class AsynMoveBack extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            int times;
            if (MAX_WIDTH % Math.abs(params[0]) == 0) {
                times = MAX_WIDTH / Math.abs(params[0]);
            } else {
                times = MAX_WIDTH / Math.abs(params[0]) + 1;
            }
            for (int i = 0; i < times; i++) {
                publishProgress(params[0]);
                try {
                    Thread.sleep(sleep_time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle
                    .getLayoutParams();
            // A positive step stops at half of MAX_WIDTH. A negative step takes the larger of
            // margin plus step and 0, which is 0 for any negative margin. The content therefore
            // returns on the first update, and later steps keep it there.
            if (values[0] > 0) {
                layoutParams.leftMargin = Math.min(layoutParams.leftMargin
                        + values[0], MAX_WIDTH / 2);
                layout_middle_top.setVisibility(View.VISIBLE);
            } else {
                layoutParams.leftMargin = Math.max(layoutParams.leftMargin
                        + values[0], 0);
            }

            layout_middle.setLayoutParams(layoutParams);
            layout_middle_top.setLayoutParams(layoutParams);

        }
    }

    /**
     * Sizing waits for the first pre-draw, when the display width is known. It runs once, until
     * hasMeasured is cleared.
     */
    public void getMAX_WIDTH() {
        ViewTreeObserver viewTreeObserver = layout_middle.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    final float SCALE = getResources().getDisplayMetrics().density;
                    int valuePixels = (int) (150 * SCALE + 0.5f);
                    window_width = getWindowManager().getDefaultDisplay()
                            .getWidth();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle
                            .getLayoutParams();
                    layoutParams.width = window_width;
                    layout_middle.setLayoutParams(layoutParams);
                    // The menu reveal distance is the screen width minus 150dp. Example: width
                    // 1080 at density 3: 150dp is 450 px, so MAX_WIDTH is 630. The panel is then
                    // 630 px wide in portrait and 315 px in landscape.
                    MAX_WIDTH = window_width - valuePixels;
                    int rightmargin;
                    if (islanfscape) {
                        rightmargin = MAX_WIDTH / 2;
                    } else {
                        rightmargin = MAX_WIDTH;
                    }
                    LayoutParams layoutParams_2 = layout_right.getLayoutParams();
                    layoutParams.width = window_width;
                    // A negative right margin equal to the panel width lets the content keep the
                    // full screen width while its left margin goes negative.
                    layoutParams.rightMargin = -rightmargin;
                    layout_middle.setLayoutParams(layoutParams);
                    layoutParams_2.width = rightmargin;
                    layout_right.setLayoutParams(layoutParams_2);
                    hasMeasured = true;
                }
                return true;
            }

        });
    }

    /**
     * Applies comma lists of badge indexes and counts, skipping indexes beyond the menu count. The
     * parsing rules are the same as in getMap.
     */
    public void getqipaos(String index, String count) {
        String[] indexes = index.split(",");
        String[] countes = count.split(",");
        for (int i = 0; i < indexes.length; i++) {
            int num = Integer.parseInt(indexes[i]);
            if (num < infosorts.size()) {
                getqipao(indexes[i], countes[i]);
            }
        }

    }

    static String counts;

    /**
     * Stores the index and count in static fields and posts message 8 or 9. The handler reads the
     * fields when it runs, so each message shows whatever num and counts hold then, not when it
     * was posted.
     */
    public static void getqipao(String i, String count) {
        num = Integer.parseInt(i);
        counts = count;
        if (infosorts.size() > 5) {
            if (num > 3) {
                mHandler.sendEmptyMessage(8);
            } else {
                mHandler.sendEmptyMessage(9);
            }
        } else {
            mHandler.sendEmptyMessage(9);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key, unless isonkeydown is set, is handled in this order: close the right menu;
        // close the overflow panel; finish when no child is current; go back in the web page;
        // return to the first menu; and, on the first menu, exit on a double press.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && !isonkeydown) {
            sharedPrefrence = this.getSharedPreferences(
                    FILENAME, MODE_PRIVATE);
            sharedPrefrences = getSharedPreferences(FILENAMES,
                    MODE_PRIVATE);
            String isOpenGps = sharedPrefrence.getString("isOpenGps", "");
            String cookie = sharedPrefrences.getString("cookie", "");
            String BackKeyUseTypes = sharedPrefrences.getString("BackKeyUseTypes", "");
            // Empty BackKeyUseTypes and cookie settings are treated as "0".
            if (BackKeyUseTypes.length() == 0) {
                BackKeyUseTypes = "0";
            }
            if (cookie.length() == 0) {
                cookie = "0";
            }
            if (layout_right.isShown()) {
                isrightlist = false;
                isMenuVisible = true;
                layout_middle_top.setVisibility(View.GONE);
                new AsynMoveBack().execute(-SPEED);
                layout_right.setVisibility(View.GONE);
            } else {
                if (releative.isShown()) {
                    releative.setVisibility(View.GONE);
                    poses = 0;
                } else {
                    name = getLocalActivityManager().getCurrentId();

                    if (name == null) {
                        finish();
                    } else {
                        if (AboutActivity.webView != null
                                && AboutActivity.webView.canGoBack()) {
                            if (receiveDate.get(0).get("TitleBarIsShow")
                                    .equalsIgnoreCase("0")) {
                                getTopvisible(false);
                            } else {
                                getTopvisible(true);
                            }
                            if (receiveDate.get(0).get("RightMenuIsShow")
                                    .equalsIgnoreCase("0")) {
                                getimageset("0");
                            } else {
                                getimageset("1");
                            }
                            // BackKeyUseTypes "0" steps back in the web page. Any other value
                            // raises isgoback and calls AboutActivity.getpath instead.
                            if (BackKeyUseTypes.equalsIgnoreCase("0")) {
                                AboutActivity.webView.goBack();
                            } else {
                                isgoback = true;
                                AboutActivity.getpath();
                            }

                        } else {

                            if (name.equalsIgnoreCase(infosorts.get(0).getName()
                                    + "0")) {// 当前页面
                                // The first press only warns and arms a 2000 ms reset of isExit. A
                                // second press before the reset exits.
                                if (!isExit) {
                                    isExit = true;
                                    Toast.makeText(this,
                                            R.string.twoexit, Toast.LENGTH_SHORT)
                                            .show();
                                    Log.i("zitian1", "zitian1");
                                    if (!hasTask) {
                                        // 两秒后恢复；TimerTask 只能安排一次，每次新建
                                        hasTask = true;
                                        task = new TimerTask() {

                                            @Override
                                            public void run() {
                                                isExit = false;
                                                hasTask = false;
                                            }
                                        };
                                        tExit.schedule(task, 2000);
                                        Log.i("zitian2", "zitian2");
                                    }
                                } else {

                                    // The background service is stopped unless GPS is marked on. A
                                    // cookie setting of "1" also removes session cookies through
                                    // the web component's cookie manager.
                                    if (!isOpenGps.equalsIgnoreCase("true")) {
                                        Intent intent = new Intent(this, MyService.class);
                                        stopService(intent);
                                    }

                                    if (cookie.equalsIgnoreCase("1")) {
                                        CookieSyncManager
                                                .createInstance((ZitianNewsActivity.this));
                                        CookieSyncManager.getInstance()
                                                .startSync();
                                        CookieManager cookieManager = CookieManager
                                                .getInstance();
                                        cookieManager.removeSessionCookie();
                                    }

                                    // Blanks the per-session header values in the headbar store
                                    // before the process ends.
                                    SharedPreferences.Editor editor = getSharedPreferences(
                                            FILENAMES, MODE_PRIVATE).edit();
                                    editor.putString("HeadBars", "");
                                    editor.putString("BackKeyUseTypes", "");
                                    editor.putString("ShowCloseButton", "");
                                    editor.putString("otherparam", "");
                                    editor.putString("cookie", "");
                                    editor.putString("backgroundcolors", "");
                                    editor.commit();

                                    // SysApplication.exit runs before the process is killed.
                                    SysApplication.getInstance().exit();
                                    android.os.Process
                                            .killProcess(android.os.Process.myPid());
                                    finish();

                                }
                            } else {
                                radiogroup.check(R.id.radio_first);
                                flag = false;

                                jumpToPage("0", infosorts.get(0).getName(),
                                        infosorts.get(0).getWeburl());
                            }
                        }
                    }
                }
            }
        }

        // Returns false for every key, including a back key that was handled above.
        return false;
    }

    /**
     * Names of the two preference stores. FILENAME holds splash, storage and GPS values; FILENAMES
     * holds badges, the cache time stamp and header settings.
     */
    private static final String FILENAME = "filename";
    private static final String FILENAMES = "headbar";

    /**
     * Reassigned to whichever store a method needs, so it should be read only after being set in
     * the same method.
     */
    private SharedPreferences sharedPrefrences;

    static Context context;

    RelativeLayout releativeadver;
    ImageView imageview;
    TextView advertext;
    ImageView releativebutton;
    TextView backtext;

    /**
     * Milliseconds between slide steps.
     */
    private static final int sleep_time = 5;
    static TextView textcolse;

    private SharedPreferences sharedPrefrence;

    static ListView right_listview;
    SimpleAdapter adapter;
    SimpleAdapter simpleadapter;
    TextView nick;
    String nickName;
    String userHeadImg;
    TextView titledelte;
    RelativeLayout releativedelte;
    RelativeLayout releativeguanyu;
    RelativeLayout releativeupdate;
    GestureDetector gesture;
    List<Map<String, Object>> infosource;
    View linear;
    ProgressBar ivprogresscloud;
    public boolean issliding;

    ViewPager viewPager;
    RelativeLayout layout_releativepage;
    private ArrayList<View> arrayList;
    ViewGroup indicator;
    List<ImageView> logos;
    int nums;
    ImageView image;
    Thread imageThread;
    RelativeLayout releativeimage;
    TimerTask myTimerTask;

    /**
     * Pixels moved per slide step.
     */
    private static final int SPEED = 30;

    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    Map<String, Object> data = new HashMap<String, Object>();

    AlertDialog builds;
    AlertDialog clickbuilds;

    /**
     * True in the normal state. dispatchTouchEvent clears it to request closing the open menu, and
     * each close sets it back.
     */
    boolean isMenuVisible = true;

    boolean isConntentvisible;

    private String TAG = "jj";

    /**
     * Settings maps from Detail.getCache; only the first map is read.
     */
    List<Map<String, String>> receiveDate = new ArrayList<Map<String, String>>();
    /**
     * Time of the last title-bar press, used for the 300 ms double-tap check.
     */
    long lastClickTime = 0;
    List<Map<String, String>> receiveDates = new ArrayList<Map<String, String>>();

    boolean isFirst;

    /**
     * Cache lifetime amount and unit; getcache fills in defaults when none are stored.
     */
    String CashTimes = "15";
    String CashTimeUnits = "m";
    String times = "";
    String iconlinks = "";

    /**
     * Splash countdown. onTick shows millisUntilFinished / 1000, so a 5000 ms run starts near 4.
     * onFinish hides the advert and loads the first menu.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            isviewpager = true;
            releativeadver.setVisibility(View.GONE);
            ZitianNewsActivity.getreleativeviewpager(true);
            jumpToPage("0", infosorts.get(0).getName(), infosorts.get(0)
                    .getWeburl());
        }

        @Override
        public void onTick(long millisUntilFinished) {
            advertext.setText("" + millisUntilFinished / 1000);
        }
    }

    TimeCount timer;
    String filePath;
    File[] files;
    public boolean isontouch = false;
    /**
     * Advert duration in ms; getfullscreen replaces it.
     */
    int delaytime = 4000;
    String PreloadImg = "0";
    /**
     * Length of the stored advert file and the size recorded for it; equality means the file is
     * complete.
     */
    long local_img_size = 0;
    long server_img_size = 0;

    /**
     * Number of resumes so far; onResume skips the first one.
     */
    int resumenum = 0;
    String img_sd_path;
    /**
     * True when the stored advert file is an image and is being shown.
     */
    Boolean newflag = false;

    /**
     * Guide page images, one per page index. The page count resource must not exceed their number.
     */
    int[] drawables = new int[]{R.drawable.firststartimg01, R.drawable.firststartimg02, R.drawable.firststartimg03, R.drawable.firststartimg04, R.drawable.firststartimg05, R.drawable.firststartimg06, R.drawable.firststartimg07};

    /**
     * Fires one second after the advert is drawn: shows the skip area and starts the countdown.
     */
    private Handler adverController = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            releativeadver.setVisibility(View.VISIBLE);
            timer.start();
        }
    };

    /**
     * Opens the clear-cache dialog (id 1) shortly after a menu item click.
     */
    private Handler showController = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ZitianNewsActivity.this.showDialog(ZitianNewsActivity.this, 1);

        }
    };

    /**
     * Pager adapter over a fixed list of page views. Each page's object is its own view, added to
     * the pager on instantiate and removed on destroy.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Only the pager's child is removed; the view stays in the list, so it can be added again
         * later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return views != null ? views.size() : 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(views.get(position));
            return views.get(position);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    /**
     * Right-menu item handler that dispatches on the item's type. "3" shares, "1" opens
     * GuanyuActivity, "4" opens CaptureActivity, "2" checks the version and "5" offers to clear
     * the cache. Anything else opens the item's page, with its list position as the menu index.
     */
    OnItemClickListener listener = new OnItemClickListener() {

        @SuppressWarnings("deprecation")
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (mData.get(position).getType()
                    .equalsIgnoreCase("3")) {
                isrightlist = false;
                isMenuVisible = true;
                layout_middle_top.setVisibility(View.GONE);
                layout_right.setVisibility(View.INVISIBLE);
                new AsynMoveBack().execute(-SPEED);
                // Sharing waits 100 ms so the menu starts closing before the share screen opens.
                delayToShare.sendEmptyMessageDelayed(0, 100);
            } else if (mData.get(position)
                    .getType().equalsIgnoreCase("1")) {
                final Intent intent = new Intent(ZitianNewsActivity.this, GuanyuActivity.class);
                startActivity(intent);
            } else if (mData.get(position)
                    .getType().equalsIgnoreCase("4")) {
                Intent intent = new Intent(ZitianNewsActivity.this, CaptureActivity.class);
                startActivity(intent);
            } else if (mData.get(position)
                    .getType().equalsIgnoreCase("2")) {
                titleversion = "title";
                // No new check starts while one is running (isversion). Without a network, a toast
                // is shown instead.
                if (!CheckVersionActivity.isversion) {
                    if (NetUtil.isNetworkConnected(ZitianNewsActivity.this)&&NetUtil.detect(ZitianNewsActivity.this)== true) {
                        // 版本更新
                        Toast.makeText(ZitianNewsActivity.this, R.string.checkstart, Toast.LENGTH_SHORT).show();
                        CheckVersionActivity CheckVersion = new CheckVersionActivity(ZitianNewsActivity.this);
                        CheckVersion.getversion();
                    } else {
                        CheckVersionActivity.isversion = false;
                        Toast.makeText(ZitianNewsActivity.this, R.string.notnetworkconnected, Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (mData.get(position)
                    .getType().equalsIgnoreCase("5")) {// 清除缓存

                showController.sendEmptyMessageDelayed(0, 100);
            } else {
                isrightlist = false;
                isMenuVisible = true;
                flag = true;
                name = mData.get(position).getName();
                layout_middle_top.setVisibility(View.GONE);
                // The list position doubles as the page index string, and name records the chosen
                // item.
                jumpToPage("" + position,
                        mData.get(position).getName(), mData.get(position)
                                .getWeburl());
                layout_right.setVisibility(View.INVISIBLE);
                new AsynMoveBack().execute(-SPEED);

            }
        }

    };

    private Handler delayToShare = new Handler() {
        public void handleMessage(Message msg) {
            if(AboutActivity.myPageTitle==null){
                AboutActivity.myPageTitle="";
            }
            // When the wechats resource still holds the literal WECHAT_APP_ID, the system chooser
            // is used; otherwise the share library's panel is used.
            if (getResources().getString(R.string.wechats).equalsIgnoreCase("WECHAT_APP_ID")) {
                showshare();
            } else {
                showShare(false, null);
            }
        }
    };

    //获取存储系统
    private static long getEnvironmentSize() {
        // Total size of the data partition in bytes: block count times block size.
        File dataDirectory = Environment.getDataDirectory();
        String path=dataDirectory.getPath();
        StatFs stat=new StatFs(path);
        long blockSize=stat.getBlockSize();
        long totalBlocks=stat.getBlockCount();
        long size=totalBlocks*blockSize;
        return size;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void clearsize(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        Method mFreeStorageAndNotify;
        try {
            mFreeStorageAndNotify = pm.getClass().getMethod("freeStorageAndNotify",
                    new Class[]{long.class, IPackageDataObserver.class});

            Long mFreeStorageLong = getEnvironmentSize() - 1;  //获取存储系统的总空间
            Object[] mFreeStorageObject = new Object[2];
            mFreeStorageObject[0] = mFreeStorageLong;  //传递需要整理的缓存空间大小为总的存储空间减去1byte
            mFreeStorageObject[1] = new IPackageDataObserver.Stub() {   //监听回调

                @Override
                public void onRemoveCompleted(String packageName,
                                              boolean succeeded) throws RemoteException {
                }
            };
            mFreeStorageAndNotify.invoke(pm, mFreeStorageObject);  //调用该方法


        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Asks the package manager, through its hidden getPackageSizeInfo, for this package's sizes.
     * The answer arrives later on PkgSizeObserver. A null name, or a failure to find or call the
     * method, leaves cachesize unchanged apart from a printed trace.
     */
    public void queryPacakgeSize(String pkgName) throws Exception {

        if (pkgName != null) {
            PackageManager pm = getPackageManager();
            try {

                Method mGetPackageSizeInfo = pm.getClass()
                        .getMethod("getPackageSizeInfo", String.class,
                                IPackageStatsObserver.class);

                mGetPackageSizeInfo.invoke(pm, pkgName, new PkgSizeObserver());

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 格式化单位
     */
    private String formateFileSize(long size) {
        // Formats a byte count with a unit chosen by the platform, such as kilobytes or megabytes.
        return Formatter.formatFileSize(ZitianNewsActivity.this, size);
    }

    public class PkgSizeObserver extends IPackageStatsObserver.Stub {

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
                throws RemoteException {
            // Only stores the reported cache size for later reads.
            cachesize = pStats.cacheSize;
        }
    }

    /**
     * Shows a custom dialog by id. Id 3 is a non-cancelable dialog whose close area routes to
     * onClick; id 1 is the clear-cache confirmation. Other ids do nothing.
     */
    public void showDialog(Context context, int id) {

        switch (id) {
            case 3:
                RelativeLayout layoutclick = (RelativeLayout) LayoutInflater
                        .from(this).inflate(R.layout.layout_clickdialog, null);
                clickbuilds = new AlertDialog.Builder(context).create();
                clickbuilds.setCancelable(false);
                // show comes before setting the window's content view, since the dialog's window
                // content is created when it is shown.
                clickbuilds.show();

                clickbuilds.getWindow().setContentView(layoutclick);

                RelativeLayout layouthandclose = (RelativeLayout) clickbuilds
                        .findViewById(R.id.handclose);
                layouthandclose.setOnClickListener(this);
                break;
            case 1:
                String message = context.getResources().getString(
                        R.string.isclear);

                String caches = context.getResources().getString(
                        R.string.cache);

                RelativeLayout layouts = (RelativeLayout) LayoutInflater.from(this)
                        .inflate(R.layout.layout_submitdialog, null);

                final AlertDialog buildes = new AlertDialog.Builder(this)
                        .create();
                buildes.show();
                buildes.setCancelable(false);
                buildes.getWindow().setContentView(layouts);
                TextView savetext = (TextView) buildes.findViewById(R.id.savetext);
                savetext.setText(message + caches);

                RelativeLayout dialogcancels = (RelativeLayout) buildes.findViewById(R.id.dialogcancels);
                RelativeLayout dialogconfirms = (RelativeLayout) buildes.findViewById(R.id.dialogconfirms);

                dialogcancels.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildes.dismiss();
                    }
                });
                dialogconfirms.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming clears caches and resets cachesize, so the next menu open
                        // queries the size again.
                        clearsize(ZitianNewsActivity.this, packageName);
                        cachesize = 0;
                        buildes.dismiss();
                    }
                });
                break;

            default:
                break;
        }

    }

    /**
     * Shows the title bar and hides the bottom bar (6).
     */
    public static void getTop() {

        mHandler.sendEmptyMessage(6);
    }

    /**
     * Hides the title bar and shows the bottom bar only when there is more than one menu (7).
     */
    public static void getBottom() {
        mHandler.sendEmptyMessage(7);
    }

    /**
     * false hides the title bar (0); true shows it (1).
     */
    public static void getTopvisible(boolean IsVisiable) {
        if (!IsVisiable) {
            mHandler.sendEmptyMessage(0);
        } else {
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * "0" hides the menu button and blocks edge swipes (4); any other value restores both (5).
     */
    public static void getimageset(String IsMoreVisiable) {
        if (IsMoreVisiable.equalsIgnoreCase("0")) {

            mHandler.sendEmptyMessage(4);
        } else {
            mHandler.sendEmptyMessage(5);
        }
    }

    /**
     * "0" hides the bottom bar (2); any other value shows it when there is more than one menu (3).
     */
    public static void getBottomvisible(String IsVisiable) {
        if (IsVisiable.equalsIgnoreCase("0")) {
            mHandler.sendEmptyMessage(2);
        } else {
            mHandler.sendEmptyMessage(3);
        }
    }
}
