/*
 * Reports each visible list row and its adapter position to a LazyLoadListener, so work can be
 * limited to rows on screen. The report runs when scrolling comes to rest, after a layout sync
 * finishes, and whenever notifyLazyLoad is called.
 */
package com.zenlador.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.zenlador.listener.LazyLoadListener;

import me.maxwin.view.XListView;
import me.maxwin.view.XListViewFooter;
import me.maxwin.view.XListViewHeader;

public class LazyListView extends XListView{
	protected LazyLoadListener mLazyLoadListener;

	public LazyListView(Context context) {
		super(context);
	}
	public LazyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public LazyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		// Reports only on idle, so nothing is reported during a drag or fling.
		if( scrollState == SCROLL_STATE_IDLE )
			onLazyLoad();
	}

	public void setOnLazyLoadListener( LazyLoadListener lazyLoadListener ){
		mLazyLoadListener = lazyLoadListener;
	}

	public LazyLoadListener getLazyLoadListener(){
		return mLazyLoadListener;
	}

	public void notifyLazyLoad(){
		onLazyLoad();
	}

	@Override
	protected void onLayoutSyncFinished(int position) {
		super.onLayoutSyncFinished(position);
		onLazyLoad();
	}

	/**
	 * Walks the child views in order, skips header and footer views, and pairs each remaining
	 * child with s + index, stopping once the position passes e. For example, with s = 5, e = 7
	 * and children header, A, B, C, the pairs are A-5, B-6 and C-7.
	 */
	protected void onLazyLoad(){
		if( mLazyLoadListener != null ){
			int s = getFirstVisiblePosition();
			int e = getLastVisiblePosition();
			int index = 0;
			for (int i = 0; i < getChildCount(); i++) {
				if( s + index > e)
					break;
				// header and footer views are not list items
				if ((getChildAt(i) instanceof XListViewHeader)
						|| (getChildAt(i) instanceof XListViewFooter)) {
					continue;
				}
				mLazyLoadListener.onLazyLoad(getChildAt(i) , s + index);
				index ++;
			}
		}
	}
}
