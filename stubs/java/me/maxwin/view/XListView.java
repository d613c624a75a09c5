/*
 * Adds only constructors to PLA_AbsListView: no refresh header, footer or their callbacks.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.internal.PLA_AbsListView;

/**
 * Stand-in for the XListView library's list: a PLA_AbsListView with the three View constructors.
 * Its pull header and load-more footer are not shown.
 */
public class XListView extends PLA_AbsListView {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
