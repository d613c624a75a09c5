package com.tencent.android.tpush;

/**
 * Stand-in for a clicked push notification and its custom content.
 */
public class XGPushClickedResult {
	private final String customContent;

	public XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
