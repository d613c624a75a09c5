/*
 * Static shortcuts to network, version, empty-string and device-id helpers held in other classes,
 * so callers reach them through one class.
 */
package com.zenlador.util;

import android.content.Context;

import com.selterio.mould.BaseApp;
import com.selterio.tools.FunctionTools;

public class DeviceHelper {

	public static boolean NetworkConnected(Context context) {
		return FunctionTools.checkNet(context);
	}

	/**
	 * 已安装的版本号，取不到时为 0
	 */
	public static int AppVersionCode(Context context) {
		return BaseApp.getVersionCode();
	}

	public static boolean IsEmpty(String str) {
		return StringHelper.IsEmpty(str);
	}

	public static String GetDeviceID() {
		return FunctionTools.getIMEI();
	}
}
