/*
 * Abstract Android service that queues transfer tasks by URL and passes them to a subclass's
 * startTask. Each incoming intent carries an action code and a parcelled TaskModel. An add puts
 * the task into the pending map. A cancel clears the flag on the running TaskState and removes the
 * URL from both maps. Both then call loopTask, which either takes one pending task or, once both
 * maps are empty, shuts down the pool and stops the service. init must run before any intent
 * arrives, because it creates the pool, the counter, both maps and the listener that broadcasts
 * progress on broadcastAction.
 */
package com.selterio.net;

import android.app.Service;
import android.content.Intent;

import com.selterio.net.error.NetError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

abstract public class NetBaseService extends Service {

	/**
	 * Sets the pool's maximum thread count and is also the limit loopTask checks
	 * currentThreadCount against.
	 */
	protected static final int MAX_THREAD_COUNT = 10;
	public ExecutorService taskPool;// 任务线程池
	/**
	 * Keys are task URLs, so putting a task whose URL is already pending replaces the earlier one.
	 */
	public Map<String, TaskModel> tasks;// 要开始执行的任务列表
	/**
	 * Also keyed by URL; cancelTask finds the TaskState to stop here.
	 */
	public Map<String, TaskState> currentTasks;// 正在执行的任务列表
	public AtomicInteger currentThreadCount;// 当前执行的线程数量
	public String broadcastAction = NetConstants.BROADCAST_ACTION_DOWNLOAD;
	public TaskListener taskListener;

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			// A missing action extra reads as 0, which equals ACTION_ADD_TASK, so an intent
			// carrying only a task is treated as an add.
			int action = intent.getIntExtra(NetConstants.ACTION, 0);
			TaskModel task = intent.getParcelableExtra(NetConstants.TASK);
			switch (action) {
			case NetConstants.ACTION_ADD_TASK:// 添加下载任务
				putTask(task);
				break;
			case NetConstants.ACTION_CANCEL_TASK:// 取消下载任务
				String url;
				// The URL comes from the parcelled task when there is one, otherwise from the URL
				// extra that the cancel calls send.
				if (task != null) {
					url = task.getUrl();
				} else {
					url = intent.getStringExtra(NetConstants.URL);
				}
				cancelTask(url);
				break;
			}
		}
	}

	/**
	 * 初始化线程池和任务列表
	 */
	protected void init(int maxThread) {
		// Core size 0 with a SynchronousQueue hands each submission straight to a thread, up to
		// 10, and idle threads end after 60 seconds; ThreadPoolExecutor's default policy rejects a
		// submission when all 10 are busy.
		taskPool = new ThreadPoolExecutor(0, MAX_THREAD_COUNT, 60L,
				TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
		currentThreadCount = new AtomicInteger(0);// 正在下载的线程数量
		// The synchronized wrappers lock each single call; get-then-remove in pushOutTasks still
		// locks the map itself.
		tasks = Collections.synchronizedMap(new HashMap<String, TaskModel>());
		currentTasks = Collections
				.synchronizedMap(new HashMap<String, TaskState>());
		taskListener = new BroadcastTaskListener();
	}

	/**
	 * 关闭服务
	 */
	protected void closeService() {
		// shutdown lets submitted work finish but refuses new submissions.
		taskPool.shutdown();
		stopSelf();
	}

	/**
	 * 添加一个下载任务到列表
	 * 
	 * @param task
	 *            要添加的任务
	 */
	protected void putTask(TaskModel task) {
		tasks.put(task.getUrl(), task);
		loopTask();
	}

	/**
	 * 循环执行任务列表中的任务
	 */
	protected synchronized void loopTask() {
		// Starts at most one task per call, e.g. with 3 pending and 0 running one call starts one
		// task and leaves 2 pending for later calls.
		if (currentThreadCount.intValue() < MAX_THREAD_COUNT && tasks.size() > 0) {
			TaskModel task = pushOutTasks();
			startTask(task);
		} else if (tasks.size() == 0 && currentTasks.size() == 0) {// 如果任务列表为空，那么关闭服务
			closeService();
		}
	}

	abstract protected void startTask(TaskModel task);

	/**
	 * 从列表中获取任务对象
	 * 
	 * @return 返回要执行的任务对象
	 */
	protected TaskModel pushOutTasks() {
		// HashMap iteration order is not insertion order, so which pending task runs next is
		// arbitrary.
		String firstKey = getFirstKey(tasks);
		TaskModel task = null;
		if (null != firstKey) {
			// Get and remove under one lock, so two callers cannot both take the same task.
			synchronized (tasks) {
				task = tasks.get(firstKey);
				tasks.remove(firstKey);
			}
		}
		return task;
	}

	/**
	 * 获取第一个key
	 * 
	 * @param mapTask
	 * @return 为空返回null,否则返回第一个key值
	 */
	protected String getFirstKey(Map<String, ?> mapTask) {
		synchronized (tasks) {
			return mapTask.size() == 0 ? null : mapTask.keySet().iterator()
					.next();
		}
	}

	/**
	 * 取消下载
	 * 
	 * @param url
	 *            要取消的下载地址
	 */
	protected void cancelTask(String url) {
		// Clears executing on the shared TaskState before dropping it from the running map.
		if (currentTasks.containsKey(url)) {
			TaskState state = currentTasks.get(url);
			state.setDownloading(false);
			currentTasks.remove(url);
		}

		if (tasks.containsKey(url)) {
			tasks.remove(url);
		}

		// Runs even when the URL was unknown, so a cancel can start the next pending task or stop
		// an idle service.
		loopTask();
	}

	protected class BroadcastTaskListener implements TaskListener {

		@Override
		public void onStart(TaskModel task) {
			sendState(task, NetConstants.STATE_START_TASK);
		}

		@Override
		public void onFinish(TaskState task) {
			sendState(task, NetConstants.STATE_FINISH_TASK);
		}

		@Override
		public void onChange(TaskState task) {
			sendChange(task);
		}

		@Override
		public void onFailure(TaskState task, NetError error) {
			sendFailure(task, error);
		}

		@Override
		public void taskExists(TaskModel task) {
			sendState(task, NetConstants.STATE_TASK_EXISTS);
		}

		/**
		 * Start and exists broadcasts carry only the TaskModel, with no TASK_STATE extra.
		 */
		public void sendState(TaskModel task, int state) {
			Intent intent = new Intent(broadcastAction);
			intent.putExtra(NetConstants.STATE, state);
			intent.putExtra(NetConstants.TASK, task);
			sendState(intent);
		}

		public void sendState(TaskState taskstate, int state) {
			Intent intent = new Intent(broadcastAction);
			intent.putExtra(NetConstants.STATE, state);
			intent.putExtra(NetConstants.TASK, taskstate.getTask());
			intent.putExtra(NetConstants.TASK_STATE, taskstate);
			sendState(intent);
		}

		public void sendChange(TaskState taskstate) {
			Intent intent = new Intent(broadcastAction);
			intent.putExtra(NetConstants.STATE,
					NetConstants.STATE_TASK_EXECUTING);
			intent.putExtra(NetConstants.TASK_STATE, taskstate);
			intent.putExtra(NetConstants.TASK, taskstate.getTask());
			sendState(intent);
		}

		public void sendFailure(TaskState taskstate, NetError error) {
			Intent intent = new Intent(broadcastAction);
			intent.putExtra(NetConstants.STATE, NetConstants.STATE_FAILURE_TASK);
			intent.putExtra(NetConstants.FAILURE, error);
			intent.putExtra(NetConstants.TASK, taskstate.getTask());
			intent.putExtra(NetConstants.TASK_STATE, taskstate);
			sendState(intent);
		}

		public void sendState(Intent intent) {
			sendBroadcast(intent);
		}
	}
}
