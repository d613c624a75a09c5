/*
 * A TextView that builds its own red rounded background in code, with white centred text.
 */
package com.zenlador.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 显示数字的红色小角标
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		// GradientDrawable limits the radius to half the shorter side, so 100 px rounds the ends
		// fully on any badge up to 200 px tall.
		background.setCornerRadius(100);
		setBackground(background);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}
}
