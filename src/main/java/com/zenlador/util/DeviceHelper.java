package com.zenlador.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selterio.tools.FunctionTools;

public class DeviceHelper {

	public static boolean NetworkConnected(Context context) {
		return FunctionTools.checkNet(context);
	}

	/**
	 * 已安装的版本号，取不到时为 0
	 */
	public static int AppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean IsEmpty(String str) {
		return StringHelper.IsEmpty(str);
	}

	public static String GetDeviceID() {
		return FunctionTools.getIMEI();
	}
}
