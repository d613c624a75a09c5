/*
 * Mutable progress record for one running TaskModel: an executing flag, a thread count, bytes
 * done, total size and the server's result text. The counters are atomics and the flag is
 * volatile, so several threads can update and read them; cancelTask clears the flag. It parcels
 * itself so progress can ride in broadcast intents, and createFromParcel reads fields back in the
 * order they were written.
 */
package com.selterio.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class TaskState implements Parcelable {
	public TaskModel task;
	/**
	 * volatile makes a write from one thread visible to readers on other threads.
	 */
	public volatile boolean executing;// 是否正在执行
	public AtomicInteger threadCount;// 线程数量
	public AtomicLong downloadSize;// 已经下载大小
	public long wholeSize;// 下载文件总大小
	public String result;//服务端的结果

	public TaskState(TaskModel task) {
		executing = false;
		threadCount = new AtomicInteger(0);
		downloadSize = new AtomicLong(0);
		wholeSize = 0;
		this.task = task;
	}

	public TaskModel getTask() {
		return task;
	}

	public boolean isDownloading() {
		return executing;
	}

	public void setDownloading(boolean executing) {
		this.executing = executing;
	}

	public AtomicInteger getThreadCount() {
		return threadCount;
	}

	/**
	 * Replaces the counter object, while setThreadCount(int) changes the value inside the existing
	 * one; code holding the old AtomicInteger sees no later updates.
	 */
	public void setThreadCount(AtomicInteger threadCount) {
		this.threadCount = threadCount;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount.set(threadCount);
	}

	public AtomicLong getDownloadSize() {
		return downloadSize;
	}

	/**
	 * Same split as setThreadCount: this swaps the object, while the long overload sets the value
	 * in place.
	 */
	public void setDownloadSize(AtomicLong downloadSize) {
		this.downloadSize = downloadSize;
	}

	public void setDownloadSize(long size) {
		this.downloadSize.set(size);
	}

	public long getWholeSize() {
		return wholeSize;
	}

	public void setWholeSize(long wholeSize) {
		this.wholeSize = wholeSize;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in createFromParcel.
		dest.writeBooleanArray(new boolean[] { executing });
		dest.writeInt(threadCount.intValue());
		dest.writeLong(downloadSize.longValue());
		dest.writeLong(wholeSize);
		dest.writeString(result);
		// The nested TaskModel is written with its own CREATOR and read back with TaskModel's
		// class loader.
		dest.writeParcelable(task, 0);
	}

	public static final Creator<TaskState> CREATOR = new Creator<TaskState>() {

		@Override
		public TaskState createFromParcel(Parcel source) {
			// The array must be sized to the written length, which is one.
			boolean[] booleans = new boolean[1];
			source.readBooleanArray(booleans);
			boolean executing = booleans[0];
			int threadCount = source.readInt();
			long downloadSize = source.readLong();
			long wholeSize = source.readLong();
			String result = source.readString();
			TaskModel task = source
					.readParcelable(TaskModel.class.getClassLoader());
			// Starts from fresh atomics, then the setters copy in the parcelled values.
			TaskState state = new TaskState(task);
			state.setDownloading(executing);
			state.setDownloadSize(downloadSize);
			state.setThreadCount(threadCount);
			state.setWholeSize(wholeSize);
			state.setResult(result);
			return state;
		}

		@Override
		public TaskState[] newArray(int size) {
			return new TaskState[size];
		}
	};
}
