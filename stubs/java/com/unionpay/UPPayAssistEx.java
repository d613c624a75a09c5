/*
 * Nothing launches or installs: startPay returns -1 and installUPPayPlugin returns false.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the UnionPay payment plugin (billing, not rebuilt here): no plugin is installed,
 * so every payment answers unpaid with -1.
 */
public class UPPayAssistEx {
	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo,
			String mode) {
		return -1;
	}

	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
