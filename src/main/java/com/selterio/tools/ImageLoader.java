/*
 * Loads bitmaps for ImageView callers from a memory LruCache, from a disk directory keyed by a
 * name derived from the URL, or from the network, and hands each result to the LoaderCallback
 * objects waiting for it. Each request first records a LoaderTask in loadList under its URL and
 * then submits a worker to mExecutor. For artwork, the worker reads disk, downloads into the
 * artwork directory when nothing is there, rereads the file, scales it and stores it in mCache.
 * callback() then notifies and drops every task waiting on that URL. Thumbnails are built only
 * from disk files and kept in mCacheThumb and their own directory.
 */
package com.selterio.tools;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.selterio.net.request.GetMethod;
import com.selterio.net.request.NetConnect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

public class ImageLoader {
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static ImageLoader mImageLoader;

	/**
	 * mCache holds full artwork keyed by URL and mCacheThumb holds thumbnails keyed by URL.
	 */
	protected LruCache<String, Bitmap> mCache, mCacheThumb;
	protected boolean clearing = false;

	protected String artworkPath;
	protected String thumbnailPath;
	/**
	 * Pending requests per URL, or per file path for disk loads. A key stays here from the first
	 * request until callback() delivers a result and removes it.
	 */
	protected HashMap<String, List<LoaderTask>> loadList;
	/**
	 * URLs whose download is in progress. A Vector, whose methods are synchronized, since worker
	 * threads read and change it.
	 */
	protected Vector<String> netLoadList;

	protected Executor mExecutor;

	private ImageLoader() {
		// 8 MiB, counted in bitmap bytes by ImageLruCache.sizeOf.
		mCache = new ImageLruCache(ConfigCenter.IMAGE_CACHE_MAX_SIZE);
		mCacheThumb = new ImageLruCache(ConfigCenter.IMAGE_CACHE_MAX_SIZE);
		loadList = new HashMap<String, List<LoaderTask>>();
		netLoadList = new Vector<String>();
		artworkPath =ConfigCenter.IMAGE_CACHE_ARTWORK;
		thumbnailPath = ConfigCenter.IMAGE_CACHE_THUMBNAIL;
		// No core threads and a SynchronousQueue: each task is handed straight to a thread, and a
		// new thread is started when needed, up to 20. Idle threads end after 60 seconds. A task
		// arriving while 20 are busy is rejected with RejectedExecutionException, which the load
		// methods catch and retry.
		mExecutor = new ThreadPoolExecutor(0, 20, 60L, TimeUnit.SECONDS,  new SynchronousQueue<Runnable>());  
		// Creates both cache directories up front so the first write has a place to go.
		ensurePathExists();
	}

