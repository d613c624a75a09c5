package com.selterio.tools;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	public interface WriteCallback {
		public void onFinish(String filePath);
	}

	public static void writeBitmapToFile(final Bitmap bitmap,
			final String filePath, final WriteCallback callback) {
		// The write runs off the main thread. onPostExecute calls back on the main thread with the
		// path even when the file could not be opened.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(filePath);

					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

				} catch (FileNotFoundException e) {
					// the bitmap is simply not written
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							// ignored
						}
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (callback != null) {
					callback.onFinish(filePath);
				}
			}

		}.execute();
	}

	public static void write2File(String data, String file, boolean append) throws IOException {

		File fFile = new File(file);

		// file must name a parent directory; a bare file name has no parent File here.
		if (!fFile.getParentFile().isDirectory()) {
			fFile.getParentFile().mkdirs();
		}

		// A target that cannot be opened or written is reported to the caller.
		FileOutputStream fos = new FileOutputStream(fFile, append);
		try {
			// getBytes() encodes with the platform default charset.
			fos.write(data.getBytes());
		} finally {
			fos.close();
		}
	}

	/**
	 * 使用输入流构造目标文件
	 * 
	 * @param inputStream
	 *            输入流
	 * @param filePath
	 *            目标文件的路径
	 * @throws IOException
	 */
	public static void inputStream2File(InputStream inputStream,
			String filePath) throws IOException {
		// A null stream writes nothing. Failure to open the target is logged; it and read and
		// write IOExceptions reach the caller. inputStream is never closed here and stays the
		// caller's to close.
		if (inputStream != null) {
			byte data[] = new byte[2048];

			int len = -1;
			FileOutputStream fos = null;

			try {
				fos = new FileOutputStream(filePath);
				while ((len = inputStream.read(data)) != -1) {
					fos.write(data, 0, len);
				}

			} catch (FileNotFoundException e) {
				Log6.e("FileUtil - inputStream2File", e.getMessage());
				throw e;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						// ignored
					}
				}
			}
		}
	}

	/**
	 * 清除文件夹
	 * 
	 * @param dir
	 *            文件夹路径
	 */
	public static void removeDirectory(String dir) {
        File dirFile = new File(dir);
        File[] children = dirFile.listFiles();
        // dir must be an existing directory, or listFiles() gives no array. Files are deleted at
        // every depth, but a directory itself is deleted only if it is already empty when visited.
        if (children.length == 0) {
            dirFile.delete();
        } else {
            for (File child : children) {
                if (child.isDirectory()) {
                    removeDirectory(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
	}

    /**
     * Sums file lengths recursively; a plain file path returns its own length and a missing path
     * adds 0.
     */
    public static long getDirectorySize(String dir) {

        long size = 0;

        File dirFile = new File(dir);

        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                size += getDirectorySize(file.getAbsolutePath());
            }
        } else {
            size += dirFile.length();
        }

        return size;
    }

}
