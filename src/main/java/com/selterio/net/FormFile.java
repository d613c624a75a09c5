/*
 * A Parcelable pair of form key and file path, so a multipart upload's list of files can travel
 * inside Intents and Bundles.
 */
package com.selterio.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file of a multipart upload: the form key and the path of the file to send.
 */
public class FormFile implements Parcelable {
	public String name;
	public String file;

	public FormFile(String name, String file) {
		this.name = name;
		this.file = file;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(file);
	}

	public static final Creator<FormFile> CREATOR = new Creator<FormFile>() {

		@Override
		public FormFile createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so name is read before file, the same order
			// writeToParcel writes them; changing the order on either side swaps the two values.
			return new FormFile(source.readString(), source.readString());
		}

		@Override
		public FormFile[] newArray(int size) {
			return new FormFile[size];
		}
	};
}
