package com.selterio.net;

import com.selterio.net.error.NetError;

/**
 * Callbacks a running task reports through; BroadcastTaskListener turns each into a broadcast.
 */
public interface TaskListener {
	public void onStart(TaskModel task);
	
	public void onFinish(TaskState state);
	
	public void onChange(TaskState state);
	
	public void onFailure(TaskState state,NetError error);
	
	public void taskExists(TaskModel task);
}
