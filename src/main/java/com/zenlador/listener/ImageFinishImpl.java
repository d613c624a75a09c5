/*
 * Loader callback that shows a finished image only on a view that still wants that address.
 */
package com.zenlador.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.selterio.tools.ImageLoader;

/**
 * 图片加载完成后，只有 ImageView 的 tag 仍是这个地址时才显示，避免复用的行显示旧图；
 * 图片放在 ViewSwitcher 里时（先显示占位图），切换到图片。
 */
public class ImageFinishImpl implements ImageLoader.LoaderCallback {
	@Override
	public void loadFinish(ImageView iv, String url, Bitmap bm) {
		if (iv != null && bm != null && url != null && url.equals(iv.getTag())) {
			iv.setImageBitmap(bm);
			if (iv.getParent() instanceof ViewSwitcher) {
				ViewSwitcher switcher = (ViewSwitcher) iv.getParent();
				// With two children, showNext moves from the placeholder to the image; it is
				// skipped when the image is already showing so it does not flip back.
				if (switcher.getCurrentView() != iv) {
					switcher.showNext();
				}
			}
		}
	}
}
