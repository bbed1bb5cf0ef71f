/*
 * Opens the main screen and prints, without asserting, the title bar's visibility and colour, the
 * labels of the visible tabs, the first tab's page address and the right menu's item titles.
 */
package com.oblarel.YdbDev.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblarel.YdbDev.appbywta.R;

import org.junit.Test;

/** The README's start: the main screen built in Robolectric, and what it shows. */
public class StartApp extends AppTestBase {
	@Test
	public void start() {
		ZitianNewsActivity main = startMain();
		View top = main.findViewById(R.id.layout_top);
		// The cast assumes the bar's background is a plain ColorDrawable; the mask drops the alpha
		// byte, so 0xFF3366CC prints as #3366CC.
		System.out.printf("Title bar: %s, colour #%06X%n", top.isShown() ? "shown" : "hidden",
				((ColorDrawable) top.getBackground()).getColor() & 0xFFFFFF);
		StringBuilder tabs = new StringBuilder();
		for (RadioButton tab : main.radiobuttons) {
			if (tab.getVisibility() == View.VISIBLE) {
				tabs.append(" [").append(tab.getText()).append(']');
			}
		}
		System.out.println("Tabs:" + tabs);
		System.out.println("First tab's page: " + AboutActivity.webView.getUrl());
		ListAdapter menu = ZitianNewsActivity.right_listview.getAdapter();
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < menu.getCount(); i++) {
			// Each row is built straight from the adapter, with no recycled view or parent, only
			// to read its title.
			View item = menu.getView(i, null, null);
			items.append(" [").append(((TextView) item.findViewById(R.id.titleguanyu)).getText()).append(']');
		}
		System.out.println("Right menu:" + items);
	}
}
