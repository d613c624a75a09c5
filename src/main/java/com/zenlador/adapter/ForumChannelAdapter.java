/*
 * Fills forum channel list rows from one layout that holds a tag label, a plates block and a game
 * block, and shows only one of them per row based on the channel's type. getView reuses recycled
 * rows through a ViewHolder and resets both picture switchers. It then passes the item to setTag,
 * setPlates or setGame, which set visibility and text and start an image load scaled to a fixed
 * width. All image loads share the single ImageFinishImpl callback created in the constructor.
 */
package com.zenlador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selterio.tools.FunctionTools;
import com.selterio.tools.ImageLoader;
import com.zenlador.listener.ImageFinishImpl;
import com.zenlador.model.ForumChannel;

import java.util.List;

import org.beltaza.school.R;

public class ForumChannelAdapter extends SXYBaseAdapter<ForumChannel> {
	/**
	 * This field shadows the base class list. getCount, getItem and getItemId here read this
	 * constructor-supplied list, so the inherited add, remove and clear methods do not change what
	 * this adapter shows.
	 */
	protected List<ForumChannel> data;
	protected ImageFinishImpl iCallback;
	protected int imageSize;

	public ForumChannelAdapter(List<ForumChannel> data, Context context) {
		super(context);
		this.data = data;
		iCallback = new ImageFinishImpl();
		// Pixel width from 80 dp, used to scale both plate and game pictures.
		imageSize = FunctionTools.dip2px(mContext, 80);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ForumChannel getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return data.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new row is inflated and its holder stored as the tag. A recycled row gets its holder
		// back from the tag, so its child lookups are not repeated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_forum_channel, null);
			vh = inflateViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 图片索引复位
		synchronized (vh.pVsPic) {
			if (vh.pVsPic.getCurrentView() == vh.pIvPic) {
				vh.pVsPic.showPrevious();
			}
			if (vh.gVsPic.getCurrentView() == vh.gIvPic) {
				vh.gVsPic.showPrevious();
			}
		}

		ForumChannel channel = getItem(position);
		// Types other than 0, 1 and 2 call no setter, so the row keeps the visibility and content
		// it had when it was recycled.
		switch (channel.type) {
		case 0:// TAG
			setTag(channel, vh);
			break;
		case 1:// PLATES
			setPlates(channel, vh);
			break;
		case 2:// GAME
			setGame(channel, vh);
			break;
		}
		return convertView;
	}

	/**
	 * 显示GAME类型
	 * 
	 * @param channel
	 * @param vh
	 */
	void setGame(ForumChannel channel, ViewHolder vh) {
		vh.rlGame.setVisibility(View.VISIBLE);
		vh.rlPlates.setVisibility(View.GONE);
		vh.tvTag.setVisibility(View.GONE);
		// Hides the other two sections, because a recycled row may have shown a different type.
		vh.gTvTitle.setText(channel.title);
		vh.gTvTopic.setText(channel.topic + "");
		vh.gTvPosts.setText(channel.posts + "");
		vh.gTvLastTitle.setText(channel.lastPost);
		// A null or empty timestamp clears the text, so a recycled row does not keep an older
		// time. Any other value must parse as a long, or Long.valueOf throws
		// NumberFormatException.
		if (channel.lastPostTime != null && channel.lastPostTime.length() != 0) {
			vh.gTvLastPost.setText(FunctionTools.getDate(mContext,
					Long.valueOf(channel.lastPostTime)));
		} else {
			vh.gTvLastPost.setText(null);
		}

		vh.gIvPic.setTag(channel.pic);
		ImageLoader.getInstance().loadImageAndScaleByWidth(vh.gIvPic,
				channel.pic, iCallback, imageSize);
	}

	/**
	 * 显示PLATES类型
	 * 
	 * @param channel
	 * @param vh
	 */
	void setPlates(ForumChannel channel, ViewHolder vh) {
		vh.rlGame.setVisibility(View.GONE);
		vh.rlPlates.setVisibility(View.VISIBLE);
		vh.tvTag.setVisibility(View.GONE);
		vh.pTvTitle.setText(channel.title);
		vh.pTvTopic.setText(channel.topic + "");
		vh.pTvPosts.setText(channel.posts + "");
		vh.pTvLastPost.setText(channel.lastPost);

		vh.pIvPic.setTag(channel.pic);
		ImageLoader.getInstance().loadImageAndScaleByWidth(vh.pIvPic,
				channel.pic, iCallback, imageSize);
	}

	/**
	 * 显示TAG类型
	 * 
	 * @param channel
	 * @param vh
	 */
	void setTag(ForumChannel channel, ViewHolder vh) {
		vh.rlGame.setVisibility(View.GONE);
		vh.rlPlates.setVisibility(View.GONE);
		vh.tvTag.setVisibility(View.VISIBLE);
		vh.tvTag.setText(channel.title);
	}

	/**
	 * Builds the holder once per inflated row, so later binds reach every child view without
	 * searching the tree again.
	 */
	ViewHolder inflateViewHolder(View rootView) {
		ViewHolder vh = new ViewHolder();

		vh.rlPlates = (RelativeLayout) rootView.findViewById(R.id.rl_plates);
		vh.rlGame = (RelativeLayout) rootView.findViewById(R.id.rl_game);
		vh.tvTag = (TextView) rootView.findViewById(R.id.tv_tag);

		// Both blocks reuse the same view ids, so each lookup starts from its own block. A search
		// from rootView would return the same first match for both blocks.
		vh.gVsPic = (ViewSwitcher) vh.rlGame.findViewById(R.id.vs_pic);
		vh.gIvPic = (ImageView) vh.rlGame.findViewById(R.id.iv_pic);
		vh.gTvTitle = (TextView) vh.rlGame.findViewById(R.id.tv_title);
		vh.gTvPosts = (TextView) vh.rlGame.findViewById(R.id.tv_posts);
		vh.gTvTopic = (TextView) vh.rlGame.findViewById(R.id.tv_topic);
		vh.gTvLastTitle = (TextView) vh.rlGame
				.findViewById(R.id.tv_last_title);
		vh.gTvLastPost = (TextView) vh.rlGame.findViewById(R.id.tv_last_post);

		vh.pVsPic = (ViewSwitcher) vh.rlPlates.findViewById(R.id.vs_pic);
		vh.pIvPic = (ImageView) vh.rlPlates.findViewById(R.id.iv_pic);
		vh.pTvTitle = (TextView) vh.rlPlates.findViewById(R.id.tv_title);
		vh.pTvPosts = (TextView) vh.rlPlates.findViewById(R.id.tv_posts);
		vh.pTvTopic = (TextView) vh.rlPlates.findViewById(R.id.tv_topic);
		vh.pTvLastPost = (TextView) vh.rlPlates.findViewById(R.id.tv_last_post);
		return vh;
	}

	class ViewHolder {
		RelativeLayout rlPlates, rlGame;
		TextView tvTag;

		ViewSwitcher gVsPic;
		ImageView gIvPic;
		TextView gTvTitle, gTvPosts, gTvTopic, gTvLastTitle, gTvLastPost;
		ViewSwitcher pVsPic;
		ImageView pIvPic;
		TextView pTvTitle, pTvPosts, pTvTopic, pTvLastPost;
	}
}
