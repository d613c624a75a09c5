/*
 * customContent is never set, so getCustomContent always returns null, unlike the real clicked
 * result.
 */
package com.tencent.android.tpush;

/**
 * Stand-in for a clicked push notification and its custom content.
 */
public class XGPushClickedResult {
	private String customContent;

	public String getCustomContent() {
		return customContent;
	}
}
