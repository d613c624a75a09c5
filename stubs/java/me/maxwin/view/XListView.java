package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.internal.PLA_AbsListView;

/**
 * Stand-in for the XListView library's list: a PLA_AbsListView with its pull header and its
 * footer around the items.
 */
public class XListView extends PLA_AbsListView {

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		addHeaderView(new XListViewHeader(context));
		addFooterView(new XListViewFooter(context));
	}
}
