/*
 * Builds the home page tiles from a list of ADInfo. Each tile shows a name, a picture taken from
 * the app's bundled drawables, a background color and an optional number badge. Tile height
 * follows the picture's aspect ratio at a width based on half the screen. Even and odd ids place
 * the text at the bottom or at the top of the tile.
 */
package com.zenlador.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterio.tools.FunctionTools;
import com.selterio.tools.Log6;
import com.zenlador.SXYApplication;
import com.zenlador.listener.ImageFinishImpl;
import com.zenlador.model.ADInfo;
import com.zenlador.widget.BadgeView;

import java.util.List;

import org.beltaza.school.R;

/**
 * 
 * 首页方块的ADAPTER
 * 
 */
public class NewsAdapter extends BaseAdapter {
	protected List<ADInfo> data;
	protected Context mContext;
	protected ImageFinishImpl iCallback;

	public NewsAdapter(List<ADInfo> data, Context context) {
		this.data = data;
		mContext = context;
		iCallback = new ImageFinishImpl();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ADInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return data.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_news, null);
			vh = new ViewHolder();
			vh.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
			vh.tv = (TextView) convertView.findViewById(R.id.tv_news_name);
			vh.vs = (RelativeLayout) convertView.findViewById(R.id.vs_pic);
			vh.ivFather = (RelativeLayout) convertView
					.findViewById(R.id.iv_father);
			vh.ivBadge = (BadgeView) convertView.findViewById(R.id.iv_badge);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ADInfo info = getItem(position);

		// Only a positive tid shows the badge, with the number as its text; zero or a negative
		// value hides it.
		if (info.tid > 0) {
			vh.ivBadge.setVisibility(View.VISIBLE);
			vh.ivBadge.setText(Integer.toString(info.tid));
		} else {
			vh.ivBadge.setVisibility(View.GONE);
		}

		vh.tv.setText(info.name);
		// 缩放
		int w = (FunctionTools.getScreenSize()[0] >> 1) - 80;
		float scale_w = w / (float) info.picWidth;
		vh.vs.setLayoutParams(new RelativeLayout.LayoutParams(w,
				(int) ((info.picHeight * scale_w))));
		vh.iv.setTag(info.pic);

		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) vh.iv
				.getLayoutParams();

		RelativeLayout.LayoutParams tvLayout = (RelativeLayout.LayoutParams) vh.tv
				.getLayoutParams();

		// Rules are added to the view's existing params, so each branch clears the opposite text
		// alignment with 0 and resets the unused margin. Without this, a recycled tile could keep
		// both alignments.
		if (info.id % 2 == 0) {
			layout.topMargin = FunctionTools
					.dip2px(vh.iv.getContext(), 5);
			layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// 添加文字到底部
			tvLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tvLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			tvLayout.topMargin = 0;
			tvLayout.bottomMargin = FunctionTools.dip2px(
					vh.tv.getContext(), 5);
		} else {
			layout.topMargin = FunctionTools.dip2px(
					vh.iv.getContext(), 10);
			// 添加文字到上部
			tvLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			tvLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			tvLayout.bottomMargin = 0;
			tvLayout.topMargin = FunctionTools.dip2px(vh.tv
					.getContext(), 5);
		}

		vh.iv.setLayoutParams(layout);
		vh.tv.setLayoutParams(tvLayout);

		Resources r = SXYApplication.mApplication.getResources();
		Log6.d("going get sid:" + info.pic);
		// info.pic is a drawable resource name in this package. getIdentifier returns 0 when no
		// drawable has that name, and getDrawable(0) then throws Resources.NotFoundException.
		int id = r.getIdentifier(info.pic, "drawable", "org.beltaza.school");
		vh.iv.setImageDrawable(r.getDrawable(id));
		// describe must be a color string that Color.parseColor accepts, such as #RRGGBB or
		// #AARRGGBB; any other value throws IllegalArgumentException.
		vh.ivFather.setBackgroundColor(Color.parseColor(info.describe));
		return convertView;
	}

	class ViewHolder {
		TextView tv;
		ImageView iv;
		RelativeLayout vs, ivFather;
		BadgeView ivBadge;
	}
}
