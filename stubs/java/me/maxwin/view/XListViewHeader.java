package me.maxwin.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the XListView library's pull-to-refresh header: an empty row.
 */
public class XListViewHeader extends LinearLayout {
	public XListViewHeader(Context context) {
		super(context);
	}
}
