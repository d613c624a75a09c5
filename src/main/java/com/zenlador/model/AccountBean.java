/*
 * Data holder for one row: its label and its int icon, both set through the constructor.
 */
package com.zenlador.model;

/**
 * 个人中心的一行：文字和图标
 */
public class AccountBean {
	public String name;
	public int icon;

	public AccountBean(String name, int icon) {
		this.name = name;
		this.icon = icon;
	}
}
