/*
 * The list is its own OnScrollListener, so setting another listener stops the state hook; onScroll
 * and both hooks do nothing.
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Stand-in for the PLA list library's base list, resting on ListView: it reports scroll-state
 * changes to {@link #onScrollStateChanged(PLA_AbsListView, int)} and the end of each layout pass
 * to {@link #onLayoutSyncFinished(int)}.
 */
public class PLA_AbsListView extends ListView implements AbsListView.OnScrollListener {

	public PLA_AbsListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		onScrollStateChanged(this, scrollState);
	}

	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		onLayoutSyncFinished(getFirstVisiblePosition());
	}

	protected void onLayoutSyncFinished(int position) {
	}
}
