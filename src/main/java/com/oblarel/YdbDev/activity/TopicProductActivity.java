/*
 * Shows a swipeable first-run guide of bundled images with a row of indicator dots, and closes
 * when the button on the last page is tapped. onCreate reads the cached configuration to decide on
 * full screen. initPagerChild then builds one page and one dot per configured image and wires page
 * changes to setposition, which records the current page and repaints the dots. Pressing back
 * twice within two seconds exits the whole app through SysApplication and kills the process.
 */
package com.oblarel.YdbDev.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.Detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class TopicProductActivity extends BaseActivity {
	List<ImageView> logos;

	ViewPager viewPager;

	ImageView imageview;

	ViewGroup indicator;

	ImageView releativebutton;

	View linear;

	private ArrayList<View> arrayList;

	/**
	 * This is static, so the double-back state is shared by every instance and outlives this
	 * activity.
	 */
	public static Boolean isExit = false;

	public static Boolean hasTask = false;

	static String apps_id;

	/**
	 * There are seven guide images. The configured page count must not exceed this length, because
	 * pages index the array directly.
	 */
	int[]drawables=new int[]{
			R.drawable.firststartimg01,R.drawable.firststartimg02,R.drawable.firststartimg03,
			R.drawable.firststartimg04,R.drawable.firststartimg05,R.drawable.firststartimg06,R.drawable.firststartimg07
	};
	int nums;
	List<Map<String, String>> receiveDate = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZitianNewsActivity.istopic = true;
		// The first cached map must exist. An IsClosePhoneState value of "0" means full screen,
		// which is set before setContentView because window features require that order.
		receiveDate = Detail.getCache(null);
		// 根据配置决定是否全屏
		if (receiveDate.get(0).get("IsClosePhoneState").equalsIgnoreCase("0")) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.list_main);
		SysApplication.getInstance().addActivity(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicator = (ViewGroup) findViewById(R.id.indicator);
		initPagerChild();
	}

	public void setposition(int i) {
		// 设置当前ImageView为被选中状态,同时其他ImageView为未选中状态
		nums = i;
		refreshShow();
	}

	/**
	 * 刷新指示器的选中状态
	 */
	private void refreshShow() {
		// Dot i gets xto when it is the current page, and every other dot gets xtt.
		for (int i = 0; i < logos.size(); i++) {
			ImageView image = logos.get(i);
			if (nums == i) {
				image.setImageResource(R.drawable.xto);
			} else {
				image.setImageResource(R.drawable.xtt);
			}
		}

	}

	public void initPagerChild() {
		logos = new ArrayList<ImageView>();
		arrayList = new ArrayList<View>();
		int num;
		// The count comes from the FrontSliderImageCount string resource. parseInt throws on
		// non-numeric text, and 0 is raised to 1 so at least one page exists.
		String shouye=getResources().getString(R.string.FrontSliderImageCount);
		num=Integer.parseInt(shouye);
		if(num==0){
			num=1;
		}
		for (int i = 0; i < num; i++) {
			View view = getLayoutInflater().inflate(R.layout.page_view, null);
			imageview = (ImageView) view.findViewById(R.id.iv);
			releativebutton = (ImageView) view.findViewById(R.id.releativebutton);
			// Only the last page shows the close button; with 3 pages, only index 2 shows it.
			if(i==num-1){
				releativebutton.setVisibility(View.VISIBLE);
			}else{
				releativebutton.setVisibility(View.GONE);
			}
			releativebutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			imageview.setImageDrawable(getResources().getDrawable(drawables[i]));
			arrayList.add(view);

			ImageView image = new ImageView(this);
			image.setPadding(10, 10, 10, 10);
			indicator.addView(image);
			logos.add(image);
			// Each pass sets a fresh adapter over the growing list and marks dot 0 again. After
			// the loop, the pager holds all pages with the first one selected.
			viewPager.setAdapter(new ViewPagerAdapter(arrayList));

			setposition(0);

			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int arg0) {
					setposition(arg0);
				}
			});

		}

	}

	// 适配器类
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		/**
		 * Views are created once and reused, so removing a view from the container is enough.
		 * isViewFromObject compares by identity because instantiateItem returns the view itself as
		 * the key.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		public int getCount() {
			return (views != null) ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press arms the exit and schedules a 2000 ms reset, and hasTask keeps a
			// second reset task from being scheduled while one is pending. A press while isExit is
			// true closes all registered activities and kills the process.
			if (isExit == false) {
				isExit = true; // 准备退出
				Toast.makeText(this, R.string.twoexit, Toast.LENGTH_SHORT)
						.show();
				if (!hasTask) {
					// 两秒后恢复；TimerTask 只能安排一次，每次新建
					hasTask = true;
					task = new TimerTask() {
						public void run() {
							isExit = false;
							hasTask = false;
						}
					};
					tExit.schedule(task, 2000);
				}
			} else {
				SysApplication.getInstance().exit();
				android.os.Process.killProcess(android.os.Process.myPid());
				finish();
			}
		}
		// false is returned for every key, back included.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 计时线程由 BaseActivity 结束；未到时的恢复一并做掉
		isExit = false;
		hasTask = false;
	}
}
