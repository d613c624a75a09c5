/*
 * registerPush contacts no service; onSuccess gets a UUID derived from the account.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the XG push service (an outside service, not rebuilt here). Registering an account
 * answers on the main looper with a token made from the account; no push has been clicked, so
 * starting an activity answers null.
 */
public class XGPushManager {
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		return null;
	}

	public static void onActivityStoped(Activity activity) {
	}

	public static void registerPush(Context context, final String account,
			final XGIOperateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(UUID.nameUUIDFromBytes(account.getBytes()).toString(), 0);
			}
		});
	}
}
