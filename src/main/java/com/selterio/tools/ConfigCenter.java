/*
 * Holds app-wide settings as static fields: logging switches, image cache paths and size limits,
 * network timeouts, and transfer thread counts. A static block picks the cache base directory when
 * the class loads, so BaseApp.getInstance() must already be available.
 */
package com.selterio.tools;

import com.selterio.mould.BaseApp;

import java.io.File;

public class ConfigCenter {

	/**
	 * Debugging configuration, whether to record logs
	 */
	public static boolean DEBUG = true;
	/**
	 * These copy DEBUG once at class initialization, so changing DEBUG later leaves them as they
	 * were.
	 */
	public static boolean DEBUG_V = DEBUG;
	public static boolean DEBUG_D = DEBUG;
	public static boolean DEBUG_E = DEBUG;
	
	/**
	 * Image cache configuration
	 */
	public static final int IMAGE_CACHE_MAX_SIZE = 8 * 1024 * 1024;
	public static String IMAGE_CACHE_BASE_PATH = "";
	public static final int THUMBNAIL_SIZE = 100;
	static {
		// Uses the external cache directory under "imgCache" when FunctionTools reports the SD
		// card writable, and otherwise the internal files directory under "Cache".
		if (FunctionTools.sdcardWritable()) {
			IMAGE_CACHE_BASE_PATH = BaseApp.getInstance().getExternalCacheDir().getAbsoluteFile()
					+ File.separator + "imgCache" + File.separator;
		} else {
			IMAGE_CACHE_BASE_PATH = BaseApp.getInstance().getFilesDir().getAbsolutePath()
					+ File.separator + "Cache" + File.separator;
		}
	}
	/**
	 * Static initializers run in textual order, so these two paths see the base path chosen in the
	 * block above. Placed above it, they would be built from the empty string.
	 */
	public static final String IMAGE_CACHE_ARTWORK = IMAGE_CACHE_BASE_PATH+"ArtworkCache" + File.separator;
	public static final String IMAGE_CACHE_THUMBNAIL = IMAGE_CACHE_BASE_PATH+"ThumbnailCache" + File.separator;

    /**
     * Media cache directory configuration
     */
    public static final long THUMB_DIR_MAX_SIZE = 10*1024*1024;
    public static final long ARTWORK_DIR_MAX_SIZE = 30 * 1024 * 1024;
	
	/**
	 * Network request connection timeout time configuration
	 */
	public static final int CONNECT_TIMEOUT = 30000;
	public static final int READ_TIMEOUT = 30000;

    /**
     * File upload and download thread configuration
     */
    public static final int DOWNLOAD_THREAD_COUNT = 10;
    public static final int DOWNLOAD_BROADCAST_DELAY = 1000;
    public static final int UPLOAD_THREAD_COUNT = 10;
    public static final int UPLOAD_BROADCAST_DELAY = 1000;
}
