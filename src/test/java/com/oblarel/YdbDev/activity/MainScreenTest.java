package com.oblarel.YdbDev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.igexin.sdk.PushManager;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.Detail;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The start, the guide, the tabs, back and the shell controls. */
public class MainScreenTest extends AppTestBase {
	private static int shortcuts() {
		int count = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void startBuildsTheShellFromTheConfigAndOpensTheFirstTab() {
		ZitianNewsActivity main = startMain();
		assertEquals(0xFF1E90FF, ((ColorDrawable) main.findViewById(R.id.layout_top).getBackground()).getColor());
		assertEquals("首页", main.radio_first.getText().toString());
		assertEquals("关于", main.radio_about.getText().toString());
		assertEquals(View.GONE, main.radio_more.getVisibility());
		assertEquals("file:///android_asset/www/index.html", AboutActivity.webView.getUrl());
		View page = AboutActivity.webView;
		while (page.getParent() instanceof View && page.getId() != R.id.layout_news_main) {
			page = (View) page.getParent();
		}
		assertEquals(R.id.layout_news_main, page.getId());
		assertEquals("1234", PushManager.getInstance().getTags()[0].getName());
		assertEquals("全部", PushManager.getInstance().getTags()[1].getName());
		assertEquals(MyService.class.getName(),
				shadowOf(main).getNextStartedService().getComponent().getClassName());
		assertEquals(1, shortcuts());
		startMain();
		assertEquals(1, shortcuts());
	}

	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	private static View visibleGuideButton(ViewGroup pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.releativebutton);
			if (button.getVisibility() == View.VISIBLE) {
				return button;
			}
		}
		return null;
	}

	@Test
	public void guideShowsOnTheFirstStartOnlyAndItsLastButtonEndsIt() {
		ZitianNewsActivity main = startMain();
		View guide = main.findViewById(R.id.layout_releativepage);
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertEquals(3, main.viewPager.getAdapter().getCount());
		assertEquals(3, main.indicator.getChildCount());
		main.viewPager.setCurrentItem(2, false);
		visibleGuideButton(main.viewPager).performClick();
		assertEquals(View.GONE, guide.getVisibility());
		assertEquals(View.GONE, startMain().findViewById(R.id.layout_releativepage).getVisibility());

		TopicProductActivity topic = Robolectric.buildActivity(TopicProductActivity.class).setup().get();
		topic.viewPager.setCurrentItem(2, false);
		visibleGuideButton(topic.viewPager).performClick();
		assertTrue(topic.isFinishing());
		topic = Robolectric.buildActivity(TopicProductActivity.class).setup().get();
		topic.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(topic.isFinishing());
		topic.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(topic.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void tabsKeepTheirPagesAndReloadOnASecondTapWhenTheirRowSaysSo() {
		RuntimeEnvironment.getApplication().getSharedPreferences("headbar", Context.MODE_PRIVATE).edit()
				.putString("index", "0,2").putString("countes", "5,0").commit();
		ZitianNewsActivity main = startMain();
		assertEquals("5", ((android.widget.TextView) main.findViewById(R.id.textviewfirst)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.releativefirst).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.releativethree).getVisibility());
		PullableWebView first = AboutActivity.webView;
		main.radio_news.performClick();
		PullableWebView news = AboutActivity.webView;
		assertEquals("http://www.news.example/", news.getUrl());
		main.radio_news.performClick();
		assertEquals(0, shadowOf((WebView) news.getView()).getReloadInvocations());
		main.radio_first.performClick();
		assertSame(first, AboutActivity.webView);
		assertEquals(1, shadowOf((WebView) first.getView()).getReloadInvocations());
	}

	@Test
	public void sevenDownloadedTabsPutTheLastThreeInTheMorePanel() throws Exception {
		File xml = new File(Environment.getExternalStorageDirectory(), "com.oblarel.YdbDev.appbywta/xml");
		xml.mkdirs();
		FileWriter writer = new FileWriter(new File(xml, "myxml.xml"));
		writer.write("<rows>");
		for (int i = 1; i <= 7; i++) {
			writer.write("<row name=\"tab" + i + "\" imgurl=\"db\" weburl=\"http://tab" + i + ".example/\" refresh=\"0\"/>");
		}
		writer.write("</rows>");
		writer.close();
		ZitianNewsActivity main = startMain();
		// the other files were not downloaded: they come from res/xml
		assertEquals(6, ZitianNewsActivity.right_listview.getAdapter().getCount());
		assertEquals("更多", main.radio_more.getText().toString());
		assertEquals("tab7", main.radio_seven.getText().toString());
		assertEquals(View.VISIBLE, main.radio_seven.getVisibility());
		assertEquals(View.GONE, main.radio_eight.getVisibility());
		View panel = main.findViewById(R.id.releative);
		main.radio_more.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		main.radio_more.performClick();
		assertEquals(View.GONE, panel.getVisibility());
		main.radio_more.performClick();
		main.radio_six.performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("http://tab6.example/", AboutActivity.webView.getUrl());
		main.getqipaos("1", "3");
		idle();
		main.getqipaos("5", "0");
		idle();
		assertEquals("3", BaseActivity.textviews.get(1).getText().toString());
		assertEquals(View.VISIBLE, BaseActivity.releatives.get(1).getVisibility());
		assertEquals(View.INVISIBLE, BaseActivity.releatives.get(6).getVisibility());
	}

	@Test
	public void backReturnsToTheFirstTabThenAsksTwiceBeforeExiting() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("headbar", Context.MODE_PRIVATE).edit()
				.putString("HeadBars", "1").putString("cookie", "1").commit();
		ZitianNewsActivity main = startMain();
		main.radio_news.performClick();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals("首页0", main.getLocalActivityManager().getCurrentId());
		assertTrue(main.radio_first.isChecked());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		for (int i = 0; i < 2; i++) {
			Thread.sleep(2100);
			main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
			assertFalse(main.isFinishing());
		}
		main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(MyService.class.getName(),
				shadowOf(main).getNextStoppedService().getComponent().getClassName());
		assertEquals("", main.getSharedPreferences("headbar", Context.MODE_PRIVATE).getString("HeadBars", null));
	}

	@Test
	public void aNoticeOpensOnlyTheAppsOwnSitesAndTheFirstTabOpensWhateverTheConfigOrStorage() throws Exception {
		Intent notice = new Intent(RuntimeEnvironment.getApplication(), ZitianNewsActivity.class)
				.putExtra("notice", "notice").putExtra("weburl", "http://www.news.example/item?id=1");
		Robolectric.buildActivity(ZitianNewsActivity.class, notice).setup();
		idle();
		assertEquals("http://www.news.example/item?id=1", AboutActivity.webView.getUrl());
		for (String outside : new String[] {"file:///data/data/com.oblarel.YdbDev.appbywta/shared_prefs/filename.xml",
				"app://www/../../../data/data/com.oblarel.YdbDev.appbywta/shared_prefs/filename.xml"}) {
			AboutActivity.webView = null;
			Robolectric.buildActivity(ZitianNewsActivity.class, notice.putExtra("weburl", outside)).setup();
			idle();
			assertEquals("file:///android_asset/www/index.html", AboutActivity.webView.getUrl());
		}

		external("xml").mkdirs();
		String strings = new String(Files.readAllBytes(Paths.get("src/main/res/xml/newstring.xml")), "UTF-8");
		Files.write(external("xml/newstring.xml").toPath(),
				strings.replace("</resources>", "<string name=\"OpenBMKmap\">1</string></resources>").getBytes("UTF-8"));
		Detail.clearAll();
		AboutActivity.webView = null;
		startMain();
		assertEquals("file:///android_asset/www/index.html", AboutActivity.webView.getUrl());
		// no readable ad folder on the storage
		external("wta").delete();
		new FileWriter(external("wta")).close();
		AboutActivity.webView = null;
		startMain();
		assertEquals("file:///android_asset/www/index.html", AboutActivity.webView.getUrl());
	}

	@Test
	public void pageCallsShowAndHideTheShellsParts() {
		ZitianNewsActivity main = startMain();
		ZitianNewsActivity.getTopvisible(false);
		ZitianNewsActivity.getBottomvisible("0");
		ZitianNewsActivity.getbackimage(true);
		ZitianNewsActivity.getclosetextview(true);
		ZitianNewsActivity.getimageset("0");
		ZitianNewsActivity.setmaintitle("标题");
		ZitianNewsActivity.getmaintitle(false);
		ZitianNewsActivity.closetext("关闭");
		ZitianNewsActivity.getlayoutright(true);
		ZitianNewsActivity.getreleativebar(true);
		ZitianNewsActivity.getisFixKeyboard("0");
		idle();
		assertEquals(View.GONE, main.findViewById(R.id.layout_top).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layout_bottom).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.image).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.closetextview).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.releativeivset).getVisibility());
		assertEquals("标题", BaseActivity.maintitle.getText().toString());
		assertEquals(View.VISIBLE, BaseActivity.maintitle.getVisibility());
		assertEquals("关闭", ZitianNewsActivity.textcolse.getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_right).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.releativebar).getVisibility());
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN) != 0);
		ZitianNewsActivity.getBottom();
		idle();
		assertEquals(View.GONE, main.findViewById(R.id.layout_top).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bottom).getVisibility());
	}
}
