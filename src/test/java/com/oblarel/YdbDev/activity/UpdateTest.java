/*
 * Checks the update flow against a local HTTP server whose replies come from the answers map,
 * keyed by request path, with each request counted in requests. The JVM proxy properties send
 * plain HTTP made through URL connections to that server, whatever host it names. Most tests set
 * the version reply with answer(), which also runs the check and waits for it. They then inspect
 * the latest dialog, the started activities and services, the filename preferences and files under
 * external storage.
 */
package com.oblarel.YdbDev.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.widget.TextView;

import com.oblarel.YdbDev.appbywta.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The update check, the download screen and the silent update. */
public class UpdateTest extends AppTestBase {
	private final Map<String, byte[]> answers = new HashMap<String, byte[]>();
	/**
	 * Waits compare this with a count taken before the action, so earlier requests can't satisfy
	 * them.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;
	private ZitianNewsActivity main;

	@Before
	public void server() throws Exception {
		server = serve(answers, requests);
		// Set before startMain() so anything fetched during start-up already goes to the local
		// server; stop() clears them again.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		answers.put("/pkg.zip", packageZip());
		answers.put("/cfg/myxml.xml", "<rows/>".getBytes());
		answers.put("/cfg/android/newstring.xml", "<resources/>".getBytes());
		main = startMain();
	}

	@After
	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private SharedPreferences prefs() {
		return main.getSharedPreferences("filename", Context.MODE_PRIVATE);
	}

	/** The server's answer for this app, with the fields given over the defaults. */
	private void answer(String... fields) throws Exception {
		String json = "{\"isTimeOut\":\"0\",\"version\":\"1.0.0\",\"UpgradeRemindInfo\":\"\",\"package_id\":\"3\","
				+ "\"appState\":\"\",\"id\":\"1\",\"IsWifiUpdate\":\"false\",\"UpdateMode\":\"1\",\"AlerText\":\"\","
				+ "\"SvnOnlineVersion\":\"1\",\"OffLinePackageUrl\":\"" + base(server) + "/pkg.zip\","
				+ "\"XmlVersion\":\"1\",\"XmlNames\":\"myxml.xml,strings.xml\",\"XmlDataRootUrl\":\"" + base(server) + "/cfg\"";
		for (int i = 0; i < fields.length; i += 2) {
			json = json.replace("\"" + fields[i] + "\":\"", "\"" + fields[i] + "\":\"" + fields[i + 1]);
			json = json.replaceFirst("(\"" + fields[i] + "\":\"" + fields[i + 1] + ")[^\"]*", "$1");
		}
		// The replacements ran on the object without its closing brace; it is closed here and
		// wrapped in a Table array.
		answers.put("/Default.aspx", ("{\"Table\":[" + json + "}]}").getBytes("UTF-8"));
		// Counting from before the check means the wait passes only once a new request has arrived
		// and CheckVersionActivity.isversion reads false.
		int before = requests.get();
		new CheckVersionActivity(main).getversion();
		waitFor(() -> requests.get() > before && !CheckVersionActivity.isversion);
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private String text(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	@Test
	public void noAnswerAskedFromTheMenuSaysTheVersionIsTheNewestAndKeepsWhatWasDownloaded() throws Exception {
		// This test sets no /Default.aspx reply, and the files and saved versions made here must
		// all survive the check.
		external("zip/1234/www").mkdirs();
		new FileWriter(external("zip/1234/www/index.html")).close();
		external("xml").mkdirs();
		new FileWriter(external("xml/myxml.xml")).close();
		prefs().edit().putString("SvnOnlineVersions", "2").putString("XmlVersions", "3").commit();
		main.findViewById(R.id.releativeivset).performClick();
		// After the click on releativeivset, item 1 of the right menu starts the check, and its
		// toast comes before any request.
		ZitianNewsActivity.right_listview.performItemClick(null, 1, 1);
		assertEquals("正在检查更新", ShadowToast.getTextOfLatestToast());
		waitFor(() -> requests.get() > 0 && !CheckVersionActivity.isversion);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(dialog());
		assertEquals("2", prefs().getString("SvnOnlineVersions", null));
		assertEquals("3", prefs().getString("XmlVersions", null));
		assertTrue(external("xml/myxml.xml").exists());
	}

	@Test
	public void aDisabledAppGetsADialogWhoseButtonExits() throws Exception {
		// With id -1, the dialog shows the appState text, and its confirm button finishes the
		// activity and kills the process, which ShadowProcess records instead of ending the JVM.
		answer("id", "-1", "appState", "停用");
		assertEquals("提醒", text(R.id.updatetextview));
		assertEquals("停用", text(R.id.updatetext));
		dialog().findViewById(R.id.dialogconfirmupdate).performClick();
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void anExpiredAppGetsADialogWhoseButtonExits() throws Exception {
		answer("isTimeOut", "1");
		assertEquals("应用已过期", text(R.id.updatetext));
		assertEquals("1", prefs().getString("isTimeOut", null));
		dialog().findViewById(R.id.dialogconfirmupdate).performClick();
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aHigherServerVersionOffersTheUpdateUrl() throws Exception {
		// 0.9.10 is below the default 1.0.0 from its first part on, so no dialog appears; 1.1 is
		// higher and brings the upgrade dialog with UpgradeRemindInfo as its text.
		answer("version", "0.9.10");
		assertNull(dialog());
		answer("version", "1.1", "UpgradeRemindInfo", "新版本");
		assertEquals("版本升级", text(R.id.updatetextview));
		assertEquals("新版本", text(R.id.updatetext));
		dialog().findViewById(R.id.dialogconfirmupdate).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://update.example/DownLoad/1234/apk", view.getDataString());
	}

	@Test
	public void modeOneWaitsForWifiThenAsksBeforeDownloading() throws Exception {
		// IsWifiUpdate true and no Wi-Fi yet gives no dialog; the second check, after the active
		// network becomes connected Wi-Fi, asks with AlerText.
		answer("UpdateMode", "1", "IsWifiUpdate", "true", "SvnOnlineVersion", "2");
		assertNull(dialog());
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
						0, true, NetworkInfo.State.CONNECTED));
		answer("UpdateMode", "1", "IsWifiUpdate", "true", "SvnOnlineVersion", "2", "AlerText", "有新的内容，是否更新？");
		assertEquals("有新的内容，是否更新？", text(R.id.updatetextviews));
		// Confirming starts ProgressDialogActivity with the package URL under zipurl and sets
		// CheckVersionActivity.issvnresum.
		dialog().findViewById(R.id.releativereconfirm).performClick();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(ProgressDialogActivity.class.getName(), download.getComponent().getClassName());
		assertEquals(base(server) + "/pkg.zip", download.getStringExtra("zipurl"));
		assertTrue(CheckVersionActivity.issvnresum);
	}

	@Test
	public void modeTwoDownloadsPackageAndXmlWithProgressAndRecordsTheirVersions() throws Exception {
		// Mode 2 starts ProgressDialogActivity straight from the check; here the URL travels under
		// zipxml.
		answer("UpdateMode", "2", "SvnOnlineVersion", "2", "XmlVersion", "3");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(base(server) + "/pkg.zip", intent.getStringExtra("zipxml"));
		// Robolectric only records the started intent, so the activity is built from it here.
		ProgressDialogActivity download = Robolectric.buildActivity(ProgressDialogActivity.class, intent).setup().get();
		waitFor(() -> download.isFinishing());
		assertEquals("已下载100%", download.textprogress.getText().toString());
		assertArrayEquals(answers.get("/pkg.zip"), Files.readAllBytes(external("zip/pkg.zip").toPath()));
		assertEquals("2", prefs().getString("SvnOnlineVersions", null));
		assertEquals("true", prefs().getString("isunzip", null));
		// The server holds the two XML files at /cfg/myxml.xml and /cfg/android/newstring.xml.
		waitFor(() -> external("xml/myxml.xml").exists() && external("xml/newstring.xml").exists());
		assertEquals("3", prefs().getString("XmlVersions", null));
	}

	@Test
	public void aFailedDownloadShowsDownloadfailAndPutsTheBuiltInVersionBack() throws Exception {
		// /gone.zip has no entry in answers; the test expects the failure toast and
		// SvnOnlineVersions at 1 even though the intent carried 2.
		Intent intent = new Intent(main, ProgressDialogActivity.class).putExtra("zipurl", base(server) + "/gone.zip")
				.putExtra("SvnOnlineVersions", "2");
		ProgressDialogActivity download = Robolectric.buildActivity(ProgressDialogActivity.class, intent).setup().get();
		waitFor(() -> download.isFinishing());
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertEquals("1", prefs().getString("SvnOnlineVersions", null));
		assertEquals("false", prefs().getString("isunzip", null));
	}

	@Test
	public void modeThreeSavesTheUpdateAndTheServiceFetchesItSilently() throws Exception {
		answer("UpdateMode", "3", "SvnOnlineVersion", "2");
		// Mode 3 saves the zip flag and package URL and starts MyService at least twice; the
		// second intent is the one run below.
		assertEquals("zip", prefs().getString("zip", null));
		assertEquals(base(server) + "/pkg.zip", prefs().getString("OffLinePackageUrls", null));
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(MyService.class.getName(), service.getComponent().getClassName());
		service = shadowOf(main).getNextStartedService();
		assertEquals(MyService.class.getName(), service.getComponent().getClassName());
		// Start id 1 with no flags; the service must fetch the package, set isunzip and clear the
		// zip flag to an empty string.
		Robolectric.buildService(MyService.class, service).create().startCommand(0, 1);
		waitFor(() -> "true".equals(prefs().getString("isunzip", null)));
		assertEquals("2", prefs().getString("SvnOnlineVersions", null));
		assertArrayEquals(answers.get("/pkg.zip"), Files.readAllBytes(external("zip/pkg.zip").toPath()));
		assertEquals("", prefs().getString("zip", null));

		// gone.xml has no entry in answers. XmlVersions reads 3 once the check ends, and 1 again
		// after the service's two requests, one per name.
		answer("UpdateMode", "3", "XmlVersion", "3", "XmlNames", "gone.xml,myxml.xml");
		assertEquals("3", prefs().getString("XmlVersions", null));
		int before = requests.get();
		Robolectric.buildService(MyService.class, service).create().startCommand(0, 2);
		waitFor(() -> requests.get() == before + 2 && "1".equals(prefs().getString("XmlVersions", null)));
	}
}
