/*
 * Callback that receives a view together with its list position.
 */
package com.zenlador.listener;

import android.view.View;

public interface LazyLoadListener {
	void onLazyLoad(View view, int position);
}
