/*
 * enableDebug ignores both arguments and does nothing, unlike the real call, which switches debug
 * logging.
 */
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the XG push service's settings: nothing to set.
 */
public class XGPushConfig {
	public static void enableDebug(Context context, boolean debug) {
	}
}
