/*
 * Decodes image files from a path into bitmaps and keeps them in two tiers: an instance LruCache
 * bounded by byte size, and a static access-ordered map of soft references bounded at 40 entries.
 * Every bitmap leaving the LruCache, whether evicted, removed or replaced, is pushed into the soft
 * map through entryRemoved. loadBitmapByPath empties the LruCache before each decode, so right
 * after a successful load only that bitmap sits there, keyed by its path. getBitmap looks in the
 * LruCache first and falls back to the soft map.
 */
package com.selterio.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.selterio.tools.Log6;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 调用方式：<br/>
 * 1，调用{@link #loadBitmapByPath(String filePath, int aWidth, int aHeight)}，参数为图片路径、和指定的宽、高。<br/>
 * 2，调用{@link #getBitmap(String fileid)}，参数为加载图片时传入的filedID<br/>
 * 
 * 
 * 内部工作原理如下：<br/>
 * 1，外部调用{@link #loadBitmapByPath(String filePath, int aWidth, int aHeight)}加载图片。<br/>
 * 2，先清空内存cache{@code sHardBitmapCache}，其中的图片转入sSoftBitmapCache。<br/>
 * 3，再从本地sd卡加载图片，并保存到sHardBitmapCache。<br/>
 * 4，sHardBitmapCache被回收后，会保存到sSoftBitmapCache，此后除非内存不足的情况，否则图片不会被回收。<br/>
 * 
 *
 */
public class BitmapLoader
{
	/**
	 * Entry cap for the soft map, which is built with access order (third argument true), so each
	 * get moves its key to the end and the eldest entry is the least recently used one.
	 */
	private static final int SOFT_CACHE_CAPACITY = 40;

	/**
	 * 备用缓存，仅保存被从hardcache中移除的图片。只有在内存不足的情况下才会被回收。
	 */
	private static final LinkedHashMap<String,SoftReference<Bitmap>> sSoftBitmapCache = 
		new LinkedHashMap<String,SoftReference<Bitmap>>(SOFT_CACHE_CAPACITY,0.75f,true) {
		private static final long serialVersionUID = 1L;

		@Override   
		public void clear()
		{  
			super.clear();
		}  
		
		@Override   
		public boolean containsValue(Object value)
		{  
			return super.containsValue(value);  
		}  

		@Override   
		public SoftReference<Bitmap> get(Object key)
		{  
			return super.get(key);  
		}

		// Runs after each put; once a put brings the size to 41, the least recently accessed entry
		// is dropped, so the map stays at 40.
		@Override  
		protected boolean removeEldestEntry(Map.Entry<String,SoftReference<Bitmap>> eldest)  
		{  
			if(size()>SOFT_CACHE_CAPACITY){
				Log.v("tag","Soft Reference limit , purge one");    
				return true;
			}
			else
				return super.removeEldestEntry(eldest);
		}  

	};

	private static BitmapLoader sBitmapLoader = null;


	/** cache图片的LruCache，最大容量为20M。*/
	private final int hardCachedSize = 20971520;// 20M
	private final LruCache<String, Bitmap> sHardBitmapCache = new LruCache<String, Bitmap>(
			hardCachedSize) {   
		/**
		 * 图片占用内存大小
		 */
		@Override
		protected int sizeOf(String key, Bitmap value) 
		{   
			// Charges each entry its pixel memory in bytes against the 20 MiB limit (20 × 1024 ×
			// 1024); e.g. a 100×100 ARGB_8888 bitmap has 400 row bytes, costing 40,000.
			return value.getRowBytes()*value.getHeight();
		}

		/**
		 * 图片被移除后，进入备用缓存。
		 */
		@Override   
		protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue)
		{
			Log.v("tag","hard cache is full , push to soft cache");
			// Synchronizes on the same monitor that getBitmap uses for the soft map.
			synchronized (sSoftBitmapCache) {
				sSoftBitmapCache.put(key,new SoftReference<Bitmap>(oldValue));
			}
		}

	};   

	private BitmapLoader(){}

	/**
	 * Lazily builds the single instance; being synchronized, concurrent first calls share one
	 * object and with it one LruCache.
	 */
	public static synchronized BitmapLoader getInstance(){
		if(sBitmapLoader==null) {
			sBitmapLoader = new BitmapLoader();
		}
		return sBitmapLoader;
	}




	/**
	 * 同步方式加载图片<br/>
	 * 根据图片的磁盘路径，加载sd卡上的对应图片，并指定宽高<br/>
	 * 
	 * @param filePath 图片路径
	 * @param aWidth, 目标宽度
	 * @param aHeight，目标高度
	 * 
	 * @return 返回得到的Bitmap。<br/>
	 *  如果未找到图片，返回null。
	 */
	public Bitmap loadBitmapByPath(String filePath, int aWidth, int aHeight){
		Bitmap bitmap = null;

		if (filePath == null)
			return bitmap;
		if (bitmap == null) {
			// a. 清空内存缓存，已有图片转入备用缓存
			sHardBitmapCache.evictAll();
			// b. 如果文件存在，则加载图片到内存
			String localPath = filePath;
			File file = new File(localPath);
			// A missing file yields null without touching the file system; an existing file for
			// which ImageUtils.getBitmap returns null is deleted, so the next call sees it as
			// missing.
			if (file.exists()) {
				bitmap = ImageUtils.getBitmap(localPath,aWidth,aHeight);
				if (bitmap != null) {
					// 保存到LruCache
					putBitmap(filePath, bitmap);
					// 返回正确结果
					return bitmap;
				} else {
					Log6.v(filePath);
					// 删除错误的文件
					new File(filePath).delete();
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * 把Bitmap保存到cache。
	 * @param fileid 保存cache时使用的key
	 * @param bitmap 要保存的图片
	 * @return 如果参数都合法，保存成功，则返回true，否则返回false
	 */
	public boolean putBitmap(String fileid, Bitmap bitmap) {
		boolean isSuccess = false;
		if (bitmap != null) {
			synchronized (sHardBitmapCache) {
				sHardBitmapCache.put(fileid, bitmap);
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	/**
	 * 获取对应文件的Bitmap。如果不存在，则返回null。
	 * @param fileid 存放在cache中的ID。
	 * @return 返回Bitmap，如果不存在，则为null。
	 */
	public Bitmap getBitmap(String fileid) {
		Bitmap bitmap ;
		synchronized (sHardBitmapCache) {
			bitmap = sHardBitmapCache.get(fileid);
			if (bitmap != null) {
				return bitmap;
			}
		}
		// A bitmap found only in the soft tier is returned without being put back into the
		// LruCache.
		synchronized (sSoftBitmapCache) {
			SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(fileid);   
			if (bitmapReference != null) {   
				bitmap = bitmapReference.get();   
				if (bitmap!=null) {
					return bitmap;
				}else
					//因为soft reference这个被GC回收后，就需要把entry删除掉
				{   
					Log.v("tag","soft reference 已经被回收");    
					sSoftBitmapCache.remove(fileid);    
				}   
			}

			return null;

		}
	}


	private static String generateKey(String fileid, int aWidth, int aHeight)
	{
		// String.valueOf turns a null id into "null"; e.g. ("pic", 100, 200) gives "pic_100x200".
		StringBuilder key = new StringBuilder(String.valueOf(fileid));    
		key.append("_");    
		key.append(Integer.toString(aWidth));   
		key.append("x");    
		key.append(Integer.toString(aHeight));
		return key.toString();
	}

	/**
	 * @param url 图片的路径
	 * @return 返回加载得到的Bitmap，如果未找到图片，返回null
	 */
	public Bitmap loadBitmapByUrl(String url) {
		// Passes -1 for both sizes; the cache key stays the path alone, as in loadBitmapByPath.
		return loadBitmapByPath(url,-1,-1);
	}

}
