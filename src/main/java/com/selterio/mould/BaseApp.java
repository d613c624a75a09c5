/*
 * Application subclass that fills static fields on start: context and instance, screen size
 * normalized to portrait, and the list BaseActivity uses to track activities.
 */
package com.selterio.mould;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class BaseApp extends Application
{
	public static int screenW = 0;
	public static int screenH = 0;
	static BaseApp instance=null;
	public static Context context=null;

	public static List<Activity> activityList = new ArrayList<Activity>();
	public static BaseApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getBaseContext();
		instance=this;
		getDPI();
	}

	@Override
	public void onTerminate() {
		// Clears the shared list so it holds no activity references.
		activityList.clear();
		super.onTerminate();
	}
	
	private void getDPI()
	{
		WindowManager vmWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display vDisplay = vmWindowManager.getDefaultDisplay();
		// screenW always takes the shorter side and screenH the longer, e.g. 1920×1080 gives
		// screenW 1080 and screenH 1920.
		boolean vhHeight = vDisplay.getWidth()<vDisplay.getHeight();
		screenW = vhHeight?vDisplay.getWidth():vDisplay.getHeight();
		screenH = vhHeight?vDisplay.getHeight():vDisplay.getWidth();
	}
	
	
	/**
	 * Relies on context set in onCreate; if the package lookup fails, 0 is returned.
	 */
	public static int getVersionCode() {
		int versionCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {}
		return versionCode;
	}

	/**
	 * Same lookup as getVersionCode; a failed lookup returns null.
	 */
	public static String getVersionName() {
		String versionName = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {}
		return versionName;
	}
}
