/*
 * Shared helpers: one Gson instance, the device and version parameters sent with API calls,
 * compressing and cleaning up upload images, and turning picked image URIs into file paths.
 */
package com.zenlador.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.selterio.mould.BaseApp;
import com.selterio.net.TaskModel;
import com.selterio.tools.FileUtil;
import com.selterio.tools.ImageLoader;
import com.selterio.tools.ImageUtil;
import com.zenlador.model.UserModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommonUtil {

	public static final Gson mGson = new Gson();

	/** 上传前压缩的图片以此结尾 */
	static final String UPLOAD_SUFFIX = "_s.jpg";

	public static String getMD5Str(String str) {
		try {
			return StringHelper.MD5(str);
		} catch (Exception e) {
			// Any failure while hashing gives null, so callers must handle a null result.
			return null;
		}
	}

	/**
	 * 论坛和门户接口共用的参数：设备标识和客户端版本
	 */
	public static HashMap<String, String> generateParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_uid", DeviceHelper.GetDeviceID());
		params.put("version", "" + BaseApp.getVersionCode());
		return params;
	}

	public static HashMap<String, String> generateParams(UserModel user) {
		// Adds the user's uid and session id to the common pair; user must be non-null.
		HashMap<String, String> params = generateParams();
		params.put("uid", "" + user.uid);
		params.put("sid", user.sessionId);
		return params;
	}

	public static String getCommonGetParams() {
		StringBuilder sb = new StringBuilder();
		// HashMap order is not defined, so the pairs may come out in either order, e.g.
		// version=12&user_uid=…; values are URL-encoded, keys are not.
		for (Map.Entry<String, String> entry : generateParams().entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=')
					.append(StringHelper.URLEncoder(entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * 上传任务和它的广播中带的地址
	 */
	public static String getWholeUrl(String url) {
		// UploadReceiver looks listeners up by the broadcast task's url, so a listener registered
		// under any other form of the address is never found.
		return new TaskModel(url).getUrl();
	}

	/**
	 * 把图片缩小到 size 以内写到 to，写完后回调 to
	 */
	public static void compressImage(String from, String to, int size,
			FileUtil.WriteCallback callback) {
		// The same size bounds both width and height.
		Bitmap bitmap = ImageUtil.bitmapFromFile(from, size, size);
		FileUtil.writeBitmapToFile(bitmap, to, callback);
	}

	public static String imageUriToPath(Context context, Uri uri) {
		// file URIs already carry the path; any other URI is looked up in the media store's DATA
		// column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Gives null when there is no row, e.g. a content URI with no media entry; the cursor
			// is closed either way.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 删除上传前压缩的图片
	 */
	public static void deleteUploadImage() {
		File[] files = new File(ImageLoader.getInstance().getArtworkDir()).listFiles();
		// listFiles returns null when the directory is missing or unreadable.
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith(UPLOAD_SUFFIX)) {
					file.delete();
				}
			}
		}
	}
}
