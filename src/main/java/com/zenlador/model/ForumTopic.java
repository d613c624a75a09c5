/*
 * Plain data holder with two ids, a title and body text.
 */
package com.zenlador.model;

/**
 * 要发表的帖子或回复
 */
public class ForumTopic {
	public int fid;
	public int tid;
	public String topic;
	public String content;
}