	/**
	 * Synchronized so two threads calling it first at the same moment cannot construct two
	 * loaders.
	 */
	public static final synchronized ImageLoader getInstance() {
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader();
		}
		return mImageLoader;
	}

	/**
	 * True when the path already exists or mkdirs creates it. pushDisk and pushArtworkDisk write
	 * only when this holds.
	 */
	synchronized boolean ensurePathExists(final String path) {
		File pathFile = new File(path);
		return pathFile.exists() || pathFile.mkdirs();
	}

	protected void ensurePathExists() {
		File art = new File(artworkPath);
		File thumb = new File(thumbnailPath);

		if(!art.isDirectory()){
			art.mkdirs();
		}

		if(!thumb.isDirectory()){
			thumb.mkdirs();
		}
	}

	/**
	 * Null when no request is pending for the key. The onPostExecute methods use that to skip
	 * delivery.
	 */
	protected List<LoaderTask> getCallbackList(String url) {
		return loadList.containsKey(url) ? loadList.get(url) : null;
	}

	public void loadFromDisk(ImageView imageView, String filePath, LoaderCallback callback) {
		loadFromDiskScale(imageView, filePath, 0, 0, callback);
	}

	public void loadFromDiskScaleByWidth(ImageView imageView, String filePath, int width, LoaderCallback callback) {
		loadFromDiskScale(imageView, filePath, width, 0, callback);
	}

	public void loadFromDiskScaleByHeight(ImageView imageView, String filePath, int height, LoaderCallback callback) {
		loadFromDiskScale(imageView, filePath, 0, height, callback);
	}

	/**
	 * The file path doubles as the loadList key. Both dimensions always reach LoadFromDisk, so it
	 * takes its two-value branch. Submission is tried at most three times. If all three are
	 * rejected, no worker is started for this request.
	 */
	public void loadFromDiskScale(ImageView imageView, String filePath, int width, int height, LoaderCallback callback) {
		putCallback(imageView, filePath, callback);
		for(int i=0;i<3;i++){
			try {
				mExecutor.execute(new LoadFromDisk(filePath, callback, width, height));
				break;
			} catch (RejectedExecutionException e) {
				Log6.e("ImageLoader", "execute RejectedExecutionException filePath: " + filePath);
				continue;
			}
		}
	}

	/**
	 * Appends to the key's list, creating a synchronized list on first use. Several requests for
	 * one URL thus share one entry and all receive the same bitmap.
	 */
	protected void putCallback(LoaderTask task) {
		List<LoaderTask> taskList = getCallbackList(task.url);
		if(taskList == null) {
			taskList = Collections.synchronizedList(new LinkedList<LoaderTask>());
			loadList.put(task.url, taskList);
		}
		taskList.add(task);
	}

	protected void putCallback(ImageView iv, String url, LoaderCallback callback) {
		LoaderTask task = new LoaderTask();
		task.iv = iv;
		task.url = url;
		task.callback = callback;
		putCallback(task);
	}

	/**
	 * Calls every waiting callback with the same bitmap. It then removes the URL from loadList and
	 * netLoadList so the next request starts a fresh load. Callers check getCallbackList first,
	 * because the loop needs the list to exist.
	 */
	protected void callback(String url, Bitmap bm) {
		List<LoaderTask> taskList = getCallbackList(url);
		for (LoaderTask task : taskList) {
			if(task.callback != null) {
				task.callback.loadFinish(task.iv, task.url, bm);
			}
		}
		taskList.clear();
		loadList.remove(url);
		netLoadList.remove(url);
	}

	public void loadImage(ImageView iv, String url, LoaderCallback callback) {
		loadImageAndScale(iv, url, callback, 0, 0);
	}

	public void loadImageAndScaleByWidth(ImageView iv, String url, LoaderCallback callback, int width) {
		loadImageAndScale(iv, url, callback, width, 0);
	}

	public void loadImageAndScaleByHeight(ImageView iv, String url, LoaderCallback callback, int height) {
		loadImageAndScale(iv, url, callback, 0, height);
	}

	/**
	 * A null URL does nothing. A cached bitmap that is not recycled goes to the callback at once
	 * on the caller's thread. On a miss, the task is registered and a worker is submitted, which
	 * downloads only when the disk read returns null.
	 */
	public void loadImageAndScale(ImageView iv, String url, LoaderCallback callback, int width, int height) {
		if(url != null) {
			Bitmap result = mCache.get(url);
			if(result == null || result.isRecycled()) {
				putCallback(iv, url, callback);
				for(int i=0;i<3;i++) {
					try {
						mExecutor.execute(new LoadArtFromDiskOrNet(url, width, height));
						break;
					} catch (RejectedExecutionException e) {
						// Lets other threads run before the next attempt.
						Thread.yield();
						Log6.e("ImageLoader", "execute RejectedExecutionException filePath: " + url);
						continue;
					}
				}
			} else {
				callback.loadFinish(iv, url, result);
			}
		}
	}

	/**
	 * A hit calls back at once. A miss registers the task and starts LoadThumbnailFromDisk, which
	 * never downloads and builds the thumbnail from disk files only.
	 */
	public void loadThumbnail(ImageView iv, String url, LoaderCallback callback) {
		// This looks up mCacheThumb, where pullThumbnailDisk stores thumbnails read from disk.
		Bitmap result = mCacheThumb.get(url);
		if(result != null) {
			callback.loadFinish(iv, url, result);
		} else {
			putCallback(iv, url, callback);
			for(int i=0;i<3;i++) {
				try {
					mExecutor.execute(new LoadThumbnailFromDisk(url));
					break;
				} catch (RejectedExecutionException e) {
					Log6.e("ImageLoader", "execute RejectedExecutionException filePath: " + url);
				}
			}
		}
	}

	/**
	 * The bitmap always goes into mCache. isThumbnail only picks which directory it is written to.
	 */
	public void pushCache(String url, Bitmap image, boolean toDisk, boolean isThumbnail) {
		mCache.put(url, image);
		if(toDisk) {
			if(isThumbnail)
				pushThumbnailDisk(url, image);
			else
				pushArtworkDisk(url, image);
		}
	}

	public void pushArtworkDisk(String url, Bitmap image) {
		// Once the directory passes 30 MiB, all of it is deleted before the write. pushDisk
		// recreates it through ensurePathExists.
		if(FileUtil.getDirectorySize(artworkPath)>ConfigCenter.ARTWORK_DIR_MAX_SIZE){
			FileUtil.removeDirectory(artworkPath);
		}
		pushDisk(url, image, artworkPath);
	}

	/**
	 * Streams the download straight into the artwork directory under the name derived from the
	 * URL. Callers reread the file through pullArtworkDisk. Failures of the second attempt are
	 * ignored.
	 */
	public void pushArtworkDisk(String url, InputStream inputStream) {
		if(FileUtil.getDirectorySize(artworkPath)>ConfigCenter.ARTWORK_DIR_MAX_SIZE){
			FileUtil.removeDirectory(artworkPath);
		}
		String fileName = StringUtil.md5_32_String(url);
		String filePath = artworkPath + fileName;
		if(ensurePathExists(artworkPath)) {
			try {
				FileUtil.inputStream2File(inputStream, filePath);
			} catch (IOException e) {
				// Recreate the cache directory and try once more.
				FileUtil.removeDirectory(artworkPath);
				if(ensurePathExists(artworkPath)) {
					try {
						FileUtil.inputStream2File(inputStream, filePath);
					} catch (IOException e1) {
					}
				}
			}
		}
	}

	public Bitmap pullArtworkDisk(String url, int width, int height) {
		return pullDisk(url, artworkPath, width, height);
	}

	public void pushThumbnailDisk(String url, Bitmap image) {
		if(FileUtil.getDirectorySize(thumbnailPath)>ConfigCenter.THUMB_DIR_MAX_SIZE){
			FileUtil.removeDirectory(thumbnailPath);
		}
		pushDisk(url, image, thumbnailPath);
	}

	/**
	 * Decodes within THUMBNAIL_SIZE bounds and caches a hit. On a miss, the return comes from
	 * mCacheThumb, which may already hold the thumbnail or give null.
	 */
	public Bitmap pullThumbnailDisk(String url) {
		Bitmap bm = pullDisk(url, thumbnailPath, ConfigCenter.THUMBNAIL_SIZE, ConfigCenter.THUMBNAIL_SIZE);
		if(bm != null) {
			mCacheThumb.put(url, bm);
		}
		return mCacheThumb.get(url);
	}

	/**
	 * Writes a PNG at quality 100 to path plus the derived file name. A file that cannot be opened
	 * is skipped without error, and an opened stream is closed whatever happens.
	 */
	void pushDisk(String url, Bitmap image, final String path) {
		if(ensurePathExists(path)) {
			FileOutputStream fos = null;
			String fileName = StringUtil.md5_32_String(url);
			String filePath = path + fileName;
			try {
				fos = new FileOutputStream(filePath);
				image.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
			}finally{
				if(fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
					fos = null;
				}
			}
		}
	}

	/**
	 * On OutOfMemoryError the decode is tried once more, and null is returned when that also
	 * fails.
	 */
	Bitmap pullDisk(String url, final String path, int width, int height) {
		String fileName = StringUtil.md5_32_String(url);
		String filePath = path + fileName;

		Bitmap bitmap = null;
		try {
			bitmap = ImageUtil.bitmapFromFile(filePath, width, height);
		} catch (OutOfMemoryError e) {
			try {
				bitmap = ImageUtil.bitmapFromFile(filePath, width, height);
			} catch (OutOfMemoryError e1) {
				Log6.d("ImageLoader", "pullDisk OOM 已捕获");
				Log6.d("ImageLoader", "url === : " + url);
				return null;
			}
		}

		return bitmap;
	}

	/**
	 * Always returns null, because the image is only saved to disk by pushArtworkDisk and
	 * LoadArtFromDiskOrNet rereads it. A connect timeout is rethrown so the caller can retry.
	 * Other failures, including OutOfMemoryError, are logged and swallowed, and the connection is
	 * disconnected in every case.
	 */
	Bitmap pullNet(String url) throws ConnectTimeoutException {
		Log6.d("ImageLoader pullNet", "image url === " + url);
		GetMethod get = new GetMethod(url);
		HttpURLConnection conn = null;
		try {
			conn = NetConnect.openConnect(get);
			InputStream is = conn.getInputStream();

			Log6.d("ImageLoader pullNet", "image loader finish === " + url);

			pushArtworkDisk(url, is);
		} catch (ConnectTimeoutException e) {
			throw e;
		} catch(MalformedURLException e){
			Log6.e("ImageLoader pullNet", e.getMessage());
			Log6.e("ImageLoader pullNet", e.getStackTrace());
		} catch (Exception e) {
			Log6.e("ImageLoader pullNet", e.getMessage());
			Log6.e("ImageLoader pullNet", e.getStackTrace());
		} catch(OutOfMemoryError e) {
			Log6.e("ImageLoader pullNet", e.getMessage());
			Log6.e("ImageLoader pullNet", e.getStackTrace());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	public long obtainArtworkCacheSize() {
		return FileUtil.getDirectorySize(artworkPath);
	}

	public long obtainThumbnailCacheSize() {
		return FileUtil.getDirectorySize(thumbnailPath);
	}

	public long obtainDiskCacheSize() {
		return obtainArtworkCacheSize() + obtainThumbnailCacheSize();
	}

	public String getArtworkDir(){
		return artworkPath;
	}

	/**
	 * The same name that pushDisk and pullDisk use, so callers can find the artwork file under
	 * getArtworkDir().
	 */
	public String getCacheFileName(String url) {
		return StringUtil.md5_32_String(url);
	}

	/**
	 * Drops the artwork from memory and disk. The thumbnail cache and the thumbnail file are left
	 * as they are.
	 */
	public void removeCache(final String url) {
		final String removeKey = getCacheFileName(url);
		mCache.remove(url);
		File diskFile = new File(artworkPath + removeKey);
		diskFile.delete();
	}

	public enum CacheType {
		ALL,THUMBNAIL,ARTWORK;
	}

	/**
	 * Returns at once for a null type. Deletion runs on an AsyncTask background thread, and the
	 * callback comes from onPostExecute, which AsyncTask runs on the main thread. The memory
	 * caches are not cleared.
	 */
	public void clearDiskCache(final CacheType type, final ClearCacheCallback callback) {
		if(type == null || clearing){
			return;
		}
		new AsyncTask<Void, Void, Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				switch (type) {
				case ALL:
					clearArt();
					clearThumb();
					break;
				case THUMBNAIL:
					clearThumb();
					break;
				case ARTWORK:
					clearArt();
					break;
				default:
					break;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (callback != null) {
					callback.onClearFinish();
				}
			}

			// Recreates the directory empty at the same path after deleting it.
			protected void clearArt() {
				File art = new File(artworkPath);
				FileUtil.removeDirectory(artworkPath);
				art.mkdir();
			}

			protected void clearThumb() {
				File thumb = new File(thumbnailPath);
				FileUtil.removeDirectory(thumbnailPath);
				thumb.mkdir();
			}
		}.execute();
	}

	public interface ClearCacheCallback {
		void onClearFinish();
	}

	public interface LoaderCallback {
		void loadFinish(ImageView iv, String url, Bitmap bm);
	}

	/**
	 * One pending request: the view, the URL or file path it asked for, and the callback to
	 * notify.
	 */
	protected class LoaderTask{
		ImageView iv;
		String url;
		LoaderCallback callback;

		public boolean equals(ImageView iv, String url, LoaderCallback callback) {
			return this.iv.equals(iv) && this.url.equals(url) && this.callback.equals(callback);
		}

		@Override
		public boolean equals(Object o) {
			if(o instanceof LoaderTask) {
				LoaderTask task = (LoaderTask)o;
				return iv.equals(task.iv) && url.equals(task.url) && callback.equals(task.callback);
			}
			return false;
		}

	}

	/**
	 * Decodes a local file given by its path, without caching. The path is also its loadList key.
	 */
	class LoadFromDisk extends HandlerRunnable<Integer, Void, Bitmap> {
		String filePath;
		LoaderCallback callback;

		LoadFromDisk(String filePath, LoaderCallback callback, Integer... widthAndHeight) {
			super(widthAndHeight);
			this.filePath = filePath;
			this.callback = callback;
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			// Zero, one or two size values choose the decode. None decodes with 0 and 0, one
			// scales through bitmapFromFileByScale, and two pass width and height.
			return params.length == 0?ImageUtil.bitmapFromFile(filePath, 0, 0):
				(params.length == 1?ImageUtil.bitmapFromFileByScale(filePath, params[0]):
					ImageUtil.bitmapFromFile(filePath, params[0], params[1]));
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Delivers only while requests are still pending for this path.
			if(getCallbackList(filePath) != null) {
				callback(filePath, result);
			}
		}
	}

	/**
	 * Builds a thumbnail from disk only: first the thumbnail directory, then the artwork file.
	 */
	class LoadThumbnailFromDisk extends HandlerRunnable<Void, Void, Bitmap> {
		String url;
		int loadCount;

		LoadThumbnailFromDisk(String url) {
			super();
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bm = pullThumbnailDisk(url);
			if(bm == null) {
				String fileName = StringUtil.md5_32_String(url);
				Bitmap art = pullArtworkDisk(url, ConfigCenter.THUMBNAIL_SIZE, ConfigCenter.THUMBNAIL_SIZE);
				if(art != null) {
					int w = art.getWidth();
					int h = art.getHeight();
					// The artwork was decoded within THUMBNAIL_SIZE bounds. If both sides are
					// already smaller, a copy is used. Otherwise the file is decoded again with
					// only the longer side fixed; for example, w > h passes THUMBNAIL_SIZE as
					// width and 0 as height.
					if(w < ConfigCenter.THUMBNAIL_SIZE && h < ConfigCenter.THUMBNAIL_SIZE) {
						bm = art.copy(art.getConfig(), false);
					} else {
						if(w > h) {
							bm = ImageUtil.bitmapFromFile(artworkPath + fileName, ConfigCenter.THUMBNAIL_SIZE, 0);
						} else {
							bm = ImageUtil.bitmapFromFile(artworkPath + fileName, 0, ConfigCenter.THUMBNAIL_SIZE);
						}
					}
					// The decoded artwork can be recycled because the thumbnail is a separate
					// bitmap, either a copy or a fresh decode.
					art.recycle();
					// Saved to the thumbnail directory so the next pullThumbnailDisk finds it
					// without the artwork.
					pushThumbnailDisk(url, bm);
					synchronized (mCacheThumb) {
						mCacheThumb.put(url, bm);
					}
				}
			}
			// Null when neither directory held the image.
			return mCacheThumb.get(url);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if(getCallbackList(url) != null) {
				callback(url, result);
			}
		}
	}

	/**
	 * Loads full artwork: disk first, then a download into the artwork directory followed by a
	 * second disk read, then optional scaling before it is cached in mCache.
	 */
	class LoadArtFromDiskOrNet extends HandlerRunnable<Integer, Void, Bitmap> {
		String url;
		int loadCount;

		LoadArtFromDiskOrNet(String url,Integer... widthAndHeight) {
			super(widthAndHeight);
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			int w = 0;
			int h = 0;
			// Missing size values stay 0 and are passed on as the decode bounds.
			if(params.length>0){
				w = params[0];
			}
			if(params.length>1){
				h = params[1];
			}
			Bitmap bm = pullArtworkDisk(url, w, h);
			// Up to three connect timeouts are retried. Any other outcome of pullNet leaves the
			// loop after one pass.
			while(bm == null && loadCount < 3) {
				try {
					// Another worker is already downloading this URL. Returning null skips
					// delivery here, and the pending tasks are served when that worker calls
					// callback().
					if(netLoadList.contains(url)) {
						return null;
					}
					netLoadList.add(url);
					pullNet(url);
					break;
				} catch (ConnectTimeoutException e) {
					// the URL is freed so the retry downloads it
					netLoadList.remove(url);
					loadCount++;
					Log6.d("ImageLoader", url + " 加载失败，重试 " + loadCount);
					continue;
				} catch (Exception e) {
					Log6.e("ImageLoader", e.getMessage());
					Log6.e("ImageLoader", e.getStackTrace());
					return null;
				}
			}

			// pullNet saves the file instead of returning it, so the bitmap comes from this second
			// disk read.
			if(bm == null) {
				bm = pullArtworkDisk(url, w, h);
			}

			if(bm != null) {
				//根据尺寸要求，对存储到内存中的图片进行适当压缩	begin
				Bitmap result = bm;
				// Height wins when given. For example, sizes {0, 300} with a bitmap 1200 pixels
				// tall scale it to height 300, and {400, 0} with one 1000 pixels wide scale it to
				// width 400. A bitmap already at or below the bound is kept.
				if(params.length>1 && params[1]>0 && params[1] < bm.getHeight()){
					result = ImageUtil.scaleBitmapByHeight(bm, params[1]);
				} else if(params.length > 0 && params[0]>0 && params[0] < bm.getWidth()){
					result = ImageUtil.scaleBitmapByWidth(bm, params[0]);
				}
				// The source is recycled only when scaling made a new bitmap; otherwise the source
				// itself is cached.
				if(result != bm){
					bm.recycle();
				}
				bm = result;
				//根据尺寸要求，对存储到内存中的图片进行适当压缩	end
				synchronized (mCache) {
					mCache.put(url, bm);
				}
				return mCache.get(url);
			}
			// A failed load frees the URL, so a later request downloads it again.
			netLoadList.remove(url);
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if(getCallbackList(url) != null) {
				// A null result sends nothing and leaves the tasks registered for a later load of
				// the URL.
				if(result != null) {
					callback(url, result);
				}
			}
		}
	}
}
