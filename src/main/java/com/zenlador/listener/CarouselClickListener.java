/*
 * Callback for a tap on a carousel banner, passing that banner's ADInfo.
 */
package com.zenlador.listener;

import com.zenlador.model.ADInfo;

public interface CarouselClickListener {
	void onCarouselClick(ADInfo adInfo);
}
