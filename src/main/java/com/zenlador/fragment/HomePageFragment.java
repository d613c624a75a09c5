/*
 * Home tab: a carousel filled from the banner API and a list of tiles read from an asset JSON
 * file. The tiles list is shared with the adapter, so updateUnReadCnt writes the notice tile's
 * badge count in place and then refreshes the adapter; it runs on create, on every resume and
 * after the server confirms the unread notices were cleared. Both banner and tile clicks open
 * their page in WebActivity.
 */
package com.zenlador.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.selterio.net.error.NetError;
import com.selterio.tools.Log6;
import com.zenlador.SXYApplication;
import com.zenlador.activity.WebActivity;
import com.zenlador.adapter.NewsAdapter;
import com.zenlador.listener.CarouselClickListener;
import com.zenlador.model.ADInfo;
import com.zenlador.model.ResultInfo;
import com.zenlador.model.UserModel;
import com.zenlador.net.Request;
import com.zenlador.net.RequestCallback;
import com.zenlador.util.CommonUtil;
import com.zenlador.util.StreamHelper;
import com.zenlador.widget.Carousel;
import com.zenlador.widget.LazyListView;

import java.util.ArrayList;
import java.util.List;

import org.beltaza.school.R;

/**
 * 首页：上方是横幅轮播，下方是各项服务的方块。方块来自 assets/home_tiles.json，
 * 公告方块的角标显示登录用户的未读公告数。
 */
public class HomePageFragment extends Fragment {
	static final String TILES_FILE = "home_tiles.json";
	/** 公告方块的 id */
	static final int NOTICE_TILE_ID = 1;

	protected View rootView;
	protected Carousel carousel;
	protected LazyListView mlvNews;
	protected NewsAdapter mAdapter;
	protected List<ADInfo> tiles;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
		// head_homepage_fragment is the first child and is the carousel itself
		carousel = (Carousel) ((ViewGroup) rootView).getChildAt(0);
		carousel.setCarouselClickListener(new CarouselClickListener() {
			@Override
			public void onCarouselClick(ADInfo adInfo) {
				openPage(adInfo.url);
			}
		});
		mlvNews = (LazyListView) rootView.findViewById(R.id.mlv_news);
		// Must be loaded before the adapter is built and before updateUnReadCnt, which walks this
		// same list.
		tiles = loadTiles();
		mAdapter = new NewsAdapter(tiles, getActivity());
		mlvNews.setAdapter(mAdapter);
		mlvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ADInfo tile = (ADInfo) parent.getItemAtPosition(position);
				// Opening the notice tile also clears its unread count on the server.
				if (tile.id == NOTICE_TILE_ID) {
					clearNoticeUnread();
				}
				openPage(tile.url);
			}
		});
		obtainBanner();
		updateUnReadCnt();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The count may change while another screen is in front, so the badge is refreshed every
		// time the fragment resumes.
		updateUnReadCnt();
	}

	protected List<ADInfo> loadTiles() {
		try {
			String json = StreamHelper.Stream2String(getActivity().getAssets().open(TILES_FILE));
			return CommonUtil.mGson.fromJson(json, new TypeToken<ArrayList<ADInfo>>() {}.getType());
		} catch (Exception e) {
			// Any read or parse failure gives an empty list, so the screen still shows, just
			// without tiles.
			Log6.e("HomePageFragment", "读取首页方块失败：" + e);
			return new ArrayList<ADInfo>();
		}
	}

	protected void obtainBanner() {
		Request.obtainBanner(new RequestCallback() {
			@Override
			public void callback(ResultInfo resultInfo, long requestId) {
				// A failed or empty response leaves the current banners playing.
				if (!resultInfo.success || resultInfo.resultList == null) {
					return;
				}
				List<ADInfo> banners = CommonUtil.mGson.fromJson(resultInfo.resultList,
						new TypeToken<ArrayList<ADInfo>>() {}.getType());
				// Clearing first makes the response replace the banners rather than add to them.
				carousel.clear();
				carousel.add(banners);
				carousel.startPlay();
			}

			@Override
			public void onFailure(NetError error, long requestId) {
			}
		});
	}

	protected void openPage(String page) {
		Intent intent = new Intent(getActivity(), WebActivity.class);
		// WebActivity reads the page to open from the subUrl extra.
		intent.putExtra("subUrl", page);
		startActivity(intent);
	}

	protected void clearNoticeUnread() {
		final UserModel user = SXYApplication.loginUser;
		// Guests and users without a positive uid have nothing to clear.
		if (user == null || user.uid <= 0) {
			return;
		}
		Request.apiClearNoticeUnread(user.uid, new RequestCallback() {
			@Override
			public void callback(ResultInfo resultInfo, long requestId) {
				if (resultInfo.success) {
					// The local count drops to 0 only after the server confirms, so a failed
					// request keeps the old badge.
					user.setUnReadCnt("0");
					updateUnReadCnt();
				}
			}

			@Override
			public void onFailure(NetError error, long requestId) {
			}
		});
	}

	/**
	 * 把登录用户的未读公告数显示到公告方块上，未登录时不显示
	 */
	public void updateUnReadCnt() {
		UserModel user = SXYApplication.loginUser;
		int count = 0;
		// No user or no count gives 0, which ADInfo treats as no badge; otherwise the string is
		// trimmed first, e.g. " 3" shows 3.
		if (user != null && user.unReadCnt != null) {
			count = Integer.parseInt(user.unReadCnt.trim());
		}
		for (ADInfo tile : tiles) {
			if (tile.id == NOTICE_TILE_ID) {
				// Every tile carrying the notice id gets the count.
				tile.tid = count;
			}
		}
		// Needed because the tiles were changed in place rather than replaced.
		mAdapter.notifyDataSetChanged();
	}
}
