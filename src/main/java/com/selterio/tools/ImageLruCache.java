/*
 * Keeps bitmaps in an LruCache whose budget is counted in bytes, and keeps a weak reference to
 * each bitmap it drops. In debug builds, each removal logs how many bytes of dropped bitmaps are
 * still reachable, next to the current cache size.
 */
package com.selterio.tools;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageLruCache extends LruCache<String, Bitmap> {
	ArrayList<BitmapWeakReference> weakList = new ArrayList<BitmapWeakReference>();

	public ImageLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Size of the bitmap in bytes.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	protected void entryRemoved(boolean evicted, String key,
			Bitmap oldValue, Bitmap newValue) {
		// Called for evictions and replacements alike, adding one entry per removal.
		weakList.add(new BitmapWeakReference(oldValue));
		if(ConfigCenter.DEBUG) {
			int size = 0;
			for(BitmapWeakReference ref : weakList) {
				if(ref.get() != null)	size += (ref.get().getHeight()) * ref.get().getRowBytes();
			}
			Log6.d("ImageLruCache entryRemoved", "weakList size == " + CommonUtil.getSize(size, 5) + ",  LruCache size == " + CommonUtil.getSize(size(), 5));
		}
	}

	class BitmapWeakReference extends WeakReference<Bitmap> {

		public BitmapWeakReference(Bitmap r) {
			super(r);
		}

		/**
		 * Recycles the bitmap before the reference is cleared.
		 */
		@Override
		public void clear() {
			get().recycle();
			super.clear();
		}
	}
}
