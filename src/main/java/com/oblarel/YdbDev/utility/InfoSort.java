/*
 * Plain holder for one menu row's name, icon URL, type, page URL and refreshMenu value, filled
 * through setters. Every field starts null.
 */
package com.oblarel.YdbDev.utility;

/**
 * 菜单条目：底部菜单（myxml）和右侧菜单（topmenu）的一行
 */
public class InfoSort {
	private String name;
	private String imgurl;
	private String type;
	private String weburl;
	private String refreshMenu;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
	public String getRefreshMenu() {
		return refreshMenu;
	}
	public void setRefreshMenu(String refreshMenu) {
		this.refreshMenu = refreshMenu;
	}
}
