package me.maxwin.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the XListView library's load-more footer: an empty row.
 */
public class XListViewFooter extends LinearLayout {
	public XListViewFooter(Context context) {
		super(context);
	}
}
