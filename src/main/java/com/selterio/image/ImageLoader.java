/*
 * Maps an image URL to a file in a folder under external storage and hands that path to the shared
 * BitmapLoader for decoding and caching.
 */
package com.selterio.image;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * Class ImageLoader - 
 * 调用方式：<br/>
 * 调用{@link #loadBitmapByUrl(String aFileId, int aWidth, int aHeight)}，参数为图片URL、和指定的宽、高。<br/>
 * 
 * 内部工作原理如下：<br/>
 * 把URL转换为sd卡上的本地文件路径，再通过{@link BitmapLoader}加载该文件。<br/>
 *
 */
public class ImageLoader {

	private static ImageLoader loader = null;
	
	private ImageLoader(){
		
	}
	
	/**
	 * Lazily creates the instance; after clearLoader the next call builds a new one.
	 */
	public static ImageLoader getInstance(){
		if(loader == null)
			loader = new ImageLoader();
		return loader;
	}
	
	public void clearLoader(){
		loader = null;
	}
	
	public Bitmap loadBitmapByUrl(String aFileId){
		return loadBitmapByUrl(aFileId,-1,-1);
	}
	
	/**
	 * 根据传入的URL加载对应的本地图片，并指定宽高。<br/>
	 *   
	 * @param aFileId, 图片的URI
	 * @param aWidth, 目标宽度
	 * @param aHeight，目标高度
	 * 
	 * @return 返回加载得到的Bitmap；URL为空或图片未找到时返回null。
	 */
	public Bitmap loadBitmapByUrl(String aFileId, int aWidth, int aHeight){
		// do null check
		if(aFileId==null||aFileId.equals(""))
			return null;
		
		String localPath = convertUrlToFileName(aFileId);
		return BitmapLoader.getInstance().loadBitmapByPath(localPath, aWidth, aHeight);	
	}
	
	public String convertUrlToFileName(String aUrlString){
		// Keeps only the text after the last slash; e.g. "a/b/pic.jpg?time=123" becomes
		// "pic_123.jpg" and "a/b/pic.png" stays "pic.png", both placed in the YOYOU folder.
		String[] strLocContent = aUrlString.split("\\/");
		
		String dirString = Environment.getExternalStorageDirectory().getPath();
		String filename = strLocContent[strLocContent.length-1];
		if(filename.indexOf("?time=")>0)
		return makeFolder(dirString+"/YOYOU/")+filename.replace(".jpg?time=", "_")+".jpg";
		else return makeFolder(dirString+"/YOYOU/")+filename.replace(".jpg?time=", "_");
	}
	public String makeFolder(String strFolder)
	{
	
			File file=new File(strFolder);
			
			// mkdir creates only the last level, and the path is returned whether or not creation
			// succeeded.
			if(!file.exists())
			{
				file.mkdir();
			}

		return strFolder;
	}
}
