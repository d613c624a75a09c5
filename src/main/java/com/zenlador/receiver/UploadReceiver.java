/*
 * Routes upload-service broadcasts to listeners registered by task url in a shared static map.
 * Start and progress keep the entry, while finish and failure remove it before calling the
 * listener.
 */
package com.zenlador.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selterio.net.NetConstants;
import com.selterio.net.TaskModel;
import com.selterio.net.TaskState;
import com.selterio.net.error.NetError;
import com.zenlador.listener.UploadListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接收上传服务的广播，交给按任务地址登记的 UploadListener；任务结束或失败后注销。
 * 在 AndroidManifest.xml 中注册。
 */
public class UploadReceiver extends BroadcastReceiver {
	/**
	 * Static, so registrations outlive any receiver instance; ConcurrentHashMap rejects nulls, so
	 * neither url nor listener may be null.
	 */
	static final Map<String, UploadListener> listeners = new ConcurrentHashMap<String, UploadListener>();

	public static void addListener(String url, UploadListener listener) {
		// Registering a second listener for the same url replaces the first.
		listeners.put(url, listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		TaskModel task = intent.getParcelableExtra(NetConstants.TASK);
		UploadListener listener = task == null ? null : listeners.get(task.url);
		// Broadcasts with no task, or for a url nobody registered, are ignored.
		if (listener == null) {
			return;
		}
		TaskState state = intent.getParcelableExtra(NetConstants.TASK_STATE);
		// A missing state extra reads as -1 and matches no case.
		switch (intent.getIntExtra(NetConstants.STATE, -1)) {
		case NetConstants.STATE_START_TASK:
			listener.onStart(task);
			break;
		case NetConstants.STATE_TASK_EXECUTING:
			listener.onProgress(state);
			break;
		case NetConstants.STATE_FINISH_TASK:
			// Removed before the call, so a listener that registers again for the same url inside
			// its callback keeps the new entry.
			listeners.remove(task.url);
			listener.onFinish(state);
			break;
		case NetConstants.STATE_FAILURE_TASK:
			listeners.remove(task.url);
			listener.onError(task, (NetError) intent.getSerializableExtra(NetConstants.FAILURE));
			break;
		}
	}
}
