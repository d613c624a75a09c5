/*
 * Shows a looping image banner: a ViewPager with an effectively unbounded page count maps each
 * page to an ADInfo entry by modulo, and a row of dots marks the current entry. The add methods
 * append entries and one dot each; add(List) on a first batch also jumps to a start page and sizes
 * the view from the first entry's picture dimensions. startPlay posts a runnable that advances one
 * page every 3000 ms. A touch down stops it, any later non-move action restarts it, and a touch
 * that ends exactly where it began is reported as a click on the current entry. The adapter reuses
 * ImageViews and fills them through an image loader callback keyed by URL.
 */
package com.zenlador.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selterio.tools.FunctionTools;
import com.selterio.tools.ImageLoader;
import com.zenlador.listener.CarouselClickListener;
import com.zenlador.model.ADInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.beltaza.school.R;

public class Carousel extends RelativeLayout {
	/**
	 * Delay in milliseconds before the first automatic advance after startPlay and between later
	 * advances.
	 */
	private static final int PLAY_DELAY = 3000;
	/**
	 * Stops handlerNextPage from being posted twice; stopPlay removes callbacks only while this is
	 * set.
	 */
	protected boolean isPlay = false;
	protected Handler mHandler;
	public ViewPager vpContent;
	protected LinearLayout pointer;
	protected LinkedList<ADInfo> adInfos;
	/**
	 * Holds the raw ViewPager position, not an entry index; getRealIndex maps it. -1 means no page
	 * selected yet, which makes startPlay call firstPage.
	 */
	protected int currentPage = -1;
	protected PageContent mPageContent;
	
	protected CarouselClickListener mCarouselClickListener;
	
	public Carousel(Context context) {
		super(context);
		init();
	}
	
	public Carousel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Fields are created before initContent installs mPageContent as the adapter. The pager is
	 * added before the dot row, so the dots draw on top of the images.
	 */
	protected void init() {
		vpContent = new ViewPager(getContext());
		pointer = new LinearLayout(getContext());
		adInfos = new LinkedList<ADInfo>();
		mHandler = new Handler();
		mPageContent = new PageContent();
		
		initContent();
		initPointer();
	}
	
	protected void initPointer() {
		pointer.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams pointerParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		// Places the dot row 7dp from the right edge and 10dp from the bottom edge.
		pointerParam.rightMargin = FunctionTools.dip2px(getContext(), 7);
		pointerParam.bottomMargin = FunctionTools.dip2px(getContext(), 10);
		pointerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pointerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		pointer.setLayoutParams(pointerParam);
		super.addView(pointer);
	}
	
	public void setCarouselClickListener(CarouselClickListener cl){
		mCarouselClickListener = cl;
	}
	
	/**
	 * Maps a pager position to an entry index, for example 100001 with 3 entries gives 2. An empty
	 * list returns 0 rather than dividing by zero.
	 */
	protected int getRealIndex(int index) {
		return adInfos.size() > 0 ? index % adInfos.size() : 0;
	}
	
	protected void initContent() {
		RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT);
		contentParam.setMargins(0, 0, 0, 0);
		vpContent.setLayoutParams(contentParam);
		vpContent.setAdapter(mPageContent);
		
