/*
 * Static helpers that hand image loading and width scaling straight to ImageUtil and
 * FunctionTools, so callers in this package need not use those classes directly.
 */
package com.selterio.image;

import android.graphics.Bitmap;

import com.selterio.tools.FunctionTools;
import com.selterio.tools.ImageUtil;

public class ImageUtils {

	/**
	 * 从文件读取图片，宽高不大于0时按原图读取
	 */
	public static Bitmap getBitmap(String path, int width, int height) {
		return ImageUtil.bitmapFromFile(path, width, height);
	}

	/**
	 * 把图片等比缩放到指定宽度
	 */
	public static Bitmap zoomDrawable(Bitmap bitmap, int width) {
		return FunctionTools.zoomImageWidth(bitmap, width);
	}
}
