/*
 * Plain data holder for a forum channel's kind, counts, last post and picture.
 */
package com.zenlador.model;

/**
 * 论坛版块：type 0 为标签，1 为版块，2 为游戏
 */
public class ForumChannel {
	public int id;
	public int type;
	public String title;
	public int topic;
	public int posts;
	public String lastPost;
	/** 最后发帖时间，秒 */
	public String lastPostTime;
	public String pic;
}
