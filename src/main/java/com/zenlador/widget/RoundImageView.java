/*
 * Draws the image clipped to a rounded rectangle whose corner radius is round, with anti-aliasing
 * and bitmap filtering turned on.
 */
package com.zenlador.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selterio.tools.FunctionTools;

public class RoundImageView extends ImageView {
	/**
	 * Corner radius in pixels. Only the one-argument constructor changes it to 5dp; the XML
	 * constructors keep 10.
	 */
	public int round = 10;
	private Context mContext;

	public RoundImageView(Context context) {
		super(context);
		mContext = context;
		round = FunctionTools.dip2px(context, 5);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	public void setRound(int round) {
		this.round = round;
	}

	/**
	 * Resolves the resource itself and goes through setImageDrawable.
	 */
	public void setImageResource(int resId) {
		setImageDrawable(mContext.getResources().getDrawable(resId));
	}
	
	@Override
	public void draw(Canvas canvas) {
		Path path = new Path();
	    // The clip is set before super.draw, so the background and the image are both cut at the
	    // corners.
	    path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), round, round, Path.Direction.CW);
        canvas.clipPath(path);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 设置抗锯齿
		canvas.save();
		
		super.draw(canvas);
		
		canvas.restore();
	}
	
}
