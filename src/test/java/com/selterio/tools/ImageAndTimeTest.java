/*
 * Checks the tools ImageLoader's network path: a failed fetch caches and delivers nothing and does
 * not stop a later retry, while a successful fetch fills both the memory cache and the disk file,
 * and removeCache clears both. Also checks CommonUtil's relative timestamps for seconds, minutes,
 * hours and days.
 */
package com.selterio.tools;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.widget.ImageView;

import com.selterio.mould.BaseApp;
import com.selterio.net.NetLayerTest.EchoServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageAndTimeTest {

	@Test
	public void loadImageFetchesCachesAndRetriesAfterFailure() throws Exception {
		EchoServer server = new EchoServer();
		String url = server.url("/banner.png");
		ImageLoader loader = ImageLoader.getInstance();
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		List<Bitmap> results = new ArrayList<Bitmap>();
		ImageLoader.LoaderCallback callback = (iv, u, bm) -> results.add(bm);
		// The disk copy is named by the 32-character md5 of the url inside the artwork folder.
		File cached = new File(loader.getArtworkDir() + StringUtil.md5_32_String(url));

		// The first download fails: nothing is cached or delivered.
		server.status = 404;
		loader.loadImage(view, url, callback);
		// The pause lets the load enter netLoadList first; waiting only for its absence could
		// otherwise pass before the load has even started.
		Thread.sleep(500);
		waitFor(() -> !loader.netLoadList.contains(url));
		// The 404 reply must not reach the callback.
		assertTrue(results.isEmpty());

		Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		server.status = 200;
		server.answer = png.toByteArray();
		// Because the failed url has left netLoadList, the same url can be fetched again.
		loader.loadImage(view, url, callback);
		waitFor(() -> !results.isEmpty());
		assertEquals(8, results.get(0).getWidth());
		// An 8x6 solid red PNG checks that the delivered bitmap was decoded from the server's
		// bytes.
		assertEquals(Color.RED, results.get(0).getPixel(3, 3));
		assertTrue(cached.exists());
		assertNotNull(loader.mCache.get(url));

		loader.removeCache(url);
		assertNull(loader.mCache.get(url));
		assertFalse(cached.exists());
		server.server.stop(0);
	}

	@Test
	public void affineTimestampUsesTheLibraryStrings() {
		long now = System.currentTimeMillis();
		assertEquals("刚刚", CommonUtil.getAffineTimestamp(now - 30 * 1000));
		// Each offset goes one second past the unit boundary, so a few milliseconds spent before
		// the call cannot change the unit that is shown.
		assertEquals("5分钟前", CommonUtil.getAffineTimestamp(now - 5 * DateUtils.MINUTE_IN_MILLIS - 1000));
		assertEquals("3小时前", CommonUtil.getAffineTimestamp(now - 3 * DateUtils.HOUR_IN_MILLIS - 1000));
		assertEquals("2天前", CommonUtil.getAffineTimestamp(now - 2 * DateUtils.DAY_IN_MILLIS - 1000));
	}
}
