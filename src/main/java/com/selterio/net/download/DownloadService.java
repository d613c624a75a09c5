/*
 * Downloads each queued task's URL into the task's file path, one pool thread per task. putTask
 * rejects a URL that is already waiting in tasks or running in currentTasks. startTask wraps the
 * task in a TaskState, registers it in currentTasks under its URL, and hands a
 * SingleDownloadRunnable to taskPool. The runnable streams the response to disk, counts bytes in
 * downloadSize and sends throttled onChange progress. It reports onFinish or a NetError subclass
 * through taskListener, then frees the URL and calls loopTask. Clearing TaskState.executing from
 * another thread stops a running download without onFinish.
 */
package com.selterio.net.download;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.selterio.net.NetBaseService;
import com.selterio.net.TaskModel;
import com.selterio.net.TaskState;
import com.selterio.net.error.ConnectTimeoutError;
import com.selterio.net.error.IOError;
import com.selterio.net.error.OtherError;
import com.selterio.net.error.ReadTimeoutError;
import com.selterio.net.request.GetMethod;
import com.selterio.net.request.NetConnect;
import com.selterio.tools.ConfigCenter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class DownloadService extends NetBaseService {
	public DownloadService() {
		
	}
	
	/**
	 * Lets a client in the same process bind and call this service instance directly through
	 * getService.
	 */
	public class DownloadBinder extends Binder {
		public DownloadService getService() {
			return DownloadService.this;
		}
	}
	
	public DownloadBinder mBinder = new DownloadBinder();
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		init(MAX_THREAD_COUNT);
	}
	
	@Override
	protected void putTask(TaskModel task) {
		// A task whose URL is already pending or running is not queued again; the listener gets
		// taskExists instead.
		if (urlExists(task.getUrl())) {
			taskListener.taskExists(task);
		} else {
			super.putTask(task);
		}
	}
	
	/**
	 * Duplicate detection is by exact URL string, across both the waiting map and the running map.
	 */
	protected boolean urlExists(String url) {
		return tasks.containsKey(url) || currentTasks.containsKey(url);
	}

	

	@Override
	protected void startTask(TaskModel taskModel) {
		TaskState taskState = new TaskState(taskModel);
		// The URL is registered before the runnable reaches the pool, so urlExists already counts
		// it as running while it waits for a free thread.
		synchronized (currentTasks) {
			currentTasks.put(taskModel.url, taskState);
		}
		taskPool.execute(new SingleDownloadRunnable(taskState));
	}
	
	protected class SingleDownloadRunnable implements Runnable {
		TaskState taskState;
		SingleDownloadRunnable(TaskState taskState) {
			this.taskState = taskState;
		}

		@Override
		public void run() {
			// Each counter raised here is lowered in the finally block, including the early return
			// on a null connection.
			currentThreadCount.incrementAndGet();
			taskState.threadCount.incrementAndGet();
			taskState.executing = true;
			taskListener.onStart(taskState.task);
			GetMethod request = new GetMethod(taskState.task.getUrl());
			HttpURLConnection conn = null;
			FileOutputStream fos = null;
			try {
				conn = NetConnect.openConnect(request);
				// openConnect returns null when the connection could not be established
				if (conn == null) {
					taskListener.onFailure(taskState, new IOError());
					return;
				}
				// A value of -1 means the server sent no length.
				taskState.wholeSize = conn.getContentLength();
				InputStream is = conn.getInputStream();
				byte[] data = new byte[2048];
				int len = 0;
				// Opening the file this way truncates any existing file, so every attempt starts
				// from byte 0.
				fos = new FileOutputStream(taskState.task.getFilePath());
				long startTime = System.currentTimeMillis();
				// executing is checked before each read, so a stop request takes effect after at
				// most one more 2048-byte chunk.
				while (taskState.executing && (len = is.read(data)) != -1) {
					fos.write(data, 0, len);
					taskState.downloadSize.addAndGet(len);
					long endTime = System.currentTimeMillis();
					// Progress is reported only when more than DOWNLOAD_BROADCAST_DELAY ms have
					// passed since the last report. With a delay of 1000, chunks at 400, 900 and
					// 1100 ms after the start give one onChange, at 1100. No final onChange is
					// sent after the loop.
					if (endTime - startTime > ConfigCenter.DOWNLOAD_BROADCAST_DELAY) {
						taskListener.onChange(taskState);
						startTime = endTime;
					}
				}
				// getContentLength gives -1 when the server sends no length, so in that case a loop
				// that read to the end counts as finished, and a stopped one does not.
				if (taskState.executing && taskState.downloadSize.longValue() >= taskState.wholeSize) {
					taskListener.onFinish(taskState);
				}
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				taskListener.onFailure(taskState, new ConnectTimeoutError());
			} catch (SocketTimeoutException e) {
				// SocketTimeoutException, MalformedURLException and ConnectTimeoutException are
				// IOException subclasses, so these catches must stay above the IOException catch.
				e.printStackTrace();
				taskListener.onFailure(taskState, new ReadTimeoutError());
			} catch (MalformedURLException e) {
				e.printStackTrace();
				taskListener.onFailure(taskState, new OtherError(e.getMessage()));
			} catch (IOException e) {
				e.printStackTrace();
				taskListener.onFailure(taskState, new IOError());
			} finally {
				currentThreadCount.decrementAndGet();
				taskState.threadCount.decrementAndGet();
				taskState.executing = false;
				// Removing the URL before loopTask lets the same URL be queued again, and frees
				// its slot for the next task.
				currentTasks.remove(taskState.task.url);
				loopTask();
				if (conn != null) {
					conn.disconnect();
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
}
