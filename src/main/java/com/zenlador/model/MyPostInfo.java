/*
 * Data holder whose equals and hashCode use only tid, so two posts with the same tid are equal
 * whatever their subjects.
 */
package com.zenlador.model;

/**
 * 我发表的帖子，按 tid 判断是否同一帖
 */
public class MyPostInfo {
	public int tid;
	public String subject;

	@Override
	public boolean equals(Object o) {
		return o instanceof MyPostInfo && ((MyPostInfo) o).tid == tid;
	}

	@Override
	public int hashCode() {
		return tid;
	}
}
