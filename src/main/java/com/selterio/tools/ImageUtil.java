/*
 * Decodes image files and byte arrays into Bitmaps sized to a target, and converts between Bitmap,
 * Drawable and JPEG bytes. Sizing first reads only the header bounds through getImageSize. It then
 * picks an integer sample factor with getCeilScale so the decoder gives a rough image near the
 * target, and scales that image exactly with a matrix. bitmapFromFileCrop builds on bitmapFromFile
 * to cover the target and cut the overflow from the centre. An intermediate bitmap is recycled
 * only when a later step produced a different object, because the platform may return the source
 * itself.
 */
package com.selterio.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtil 
{
	public static class ImageSize
	{
		public int width = 0;
		public int height = 0;
	}
	
	/**
	 * Fits the image inside width x height and never enlarges it. A side of 0 or less is left
	 * free, and with both sides free the file is decoded at full size.
	 */
	public final static Bitmap bitmapFromFile(String strFileName,int width,int height)
	{	
		Bitmap bitmap = null;
		if((width<=0)&&(height<=0))
		{
			bitmap = BitmapFactory.decodeFile(strFileName);
		}
		else
		{
			ImageSize size = ImageUtil.getImageSize(strFileName);
			if((width>=size.width)&&(height>=size.height))
			{
				bitmap = BitmapFactory.decodeFile(strFileName);
			}
			else
			{
				if((width>0)&&(height<=0))
				{
					bitmap = bitmapFromFileByWidth(strFileName, width);
				}
				else if((width<=0)&&(height>0))
				{
					bitmap = bitmapFromFileByHeight(strFileName, height);
				}
				else
				{	
					// With both sides given, the side needing the larger reduction governs, so the
					// result also fits the other side. A 4000x3000 file into 1000x1000 gives
					// width_scale 4 against height_scale 3, so fitting the width gives 1000x750.
					int width_scale = getCeilScale(width, size.width);
					int height_scale = getCeilScale(height, size.height);
					if(width_scale>height_scale)
					{
						bitmap = bitmapFromFileByWidth(strFileName, width);	
					}
					else
					{
						bitmap = bitmapFromFileByHeight(strFileName, height);	
					}
				}
			}
		}
		
		return bitmap;
	}
	
	/**
	 * Returns exactly width x height by covering the target and cropping the centre. If the file
	 * is smaller on both sides, or either target side is 0 or less, the uncropped bitmapFromFile
	 * result is returned. The ratio test multiplies in long so large sizes cannot overflow int.
	 * Example: a 1600x800 file into 200x200 compares 320000 with 160000, so it is fitted by height
	 * to 400x200, then 100 pixels are cut from each side.
	 */
	public final static Bitmap bitmapFromFileCrop(String strFileName,int width,int height)
	{
		ImageSize size = ImageUtil.getImageSize(strFileName);
		// 按填满目标的比例缩放，相对更长的一边超出目标，由下面居中裁掉
		Bitmap bitmap = (long) size.width * height > (long) size.height * width
				? ImageUtil.bitmapFromFile(strFileName, 0, height)
				: ImageUtil.bitmapFromFile(strFileName, width, 0);
		if((width<size.width)||(height<size.height))  	//有裁剪
		{		
			if((width>0)&&(height>0))			//若width和height有一个小于等于0，则不对图片做裁剪
			{
				// 采样取整后填满的一边可能比目标短，再缩放到恰好填满目标
				float f_zoom = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
				Bitmap filled_bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(width, Math.round(bitmap.getWidth() * f_zoom)),
						Math.max(height, Math.round(bitmap.getHeight() * f_zoom)), true);
				// createScaledBitmap can return the same object when the size is unchanged, so
				// only a distinct source is recycled.
				if(filled_bitmap!=bitmap)
				{
					bitmap.recycle();
					bitmap = filled_bitmap;
				}
				int offsetX = (bitmap.getWidth()-width)>>1;		//宽超出目标，居中裁掉两边
				int offsetY = (bitmap.getHeight()-height)>>1;	//高超出目标，居中裁掉上下
				Bitmap cropped_bitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, width, height);
				if(cropped_bitmap!=bitmap)	//已是目标大小时返回的是同一张图
				{
					bitmap.recycle();
				}
				bitmap = cropped_bitmap;
			}
		}	
		return bitmap;
	}
	
	/**
	 * Decodes with a sample factor taken from the width ratio, then matrix-scales to the exact
	 * width, and returns null when decoding fails. The decoder may apply a smaller power-of-two
	 * factor, which leaves a larger rough image for the matrix step to shrink.
	 */
	private final static Bitmap bitmapFromFileByWidth(String strFileName,int width)
	{
		Bitmap bitmap = null;	
		int width_scale = getCeilScale(width,getImageSize(strFileName).width);
		Bitmap bitmap_rough = bitmapFromFileByScale(strFileName,width_scale);
		if(bitmap_rough == null)
		{
			bitmap = null;
		}
		else
		{
			bitmap = scaleBitmapByWidth(bitmap_rough, width);
			// createBitmap over the whole of an immutable source with an identity matrix may
			// return the source, which must then stay alive.
			if((bitmap_rough!=null)&&(bitmap_rough!=bitmap))
			{
				bitmap_rough.recycle();
			}
		}
		
		return bitmap;
	}
	
	private final static Bitmap bitmapFromFileByHeight(String strFileName,int height)
	{
		Bitmap bitmap = null;
		int height_scale = getCeilScale(height,getImageSize(strFileName).height);
		Bitmap bitmap_rough = bitmapFromFileByScale(strFileName,height_scale);
		if(bitmap_rough == null)
		{
			bitmap = null;
		}
		else
		{
			bitmap = scaleBitmapByHeight(bitmap_rough, height);	
			if((bitmap_rough!=null)&&(bitmap_rough!=bitmap))
			{
				bitmap_rough.recycle();
			}
		}
		return bitmap;
	}
	
	/**
	 * Scales proportionally so the width becomes width, never enlarging. A 1000-wide bitmap with
	 * width 800 gets factor 0.8, while a 600-wide one keeps factor 1. Filtering is off for this
	 * scale.
	 */
	public final static Bitmap scaleBitmapByWidth(Bitmap bitmap_rough,int width)
	{
		float f_zoom = (float) width / bitmap_rough.getWidth();
		if(bitmap_rough.getWidth()<width)
		{
			f_zoom = 1.0f;
		}
		Matrix matrix = new Matrix();
		matrix.setScale(f_zoom, f_zoom);
		return Bitmap.createBitmap(bitmap_rough, 0, 0,bitmap_rough.getWidth(),bitmap_rough.getHeight(), matrix, false);
	}
	
	/**
	 * Same as scaleBitmapByWidth on the height axis, except that a null input passes through as
	 * null.
	 */
	public final static Bitmap scaleBitmapByHeight(Bitmap bitmap_rough,int height)
	{
		Bitmap bitmap = null;
		if(bitmap_rough == null)
		{
			bitmap = null;
		}
		else
		{
			float f_zoom = (float) height / bitmap_rough.getHeight();
			if(bitmap_rough.getHeight()<height)
			{
				f_zoom = 1.0f;
			}
			Matrix matrix = new Matrix();
			matrix.setScale(f_zoom, f_zoom);
			bitmap = Bitmap.createBitmap(bitmap_rough, 0, 0,bitmap_rough.getWidth(),bitmap_rough.getHeight(), matrix, false);
		}				
		return bitmap;
	}
	
	/**
	 * inSampleSize divides both sides by the factor, so a factor of 4 decodes about a sixteenth of
	 * the pixels.
	 */
	public final static Bitmap bitmapFromFileByScale(String strFileName,int scale)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		options.inScaled = true;
		return BitmapFactory.decodeFile(strFileName,options);
	}
		
	/**
	 * Ceiling of imageLength over length: 3000 over 1000 gives 3, and 3001 gives 4. length must be
	 * positive.
	 */
	private final static int getCeilScale(int length,int imageLength)
	{
		return (int) Math.ceil((double) imageLength / length);
	}
	
	/**
	 * inJustDecodeBounds reads only the header, so no pixel memory is allocated.
	 */
	public final static ImageSize getImageSize(String strFileName)
	{
		ImageSize size = new ImageSize();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(strFileName, options);
		size.width = options.outWidth;
		size.height = options.outHeight;
		return size;
	}
	
	public final static ImageSize getImageSize(byte[] bys)
	{
		ImageSize size = new ImageSize();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bys, 0, bys.length, options);
		size.width = options.outWidth;
		size.height = options.outHeight;
		return size;
	}
	
	public final static Drawable bitmap2Drawable(Bitmap bitmap) 
	{
		return new BitmapDrawable(bitmap);
	}
	
	/**
	 * JPEG holds no alpha channel, so transparency is lost in the bytes.
	 */
	public final static byte[] bitmap2Bytes(Bitmap bitmap) 
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] result = bos.toByteArray();
		try 
		{
			bos.close();
		} 
		catch (IOException e) 
		{} 		
		return result;
	}
	
	/**
	 * Renders at the drawable's intrinsic size and changes its bounds as a side effect, so it
	 * needs a positive intrinsic width and height.
	 */
	public final static Bitmap drawable2Bitmap(Drawable drawable) 
	{
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
	
	public final static Bitmap bytes2Bitmap(byte[] imageByte)
	{
		return BitmapFactory.decodeByteArray(imageByte, 0,imageByte.length);
	}
	
	public final static Bitmap bytes2BitmapByScale(byte[] imageByte,int scale)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = true;
		opts.inSampleSize = scale;
		return BitmapFactory.decodeByteArray(imageByte, 0,imageByte.length,opts);
	}
	
	public final static byte[] drawable2Bytes(Drawable drawable) 
	{
		return bitmap2Bytes(drawable2Bitmap(drawable));
	}
	
	public final static Drawable bytes2Drawable(byte[] bytes) 
	{
		return bitmap2Drawable(bytes2Bitmap(bytes));
	}
}