		// Returns false so the ViewPager still receives the events and can swipe.
		vpContent.setOnTouchListener(new OnTouchListener() {
			float x, y;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction() ==  MotionEvent.ACTION_DOWN ){
					stopPlay();
					
					x = event.getX();
					y = event.getY();
				}else if(event.getAction() != MotionEvent.ACTION_MOVE){
					startPlay();
					
					// Counts as a click only if the end coordinates equal the down coordinates
					// exactly; any drift is treated as a swipe.
					if( (x == event.getX() && y == event.getY()) && mCarouselClickListener != null && adInfos.size() > 0 ){
						mCarouselClickListener.onCarouselClick(adInfos.get(getRealIndex(currentPage)));
					}
				}
				return false;
			}
		});
		
		vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Deselects the previous entry's dot before the new one is selected.
				if (currentPage != -1 && adInfos.size() > 0) {
					pointer.getChildAt(getRealIndex(currentPage)).setSelected(false);
				}
				if (position != currentPage && adInfos.size() > 0) {
					currentPage = position;
					pointer.getChildAt(getRealIndex(currentPage)).setSelected(true);
				}
				// Forwards to the listener set through setOnPageChangeListener, after the dots are
				// updated.
				if( mOnPageChangeListener != null ){
					mOnPageChangeListener.onPageSelected(position);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if( mOnPageChangeListener != null ){
					mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				if( mOnPageChangeListener != null ){
					mOnPageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
		super.addView(vpContent);
	}

	/**
	 * Reposts itself after each advance, so it keeps running until stopPlay removes it.
	 */
	protected Runnable handlerNextPage =  new Runnable() {
		
		@Override
		public void run() {
			setCurrentPage(currentPage + 1);
			mHandler.postDelayed(this, PLAY_DELAY);
		}
	};
	
	public void startPlay() {
		// With fewer than two entries there is nothing to rotate, so no autoplay starts.
		if (adInfos.size() >= 2) {
			if( currentPage == -1 ){
				firstPage();
			}
			if (!isPlay) {
				isPlay = true;
				mHandler.postDelayed(handlerNextPage, PLAY_DELAY);
			}
		}
	}

	public void stopPlay() {
		if (isPlay) {
			mHandler.removeCallbacks(handlerNextPage);
			isPlay = false;
		}
	}
	
	/**
	 * Empties entries and dots but leaves currentPage and any running playback as they are.
	 */
	public void clear(){
		adInfos.clear();
		pointer.removeAllViews();
	}
	
	protected void firstPage(){
		// Starts far from position 0 so the user can also swipe backwards. It rounds down to a
		// multiple of the entry count so the page maps to entry 0: with 3 entries, 100000 % 3 = 1,
		// so p becomes 99999.
		int p = 100000;
		if( adInfos.size() > 0 ){
			if( p % adInfos.size() != 0 ){
				p -= getRealIndex(p);
			}
		}
		// Needs at least one dot to exist.
		pointer.getChildAt(0).setSelected(true);
		setCurrentPage(p);
	}
	
	public void add(ADInfo adInfo){
		add(adInfo, adInfos.size());
	}
	
	/**
	 * The entry goes in at index, but its dot is always appended at the end; the dots are
	 * identical, so only their count matters.
	 */
	public void add(ADInfo adInfo,int index) {
		adInfos.add(index, adInfo);
		pointer.addView(generatePoint());
	}
	
	public void add(List<ADInfo> adInfo){
		adInfos.addAll(adInfo);
		for (int i = 0; i < adInfo.size(); i++) {
			pointer.addView(generatePoint());
		}
		// The dot count equals this batch's size only when the carousel had no dots before, so the
		// start page and sizing happen on the first batch only.
		if (adInfo.size() > 0 && pointer.getChildCount() == adInfo.size()) {
			firstPage();
			ADInfo ad = adInfo.get(0);
			// Missing dimensions default to 640 by 260.
			if( ad.picHeight < 1 ){
				ad.picHeight = 260;
			}
			if( ad.picWidth < 1){
				ad.picWidth = 640;
			}
			// Keeps the picture's aspect ratio at full screen width, for example 260 * 1080 / 640
			// = 438.75, truncated to 438.
			int scaleHeight = (int) ((float) ad.picHeight * FunctionTools.getScreenSize()[0] / ad.picWidth) ;
			setLayoutParams(new LinearLayout.LayoutParams(FunctionTools.getScreenSize()[0], scaleHeight ));
			requestLayout();
			invalidate();
		}
	}

	@Override
	public void removeViewAt(int index) {
		// Indexes here refer to entries, not child views. Removal happens only for the current
		// entry and only while at least two remain; the pager first steps back one page.
		if ( index < adInfos.size() && adInfos.size() > 1 && index == getRealIndex(currentPage)) {
			setCurrentPage(currentPage - 1);
			adInfos.remove(index);
			pointer.removeViewAt(index);
		}
	}
	
	public void setCurrentPage(int page) {
		vpContent.setCurrentItem(page, true);
	}
	
	@Override
	public void removeViews(int start, int count) {
		// Each index goes through removeViewAt, so only an index equal to the current entry is
		// removed.
		for (int index = start; index < start + count; index++) {
			removeViewAt(index);
		}
	}

	protected ViewPager.OnPageChangeListener mOnPageChangeListener;
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}
	
	/**
	 * Each dot is a 10dp square; onPageSelected toggles its selected state.
	 */
	protected View generatePoint() {
		View v = new View(getContext());
		int size = FunctionTools.dip2px(getContext(), 10);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		v.setLayoutParams(params);
		v.setBackgroundResource(R.drawable.point);
		return v;
	}

	/**
	 * URL-encodes only runs of characters in U+4E00 to U+9FA5 and copies the rest of the string
	 * unchanged.
	 */
	public static String encode(String str,String charset)
			throws UnsupportedEncodingException {
		String zhPattern = "[\u4e00-\u9fa5]+";
		Pattern p = Pattern.compile(zhPattern);
		Matcher m = p.matcher(str);
		StringBuffer b = new StringBuffer();
		while (m.find()) {
			// URLEncoder output contains no $ or backslash, so appendReplacement inserts it
			// literally.
			m.appendReplacement(b, URLEncoder.encode(m.group(0), charset));
		}
		m.appendTail(b);
		return b.toString();
	}

	/**
	 * Reports Integer.MAX_VALUE pages so swiping never reaches an end. recycleViews pools detached
	 * views, and activeViews maps each attached view to the URL it should show.
	 */
	protected class PageContent extends PagerAdapter {
		List<ImageView> recycleViews = Collections
				.synchronizedList(new ArrayList<ImageView>());
		Map<ImageView, String> activeViews = Collections
				.synchronizedMap(new HashMap<ImageView, String>());
		
		ImageLoader.LoaderCallback iCallback = new ImageLoader.LoaderCallback() {
			
			@Override
			public void loadFinish(ImageView iv, String url, Bitmap bm) {
				// A load may finish after its view was recycled, so the bitmap goes only to views
				// still mapped to that URL. Every such view gets it, since one URL can appear on
				// several pages.
				if( activeViews.containsValue(url) ){
					Iterator<ImageView> iterator = activeViews.keySet().iterator();
					while( iterator.hasNext() ){
						ImageView imageView = iterator.next();
						if( url.equals(activeViews.get(imageView)) && bm != null && imageView != null ){
							imageView.setImageBitmap(bm);
						}
					}
				}
			}
		};
		
		public PageContent() {
		}
		
		/**
		 * Clears the tag, detaches the view and returns it to the pool, so its stale URL can no
		 * longer match a callback.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object instanceof ImageView) {
				ImageView iv = (ImageView) object;
				iv.setTag(null);
				container.removeView(iv);
				recycleViews.add(iv);
				activeViews.remove(iv);
			}

		}

		@Override
		public Object instantiateItem(View container, int position) {
			String url = null;
			// The URL stays null when the list is empty or encoding fails.
			if( adInfos.size() > 0 ){
				try {
					ADInfo adInfo = adInfos.get(position % adInfos.size());
					url = encode(adInfo.bannerPic,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			ImageView iv = null;
			// Reuses the first pooled view, otherwise creates a new one that fills the pager.
			if (recycleViews.size() > 0) {
				iv = recycleViews.get(0);
				recycleViews.remove(0);
			} else {
				iv = new ImageView(getContext());
				iv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			}
			// Recorded before the load starts so the callback can match this view.
			activeViews.put(iv, url);
			iv.setTag(url);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().loadImageAndScaleByWidth(iv, url, iCallback, FunctionTools.getScreenSize()[0]);
			((ViewPager) container).addView(iv);
			return iv;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page object is the ImageView itself.
			return view == object;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

	}

}
