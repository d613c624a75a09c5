/*
 * Keys and codes for the intents sent to the services and for the state broadcasts they send back.
 */
package com.selterio.net;

public interface NetConstants {
	String BROADCAST_ACTION_DOWNLOAD = "com.selterio.downloadservice";
	String BROADCAST_ACTION_UPLOAD = "com.selterio.uploadservice";
	String STATE = "state";
	String TASK_STATE = "task_state";

	String TASK = "task";

	String URL = "url";
	String FAILURE = "failure";
	String ACTION = "action";

	String DOWNLOAD_SIZE = "download_size";
	String FILE_PATH = "file_path";
	
	/**
	 * These are values of the ACTION extra.
	 */
	int ACTION_ADD_TASK = 0;// 添加任务
	int ACTION_CANCEL_TASK = 1;// 取消任务

	/**
	 * These are values of the STATE extra in broadcasts.
	 */
	int STATE_START_TASK = 0;// 开始任务
	int STATE_FINISH_TASK = 1;// 完成任务
	int STATE_TASK_EXISTS = 2;// 任务已经存在
	int STATE_FAILURE_TASK = 3;// 执行任务失败
	int STATE_TASK_EXECUTING = 4;
}
