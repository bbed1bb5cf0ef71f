/*
 * Builds the app's share actions: a ShareSDK one-key share panel filled from a title, summary,
 * image and link, and a plain-text system chooser. Blank titles and summaries fall back to the app
 * name. The values stored in the fields are read again by the inner customize callback once the
 * user picks a platform. The class also holds a list de-duplication helper and writes the bundled
 * logo to storage for shares that have no image URL.
 */
package com.oblarel.YdbDev.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;

import com.oblarel.YdbDev.ansyimageutil.FileManager;
import com.oblarel.YdbDev.appbywta.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享代码类
 */
public class ShowShare {
	private static final String FILENAME = "filename";
	Context context;
	String titles="";
	String imagelurls ="";
	String conabstracts="";
	String urls="";
	String imagePath ="";

	public ShowShare(Context context) {
		this.context = context;
	}

	public void showShare(String title, String imagelurl, String conabstract,
			String url, boolean silent, String platform) {
		// These are kept in fields because ShareContentCustomizeDemo reads them later, when the
		// user picks a platform.
		titles = title;
		imagelurls = imagelurl;
		conabstracts = conabstract;
		urls=url;
		// 图片缓存路径
		imagePath = initImagePath(context);
		final OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		if (titles == null || titles.equalsIgnoreCase("")) {
			titles = context.getResources().getString(R.string.appname);
		}
		if (conabstracts == null || conabstracts.equalsIgnoreCase("")) {
			conabstracts = context.getResources().getString(R.string.appname);
		}

		oks.setText(conabstracts + "");
		oks.setTitle(titles); // 分享标题
		oks.setTitleUrl(urls); // 标题的超链接点击进入URL
		// Image URLs that do not start with http are treated like empty ones and fall back to the
		// local logo file.
		if (imagelurls == null || imagelurls.equalsIgnoreCase("")
				|| (!imagelurls.startsWith("http") && !imagelurls.startsWith("https"))) {
			oks.setImagePath(imagePath);
		} else {
			oks.setImageUrl(imagelurls);
		}
		oks.setUrl(urls); // 网站链接地址
		oks.setComment(context.getString(R.string.share)); // 我对这条分享的评论
		oks.setSite(context.getString(R.string.appname)); // 分享网站名称
		oks.setSiteUrl("http://www.sample-site.example"); // 网站地址
		// 位置信息
		oks.setVenueName("sample-site.example");
		oks.setVenueDescription("www.sample-site.example");
		// 是否静默分享
		oks.setSilent(silent);
		// 指定平台
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.show(context);

	}

	// 邮件，短信，微信分享
	public void showShare(String title, String info) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		if (title == null || title.equalsIgnoreCase("")) {
			title = context.getResources().getString(R.string.appname);
		}
		intent.putExtra(Intent.EXTRA_TEXT, title + "\r\n" + info);
		// This flag is needed because the context passed in may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent
				.createChooser(
						intent,
						context.getResources().getString(
								R.string.appname)));
	}

	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// Weibo and SMS get one combined text: the title, then "---", then the summary
			// followed directly by the url with no separator.
			if (SinaWeibo.NAME.equals(platform.getName()) || ShortMessage.NAME.equals(platform.getName()))
			{
				if (titles == null || titles.equalsIgnoreCase("")) {
					titles = context
							.getResources()
							.getString(R.string.appname);
				}
				paramsToShare.setText(titles + "---"
						+ conabstracts + urls);
			}
			if (ShortMessage.NAME.equals(platform.getName()))
			{
				// SMS shares are sent without any image.
				paramsToShare.setImagePath("");
				paramsToShare.setImageUrl("");
				
			}
			
			
		}

	}

	// 去重
	public void getList(List src) {
		// 将不重复的记录传入此
		List disRepeateList = new ArrayList();
		// 将重复的记录传入此
		List repeatList = new ArrayList();

		// Records are keyed by their "index" value. The first record for each index stays in src,
		// and later ones are removed in place and collected; the i-- step re-checks the element
		// that shifted into slot i.
		for (int i = 0; i < src.size(); i++) {
			Map map = (Map) src.get(i);
			// 物品号
			String id = (String) map.get("index");
			// 如果disRepeateList中未包含此条记录
			if (!disRepeateList.contains(id)) {
				// 加入list中
				disRepeateList.add(id);
				// 如果disRepeateList中已包含此条记录，则将此条记录从原list中删除，加入有重复数据的list
			} else {
				src.remove(i);
				// 删除后下一条记录移到当前位置
				i--;
				repeatList.add(map);
			}
		}

		// 用重复记录的数量覆盖保留记录的数量
		for (int i = 0; i < src.size(); i++) {
			Map map = (Map) src.get(i);
			String index = (String) map.get("index");
			String count = (String) map.get("count");
			for (int n = 0; n < repeatList.size(); n++) {
				String s_id = (String) ((Map) repeatList.get(n)).get("index");
				String s_count = (String) ((Map) repeatList.get(n)).get("count");
				if (index.equals(s_id)) {
					map.put("index", s_id);
					map.put("count", s_count);
				}
			}
		}
	}

	public String initImagePath(Context context) {
		String FILE_NAME = "/pic_logo.png";
		// The directory must exist before FileOutputStream can create the file inside it.
		File file = new File(FileManager.getSaveFilePath());
		if (!file.exists()) {
			file.mkdirs();
		}
		// 保存图片的路径
		String imagePath = FileManager.getSaveFilePath() + FILE_NAME;
		File files = new File(imagePath);
		Bitmap pic = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.zitian);
		try (OutputStream fos = new FileOutputStream(files)) {
			// The bitmap is written as JPEG at full quality. A write failure is only printed, and
			// the path is still returned.
			pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imagePath;
	}
}
