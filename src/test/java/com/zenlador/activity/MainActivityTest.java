package com.zenlador.activity;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.selterio.tools.ImageLoader;
import com.zenlador.AppTestBase;
import com.zenlador.SXYApplication;
import com.zenlador.receiver.NetStateReceiver;
import com.zenlador.widget.Carousel;
import com.zenlador.widget.LazyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.beltaza.school.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	@Test
	public void startFetchesVersionAndPassesWelcomeView() throws Exception {
		SXYApplication app = SXYApplication.getInstance();
		// The app registers a NetStateReceiver for connectivity changes; the exit test checks that
		// it is unregistered again.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))
				.stream().anyMatch(r -> r instanceof NetStateReceiver));
		waitFor(() -> SXYApplication.getUpdate().Version == 2);
		assertEquals("1.1", SXYApplication.getUpdate().VersionName);
		assertEquals(server.version().download_url, SXYApplication.getUpdate().ApkUrl);

		ViewSwitcher content = (ViewSwitcher) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.vs_content);
		assertEquals(0, content.getDisplayedChild());
		// The welcome view is still shown at 2900 ms and is gone by 3100 ms, so the switch happens
		// within that window.
		idle(2900);
		assertEquals(0, content.getDisplayedChild());
		idle(200);
		assertEquals(1, content.getDisplayedChild());

		content = (ViewSwitcher) mainScreen().findViewById(R.id.vs_content);
		assertEquals(1, content.getDisplayedChild());
	}

	@Test
	public void tabsSwitchPagesAndTitles() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("no_welcome", true)).setup();
		MainActivity main = controller.get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_page);
		ViewFlipper pages = (ViewFlipper) main.findViewById(R.id.vf_page);
		TextView centerTitle = (TextView) main.findViewById(R.id.title_center_tv);

		tabs.getChildAt(1).performClick();
		// Selecting the second tab shows page 1 with an in-animation, shows the centered title and
		// hides the plain title.
		assertEquals(1, pages.getDisplayedChild());
		assertEquals(View.VISIBLE, centerTitle.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.title_text).getVisibility());
		assertNotNull(pages.getInAnimation());

		tabs.getChildAt(0).performClick();
		assertEquals(0, pages.getDisplayedChild());
		assertEquals("首页", main.getTitleText());
		assertEquals(View.GONE, centerTitle.getVisibility());

		Intent page = new Intent().putExtra(MainActivity.ACTION, MainActivity.ACTION_PAGE)
				.putExtra("select_id", tabs.getChildAt(1).getId());
		// An ACTION_PAGE intent naming a tab's id selects that tab on the running screen, without
		// an in-animation.
		controller.newIntent(page);
		assertEquals(1, pages.getDisplayedChild());
		assertNull(pages.getInAnimation());

		// An ACTION_EXIT intent finishes the screen.
		controller.newIntent(new Intent().putExtra(MainActivity.ACTION, MainActivity.ACTION_EXIT));
		assertTrue(main.isFinishing());
	}

	@Test
	public void secondBackWithinTwoAndAHalfSecondsExits() throws Exception {
		MainActivity main = mainScreen();
		main.onBackPressed();
		idle(0);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// 2600 ms is past the 2.5 s window, so the next back counts as a first press again and
		// only shows the toast.
		idle(2600);
		main.onBackPressed();
		assertFalse(main.isFinishing());

		// A file named like an uploaded "_s.jpg" image in the artwork directory; exiting deletes
		// it.
		File upload = new File(ImageLoader.getInstance().getArtworkDir(), "1765000000000_s.jpg");
		upload.createNewFile();
		// This back comes 2000 ms after the previous one, inside the window, so it exits: the
		// screen finishes, the file is deleted and the connectivity receiver is removed.
		idle(2000);
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertFalse(upload.exists());
		assertTrue(shadowOf(SXYApplication.getInstance())
				.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
	}

	@Test
	public void updatePromptShowsOnceWhenTheServerVersionIsNewer() throws Exception {
		waitFor(() -> SXYApplication.getUpdate().Version == 2);
		MainActivity main = mainScreen();
		// After 8.2 s of real time the screen has queued its update check, message 11, on the main
		// looper, where it waits unrun.
		Thread.sleep(8200);
		assertTrue(main.myHandler.hasMessages(11));
		// screens of earlier tests have their checks due too: let them pass without a prompt
		SXYApplication.getUpdate().HasRemind = true;
		// With HasRemind set, the checks due from earlier screens run and show nothing; main's own
		// check is removed so it can be sent on purpose below.
		main.myHandler.removeMessages(11);
		idle(0);
		assertNull(ShadowDialog.getLatestDialog());
		SXYApplication.getUpdate().HasRemind = false;
		// a screen closed before its check is due prompts nothing
		MainActivity closed = mainScreen();
		closed.finish();
		closed.myHandler.sendEmptyMessage(11);
		idle(0);
		assertNull(ShadowDialog.getLatestDialog());
		main.myHandler.sendEmptyMessage(11);
		idle(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals("亲有新的版本了哦，速度更新下吧！\n" + server.version().update_items,
				((TextView) dialog.findViewById(R.id.dalert_content)).getText().toString());
		// The right button opens the download URL through ACTION_VIEW and dismisses the dialog.
		dialog.findViewById(R.id.dalert_bntright).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.version().download_url, view.getDataString());
		assertFalse(dialog.isShowing());

		main.myHandler.sendEmptyMessage(11);
		idle(0);
		// A second check makes no new dialog: the latest dialog is still the one shown before.
		assertTrue(ShadowDialog.getLatestDialog() == dialog);
	}

	@Test
	public void noUpdatePromptWhenTheServerVersionIsNotNewer() throws Exception {
		waitFor(() -> SXYApplication.getUpdate().Version == 2);
		// Making the server version not newer than the app means the check shows nothing, though
		// it still marks the reminder as given.
		SXYApplication.getUpdate().Version = 1;
		MainActivity main = mainScreen();
		main.myHandler.sendEmptyMessage(11);
		idle(0);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(SXYApplication.getUpdate().HasRemind);
	}

	static Carousel carousel(MainActivity main) {
		// The carousel is the first child of the tile list's parent.
		return (Carousel) ((android.view.ViewGroup) main.findViewById(R.id.mlv_news).getParent()).getChildAt(0);
	}

	/** Whether a page of the carousel shows its banner picture. */
	static boolean bannerShown(Carousel carousel) {
		for (int i = 0; i < carousel.vpContent.getChildCount(); i++) {
			ImageView page = (ImageView) carousel.vpContent.getChildAt(i);
			// A page counts only when it has both a tag and a drawable.
			if (page.getTag() != null && page.getDrawable() != null) {
				return true;
			}
		}
		return false;
	}

	/** A tap: down and up at one point of the carousel's pages. */
	static void tap(Carousel carousel) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same point and time, which the pages read as a tap on the current
		// banner.
		carousel.vpContent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		carousel.vpContent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void homePageShowsBannersTilesAndUnreadNotices() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("no_welcome", true)).setup();
		MainActivity main = controller.get();
		Carousel carousel = carousel(main);
		android.view.ViewGroup dots = (android.view.ViewGroup) carousel.getChildAt(1);
		waitFor(() -> dots.getChildCount() == 2 && bannerShown(carousel));
		// the main screen made again (rotation, or a second start) is laid out before its banners
		// come, then gets their pictures from the cache
		MainActivity second;
		Carousel again;
		synchronized (server) {
			second = mainScreen();
			again = carousel(second);
			// a tap before its banners come starts nothing
			tap(again);
			assertNull(shadowOf(second).getNextStartedActivity());
		}
		waitFor(() -> bannerShown(again));

		List<Integer> selected = new ArrayList<Integer>();
		carousel.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}
		});
		// Positions run far past the banner count. The listener receives the raw position 100001,
		// and 100001 % 2 = 1 selects the second dot.
		carousel.setCurrentPage(100001);
		idle(0);
		assertEquals(List.of(100001), selected);
		assertTrue(dots.getChildAt(1).isSelected());
		assertFalse(dots.getChildAt(0).isSelected());
		tap(carousel);
		assertEquals("news/sports.html", shadowOf(main).getNextStartedActivity().getStringExtra("subUrl"));
		// removing the shown banner steps back to the one before it
		carousel.removeViewAt(1);
		assertEquals(1, dots.getChildCount());
		tap(carousel);
		assertEquals("news/opening.html", shadowOf(main).getNextStartedActivity().getStringExtra("subUrl"));

		LazyListView tiles = (LazyListView) main.findViewById(R.id.mlv_news);
		View notices = tiles.getChildAt(0);
		assertEquals("校园公告", ((TextView) notices.findViewById(R.id.tv_news_name)).getText().toString());
		assertEquals(0xFFF5A623, ((ColorDrawable) notices.findViewById(R.id.iv_father).getBackground()).getColor());
		View content = notices.findViewById(R.id.vs_pic);
		// The picture is centered in the tile within 1 px; for example, a 300 px tile with 200 px
		// content has its left edge at 50.
		assertEquals((notices.getWidth() - content.getWidth()) / 2, content.getLeft(), 1);
		// A guest has no unread count, so the badge is hidden.
		assertEquals(View.GONE, notices.findViewById(R.id.iv_badge).getVisibility());

		// the unread answer arrives while the login screen is on top of the main screen
		controller.pause();
		AccountsTest.login("13800000001", "123456");
		waitFor(() -> "3".equals(SXYApplication.loginUser.unReadCnt));
		// Resuming and idling redraws the tiles; the notices tile is fetched again because the old
		// child view may have been replaced.
		controller.resume();
		idle(0);
		notices = tiles.getChildAt(0);
		assertEquals(View.VISIBLE, notices.findViewById(R.id.iv_badge).getVisibility());
		assertEquals("3", ((TextView) notices.findViewById(R.id.iv_badge)).getText().toString());

		tiles.performItemClick(notices, 0, 0);
		assertEquals("bulletin/index.html", shadowOf(main).getNextStartedActivity().getStringExtra("subUrl"));
		waitFor(() -> server.account("13800000001").unread == 0);
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return tiles.getChildAt(0).findViewById(R.id.iv_badge).getVisibility() == View.GONE;
		});
	}
}
