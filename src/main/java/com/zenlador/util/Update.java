/*
 * Holds update data for the app and the checks around downloading it. Public fields carry the
 * target version number and name, a description, the APK URL, name and CRC32, and the status and
 * message of the last request. NeedUpdate compares the installed version code with Version.
 * DownloadApk checks the APK name, network state, HasApk and the Downloading flag in that order.
 */
package com.zenlador.util;

import android.content.Context;

import com.zenlador.SXYApplication;

import org.json.JSONObject;

public class Update {

	final String apktex = ".t"; // 下载完成前临时文件后缀
	static final String url = "http://app.update.example/android/update/update.xml";
	
	public enum Status {
		Zero, NetErr, XmlErr, Success
	}
	
	Context context = null;
	public int Version = 0;
	public String VersionName = "";
	public String Description = "";
	public String ApkUrl = "";
	public String ApkName = "";
	public String ApkCRC32 = "";
	public JSONObject OfflineUpdate=null;
	public String RequestMessage = "";
	/**
	 * Starts as Zero. Checking sets NetErr when there is no network.
	 */
	public Status RequestStatus = Status.Zero;
	
	/**是否提示过版本消息*/
	public boolean HasRemind=false;

	public Update(Context context) {
		this.context = context;
	}

	/**
	 * Returns false with or without a network. Only the offline branch writes RequestStatus and
	 * RequestMessage.
	 */
	public boolean Checking() {
		if (!DeviceHelper.NetworkConnected(SXYApplication.getInstance())) {
			RequestStatus = Status.NetErr;
			RequestMessage = "当前无网络";
			return false;
		}
		return false;
	}

	public boolean NeedUpdate() {
		boolean rv = false;
		try {
			// If reading the installed version code throws, the result stays false.
			rv = DeviceHelper.AppVersionCode(SXYApplication.getInstance()) < Version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rv;
	}
	
	public boolean HasApk()
	{
		return true;
	}

	/**
	 * 下载/确认新版本
	 * 
	 * @param autoInstall
	 *            自动安装
	 * @return 是否下载完成
	 */
	public boolean DownloadApk(boolean autoInstall) {
		// Rejects names shorter than five characters after trimming.
		if (ApkName.trim().length() < 5)
			return false;
		if (!DeviceHelper.NetworkConnected(SXYApplication.getInstance()))
			return false;
		if (HasApk())
			return true;
		if (Downloading)
			return false;
		// The flag is set before returning false, so a later call stops at the check above.
		Downloading = true;
		return false;
	}

	/** 记录是否在下载 */
	public boolean Downloading = false;

	void RemoveExpiredFile() {
	}


	/**
	 * 安装之前验证APK
	 * 
	 * @return 是否可以安装
	 */
	public boolean InstallAPK() {
		return false;
	}

}
