/*
 * Exercises the list adapters and small widgets with real views under native graphics. Helpers
 * build ForumChannel, MyPostInfo and ADInfo models with fixed values; the adapters turn them into
 * rows through getView, and the tests read visibility, text, layout rules and drawn pixels off
 * those rows. Picture loading and lazy-load callbacks complete only after the main looper runs, so
 * those tests idle or poll before checking.
 */
package com.zenlador.adapter;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.selterio.tools.FunctionTools;
import com.zenlador.AppTestBase;
import com.zenlador.model.ADInfo;
import com.zenlador.model.ForumChannel;
import com.zenlador.model.MyPostInfo;
import com.zenlador.widget.LazyListView;
import com.zenlador.widget.MyWebViewClient;
import com.zenlador.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.beltaza.school.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest extends AppTestBase {

	/**
	 * Every channel shares topic, post count and last-post fields; only id, type, title and pic
	 * vary, so the three row layouts are told apart by type alone.
	 */
	static ForumChannel channel(int id, int type, String title, String pic) {
		ForumChannel channel = new ForumChannel();
		channel.id = id;
		channel.type = type;
		channel.title = title;
		channel.topic = 12;
		channel.posts = 345;
		channel.lastPost = "新学期选课";
		// Seconds since the epoch as a string; the game row is expected to show the same value
		// formatted by FunctionTools.getDate.
		channel.lastPostTime = "1765780000";
		channel.pic = pic;
		return channel;
	}

	static MyPostInfo post(int tid, String subject) {
		MyPostInfo post = new MyPostInfo();
		post.tid = tid;
		post.subject = subject;
		return post;
	}

	/**
	 * Looks the id up inside the given section, so equal child ids in the plates and game sections
	 * are not confused.
	 */
	static String text(View row, int section, int id) {
		return ((TextView) row.findViewById(section).findViewById(id)).getText().toString();
	}

	@Test
	public void forumChannelRowsShowTheirSection() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<ForumChannel> channels = new ArrayList<ForumChannel>();
		channels.add(channel(1, 0, "校园论坛", null));
		channels.add(channel(2, 1, "二手市场", "http://app.campus.example/banner/1.png"));
		channels.add(channel(3, 2, "校园游戏", "http://app.campus.example/banner/2.png"));
		ForumChannelAdapter adapter = new ForumChannelAdapter(channels, context);
		FrameLayout parent = new FrameLayout(context);

		// Type 0 shows only the tag header with the title; both content sections are hidden.
		View tag = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, tag.findViewById(R.id.tv_tag).getVisibility());
		assertEquals("校园论坛", ((TextView) tag.findViewById(R.id.tv_tag)).getText().toString());
		assertEquals(View.GONE, tag.findViewById(R.id.rl_plates).getVisibility());
		assertEquals(View.GONE, tag.findViewById(R.id.rl_game).getVisibility());

		// Type 1 fills the plates section with title, post count and last post.
		View plates = adapter.getView(1, null, parent);
		assertEquals(View.VISIBLE, plates.findViewById(R.id.rl_plates).getVisibility());
		assertEquals(View.GONE, plates.findViewById(R.id.rl_game).getVisibility());
		assertEquals("二手市场", text(plates, R.id.rl_plates, R.id.tv_title));
		assertEquals("345", text(plates, R.id.rl_plates, R.id.tv_posts));
		assertEquals("新学期选课", text(plates, R.id.rl_plates, R.id.tv_last_post));

		View game = adapter.getView(2, null, parent);
		assertEquals(View.VISIBLE, game.findViewById(R.id.rl_game).getVisibility());
		assertEquals("新学期选课", text(game, R.id.rl_game, R.id.tv_last_title));
		assertEquals(FunctionTools.getDate(context, 1765780000L), text(game, R.id.rl_game, R.id.tv_last_post));
		// getItemId returns the channel id, 3 here, not the position 2.
		assertEquals(3, adapter.getItemId(2));

		ViewSwitcher picture = (ViewSwitcher) game.findViewById(R.id.rl_game).findViewById(R.id.vs_pic);
		// The banner loads asynchronously; the switcher moves from the placeholder, child 0, to
		// the image, child 1, once it arrives.
		waitFor(() -> {
			idle(0);
			return picture.getDisplayedChild() == 1;
		});
		Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) picture
				.getCurrentView()).getDrawable()).getBitmap();
		assertEquals(Color.parseColor("#1E88E5"), shown.getPixel(2, 2));
		// a recycled row starts again from the placeholder
		adapter.getView(1, game, parent);
		// Reusing the game row for the plates channel resets the switcher to its placeholder, so a
		// stale picture is not left on another channel's row.
		assertEquals(0, picture.getDisplayedChild());
	}

	@Test
	public void myPostsKeepNoDuplicatesAndHeadOrder() {
		MyPostAdapter adapter = new MyPostAdapter(RuntimeEnvironment.getApplication());
		// Posts are kept unique by tid and the first copy wins: the later post 3 with a new
		// subject and the second post 4 are dropped.
		adapter.add(post(3, "三"));
		adapter.add(List.of(post(3, "三又一次"), post(4, "四")));
		// addToHead puts new posts before the existing ones in their given order, giving ids 1, 2,
		// 3, 4, with post 4 skipped as a duplicate.
		adapter.addToHead(List.of(post(1, "一"), post(2, "二"), post(4, "四")));
		assertEquals(4, adapter.getCount());
		long[] tids = new long[4];
		for (int i = 0; i < 4; i++) {
			tids[i] = adapter.getItemId(i);
		}
		assertEquals("[1, 2, 3, 4]", java.util.Arrays.toString(tids));
		View row = adapter.getView(2, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		// Row 2 still shows the subject of the first post 3 added.
		assertEquals("三", ((TextView) row.findViewById(R.id.tv_subject)).getText().toString());
	}

	static ADInfo tile(int id) {
		ADInfo tile = new ADInfo();
		tile.id = id;
		tile.name = "方块" + id;
		tile.pic = "icon_gg";
		tile.describe = "#F5A623";
		tile.picWidth = 300;
		tile.picHeight = 240;
		return tile;
	}

	@Test
	public void newsRowRecycledForAnOddIdPutsItsTextOnTopOnly() {
		Context context = RuntimeEnvironment.getApplication();
		NewsAdapter adapter = new NewsAdapter(List.of(tile(2), tile(1)), context);
		// The row built for tile 2 is recycled for tile 1, so rules set for the even id must be
		// cleared for the odd one.
		View row = adapter.getView(1, adapter.getView(0, null, new FrameLayout(context)), new FrameLayout(context));
		RelativeLayout.LayoutParams text = (RelativeLayout.LayoutParams) row.findViewById(R.id.tv_news_name).getLayoutParams();
		// getRules() holds RelativeLayout.TRUE for a set rule and 0 for an absent one.
		assertEquals(RelativeLayout.TRUE, text.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(0, text.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(0, text.bottomMargin);
	}

	@Test
	public void lazyListPassesVisibleItemsAfterLayoutAndWhenScrollingStops() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LazyListView list = new LazyListView(activity);
		MyPostAdapter adapter = new MyPostAdapter(activity);
		adapter.add(List.of(post(1, "一"), post(2, "二"), post(3, "三")));
		List<Integer> loaded = new ArrayList<Integer>();
		list.setOnLazyLoadListener((view, position) -> loaded.add(position));
		list.setAdapter(adapter);
		activity.setContentView(list);
		idle(0);
		// Layout can run more than once and report the visible items each time, so only the last
		// three calls are checked, in position order.
		assertTrue(loaded.size() >= 3);
		assertEquals(List.of(0, 1, 2), loaded.subList(loaded.size() - 3, loaded.size()));

		loaded.clear();
		// During a fling nothing is reported; loading waits until the list settles.
		list.onScrollStateChanged(list, PLA_AbsListView.SCROLL_STATE_FLING);
		assertTrue(loaded.isEmpty());
		list.onScrollStateChanged(list, PLA_AbsListView.SCROLL_STATE_IDLE);
		assertEquals(List.of(0, 1, 2), loaded);
	}

	@Test
	public void webClientLoadsLinksInPlaceAndRoundImageIsClipped() {
		Context context = RuntimeEnvironment.getApplication();
		WebView web = new WebView(context);
		// true means the client handled the link by loading it in the same WebView.
		assertTrue(new MyWebViewClient().shouldOverrideUrlLoading(web, "http://app.campus.example/a.html"));
		assertEquals("http://app.campus.example/a.html", shadowOf(web).getLastLoadedUrl());

		RoundImageView round = new RoundImageView(context);
		round.setImageDrawable(new ColorDrawable(Color.RED));
		round.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
		round.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		round.layout(0, 0, 40, 40);
		Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		round.draw(new Canvas(drawn));
		// The centre keeps the drawable's red while the corner, outside the rounded clip, stays
		// fully transparent.
		assertEquals(Color.RED, drawn.getPixel(20, 20));
		assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
	}
}
