/*
 * Shows each post's subject in a single-text row, taking items from the base class list and using
 * the post's tid as the item id.
 */
package com.zenlador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlador.model.MyPostInfo;

import org.beltaza.school.R;

public class MyPostAdapter extends SXYBaseAdapter<MyPostInfo> {

	public MyPostAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).tid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_post, null);
			// generateViewHolder also stores the holder as the view's tag, and the else branch
			// relies on that tag when the row is recycled.
			vh = generateViewHolder(convertView);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		MyPostInfo info = getItem(position);
		vh.tvSubject.setText(info.subject);
		return convertView;
	}

	private ViewHolder generateViewHolder(View v) {
		ViewHolder vh = new ViewHolder();
		vh.tvSubject = (TextView) v.findViewById(R.id.tv_subject);
		v.setTag(vh);
		return vh;
	}

	class ViewHolder {
		TextView tvSubject;
	}
}
