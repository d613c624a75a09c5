/*
 * An empty LinearLayout: no load-more views or states.
 */
package me.maxwin.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the XListView library's load-more footer; the stand-in list shows none.
 */
public class XListViewFooter extends LinearLayout {
	public XListViewFooter(Context context) {
		super(context);
	}
}
