/*
 * An empty LinearLayout: no pull-to-refresh views or states.
 */
package me.maxwin.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the XListView library's pull-to-refresh header; the stand-in list shows none.
 */
public class XListViewHeader extends LinearLayout {
	public XListViewHeader(Context context) {
		super(context);
	}
}
