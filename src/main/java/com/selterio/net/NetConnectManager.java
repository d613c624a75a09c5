/*
 * Static entry points. download, upload and their cancels wrap a URL in a TaskModel or URL extra
 * and start DownloadService or UploadService with an add or cancel action. doGet and doPost build
 * a GetMethod or PostMethod and pass it to a shared NetRequest, which is fetched on first use.
 */
package com.selterio.net;

import android.content.Context;
import android.content.Intent;

import com.selterio.net.download.DownloadService;
import com.selterio.net.request.BaseMethod;
import com.selterio.net.request.GetMethod;
import com.selterio.net.request.NetRequest;
import com.selterio.net.request.NetRequestListener;
import com.selterio.net.request.PostMethod;
import com.selterio.net.upload.UploadService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NetConnectManager {
	/**
	 * Null until the first request call, then reused by every later call.
	 */
	protected static NetRequest request;

	public static void download(Context context, String url) {
		// A null context, a null URL or a URL shorter than 6 characters after trimming is dropped
		// without notice; e.g. "a.cn" has 4 characters and is ignored.
		if (context == null || url == null || url.trim().length() < 6) {
			return;
		}
		TaskModel task = new TaskModel(url);
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra(NetConstants.ACTION, NetConstants.ACTION_ADD_TASK);
		intent.putExtra(NetConstants.TASK, task);
		context.startService(intent);
	}

	public static void cancelDownload(Context context, String url) {
		if (context == null || url == null || url.trim().length() < 6) {
			return;
		}
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra(NetConstants.ACTION, NetConstants.ACTION_CANCEL_TASK);
		// Only the URL goes along; NetBaseService.onStart uses this extra when no task is present.
		intent.putExtra(NetConstants.URL, url);
		context.startService(intent);
	}

	public static void upload(Context context, String url, String filePath,
			String fileName) {
		// One-file case: FormFile gets fileName then filePath, and no params are sent.
		LinkedList<FormFile> list = new LinkedList<FormFile>();
		list.add(new FormFile(fileName, filePath));
		upload(context, url, list, null);
	}

	public static void upload(Context context, String url, List<FormFile> list,
			HashMap<String, String> params) {
		if (context == null || url == null || url.trim().length() < 6) {
			return;
		}
		TaskModel task = new TaskModel(url);
		task.url = url;
		// setFileList marks the task as a list task, so it is parcelled with its files instead of
		// a file name.
		task.setFileList(list);
		task.setParams(params);
		Intent intent = new Intent(context, UploadService.class);
		intent.putExtra(NetConstants.ACTION, NetConstants.ACTION_ADD_TASK);
		intent.putExtra(NetConstants.TASK, task);
		context.startService(intent);
	}

	public static void cancelUpload(Context context, String url) {
		if (context == null || url == null || url.trim().length() < 6) {
			return;
		}
		Intent intent = new Intent(context, UploadService.class);
		intent.putExtra(NetConstants.ACTION, NetConstants.ACTION_CANCEL_TASK);
		intent.putExtra(NetConstants.URL, url);
		context.startService(intent);
	}

	public static void request(BaseMethod method, NetRequestListener listener) {
		if (request == null) {
			request = NetRequest.getInstance();
		}
		request.request(method, listener);
	}

	public static void doGet(String url, Map<String, String> params,
			NetRequestListener listener) {
		// The URL and params are packed into a GetMethod and sent through the shared request.
		GetMethod get = new GetMethod(url, params);
		request(get, listener);
	}

	public static void doGet(String url, NetRequestListener listener) {
		GetMethod get=new GetMethod(url);
		request(get, listener);
	}
	
	public static void doPost(String url, Map<String, String> params,
			NetRequestListener listener) {
		PostMethod post = new PostMethod(url, params);
		request(post, listener);
	}
	
	public static void doPost(String url,NetRequestListener listener){
		PostMethod post=new PostMethod(url);
		request(post, listener);
	}

}
