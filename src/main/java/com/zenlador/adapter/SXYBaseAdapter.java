/*
 * Base list adapter that holds items in a LinkedList. Its add methods skip items already present
 * by equals, and it has methods to remove or clear items; none of these call notifyDataSetChanged.
 */
package com.zenlador.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class SXYBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> data=new LinkedList<T> ();
	public SXYBaseAdapter(Context context) {
		mContext=context;
	}
	public void add(T newData) {
		if (!data.contains(newData)) {
			data.add(newData);
		}
	}
	public void add(List<T> newData){
		if (newData!=null) {
			for (T data : newData) {
				add(data);
			}
		}
	}
	public void addToHead (List<T> newData){
		// Inserting from the last item backward keeps the new items in order: adding [a, b] to [c]
		// gives [b, c] and then [a, b, c].
		for (int i = newData.size()-1; i >= 0; i--) {
			if (!data.contains(newData.get(i))) {
				data.add(0,newData.get(i));
			}
		}
	}
	public void remove(T removeData){
		data.remove(removeData);
	}
	public void remove(int position){
		data.remove(position);
	}
	public void clear(){
		data.clear();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	public void onLazyLoad (View loadView,T data){
		
	}
}
