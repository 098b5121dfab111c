/*
 * Holds a drawer row's title and icon resource id, set once in the constructor and only read
 * afterwards.
 */
package com.valbeno.wc2k15.Modules;

/**
 * One row of Home's navigation drawer: its title and icon.
 */
public class NavDrawerItem {
	private String title;
	private int icon;

	public NavDrawerItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
