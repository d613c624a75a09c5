/*
 * Callbacks for one upload task: start gets the task, progress and finish get its state, and
 * errors get the task with its NetError.
 */
package com.zenlador.listener;

import com.selterio.net.TaskModel;
import com.selterio.net.TaskState;
import com.selterio.net.error.NetError;

/**
 * 一个上传任务的进度，由 UploadReceiver 按任务地址分发
 */
public interface UploadListener {
	void onStart(TaskModel task);

	void onProgress(TaskState state);

	void onFinish(TaskState state);

	void onError(TaskModel task, NetError error);
}
