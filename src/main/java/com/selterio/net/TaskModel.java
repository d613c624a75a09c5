/*
 * Parcelable description of one transfer: a URL, a target directory, either a single file name or
 * a list of FormFiles, and string params. It adds a scheme to the URL, takes a file name from the
 * URL when none is set, and writes itself into a parcel so it can travel in intents between
 * callers, services and broadcasts.
 */
package com.selterio.net;

import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class TaskModel implements Parcelable {
	/**
	 * Holds a directory only; getFilePath appends the file name.
	 */
	public String targetPath;
	public String url;
	protected String fileName;
	protected List<FormFile> fileList;
	protected HashMap<String, String> params;
	/**
	 * Selects which branch writeToParcel and createFromParcel take; setFileList and addFile set it
	 * to true.
	 */
	protected boolean isList;

	public TaskModel(String url) {
		// Defaults to the Download folder on external storage.
		targetPath = getDefaultDownloadPath();
		setUrl(url);
	}

	public TaskModel(String url, String targetPath) {
		this.targetPath = targetPath;
		setUrl(url);
	}

	public void setTargetPath(String path) {
		targetPath = path;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		// A name set explicitly takes precedence over one taken from the URL.
		return fileName == null ? getNameFromUrl(url) : fileName;

	}

	public void setUrl(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			this.url = "http://" + url;
		} else {
			this.url = url;
		}
	}

	public String getUrl() {
		return url;
	}

	public void setFileList(List<FormFile> fileList) {
		this.fileList = fileList;
		isList = true;
	}

	public void addFile(String key, String path) {
		if (fileList == null) {
			fileList = new LinkedList<FormFile>();
		}
		fileList.add(new FormFile(key, path));
		isList = true;
	}

	public List<FormFile> getFileList() {
		return fileList;
	}

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	public void addParams(String key, String value) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put(key, value);
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	/**
	 * 通过url获取保存文件的名字
	 */
	protected String getNameFromUrl(String url) {
		int lastIndex = url.lastIndexOf("/");
		String fileName = url.substring(lastIndex + 1);
		int startIndex = url.indexOf(".");
		int endIndex = url.indexOf("?", startIndex);
		if (endIndex > lastIndex) {
			// endIndex 是在整个url中的位置，需要换算到文件名中
			fileName = fileName.substring(0, endIndex - lastIndex - 1);
		}
		return fileName;
	}

	/**
	 * 获取文件路径
	 */
	public String getFilePath() {
		// e.g. ".../Download" plus separator plus "a.apk".
		return new StringBuilder(String.valueOf(targetPath)).append(File.separator)
				.append(getFileName()).toString();
	}

	/**
	 * 获取默认的下载路径
	 */
	protected String getDefaultDownloadPath() {
		return new StringBuilder(Environment.getExternalStorageDirectory()
				.getAbsolutePath()).append(File.separator).append("Download")
				.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(targetPath);
		dest.writeString(url);
		// Written as a one-element array; the reader uses createBooleanArray in the same position.
		dest.writeBooleanArray(new boolean[] { isList });
		// Exactly one of file list or file name is written, so the reader must branch on the same
		// flag.
		if (isList) {
			dest.writeTypedList(fileList);
		} else {
			dest.writeString(fileName);
		}
		// Params are stored as a Serializable inside a Bundle, null included.
		Bundle bParams = new Bundle();
		bParams.putSerializable("params", params);
		dest.writeBundle(bParams);
	}

	public static final Creator<TaskModel> CREATOR = new Creator<TaskModel>() {

		@Override
		public TaskModel createFromParcel(Parcel source) {
			String targetPath = source.readString();
			String url = source.readString();
			String fileName = null;
			boolean isList = source.createBooleanArray()[0];
			List<FormFile> fileList = new LinkedList<FormFile>();
			if (isList) {
				source.readTypedList(fileList, FormFile.CREATOR);
			} else {
				fileName = source.readString();
			}
			Bundle bParams = source.readBundle();
			HashMap<String, String> params = (HashMap<String, String>) bParams
					.getSerializable("params");
			// The parcelled targetPath is used, not the default path.
			TaskModel model = new TaskModel(url, targetPath);
			model.isList = isList;
			if (isList) {
				model.setFileList(fileList);
			} else {
				model.setFileName(fileName);
			}
			model.setParams(params);
			return model;
		}

		@Override
		public TaskModel[] newArray(int size) {
			return new TaskModel[size];
		}
	};
}
