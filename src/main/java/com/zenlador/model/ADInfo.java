/*
 * Plain data holder for one banner or tile, filled by Gson from the banner API or the home tile
 * asset.
 */
package com.zenlador.model;

/**
 * 首页的横幅或方块：名称、图片（方块为 drawable 名，横幅为图片地址）、底色与打开的页面
 */
public class ADInfo {
	public int id;
	/** 角标上的数字，0 为不显示 */
	public int tid;
	public String name;
	public String pic;
	public int picWidth;
	public int picHeight;
	/** 底色 "#RRGGBB" */
	public String describe;
	public String bannerPic;
	/** 点击后打开的页面 */
	public String url;
}
