/*
 * Unit tests for the image, file and text helpers. They cover how image.ImageLoader maps a url to
 * a local file and reads bitmaps, tools.ImageLoader thumbnails and its disk caches, emoticon
 * tokens turned into ImageSpans, FunctionTools' free-space check, scaled saving and photo
 * rectifying, ImageUtil's crop to fill, FileUtil's error reporting, and date parsing. The png and
 * write helpers build fixture files, and freeBlocks fakes the free space on external storage
 * through ShadowStatFs.
 */
package com.selterio.tools;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterio.mould.BaseApp;
import com.selterio.net.NetLayerTest.EchoServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadersAndToolsTest {

	/**
	 * PNG is lossless, so the solid colour can be checked exactly pixel by pixel after decoding.
	 */
	static byte[] png(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static void write(File file, byte[] bytes) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
	}

	/** The device's free space on external storage, in 4096-byte blocks. */
	static void freeBlocks(int blocks) {
		// Total blocks stay at 1000000, and the free and available counts are both set to the
		// value given.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, blocks, blocks);
	}

	@Test
	public void bitmapLoaderReadsTheUrlsLocalFileAndDeletesOneThatIsNoImage() throws Exception {
		// This is com.selterio.image.ImageLoader, a different class from the tools ImageLoader
		// used in the other tests.
		com.selterio.image.ImageLoader loader = com.selterio.image.ImageLoader.getInstance();
		String url = "http://app.campus.example/p/photo.jpg?time=123";
		File local = new File(loader.convertUrlToFileName(url));
		// The time query value becomes part of the file name, photo_123.jpg, inside a folder on
		// external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "YOYOU/photo_123.jpg"), local);
		write(local, png(30, 20, Color.GREEN));
		// With -1 for both sizes the bitmap comes back at its full 30-pixel width.
		Bitmap bitmap = loader.loadBitmapByUrl(url, -1, -1);
		assertEquals(30, bitmap.getWidth());
		assertEquals(Color.GREEN, bitmap.getPixel(5, 5));

		String broken = "http://app.campus.example/p/broken.jpg";
		File brokenFile = new File(loader.convertUrlToFileName(broken));
		write(brokenFile, "not an image".getBytes());
		// A file that cannot be decoded gives null and is deleted, so a later load can fetch it
		// again.
		assertNull(loader.loadBitmapByUrl(broken));
		assertFalse(brokenFile.exists());
		assertNull(loader.loadBitmapByUrl(""));
	}

	@Test
	public void thumbnailsDiskLoadsAndCacheClearing() throws Exception {
		EchoServer server = new EchoServer();
		server.answer = png(300, 150, Color.BLUE);
		String url = server.url("/big.png");
		ImageLoader loader = ImageLoader.getInstance();
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		List<Bitmap> loaded = new ArrayList<Bitmap>();
		loader.loadImage(view, url, (iv, u, bm) -> loaded.add(bm));
		waitFor(() -> loaded.size() == 1);

		// The 300x150 picture is shrunk so its longer side is 100, giving 100x50.
		loader.loadThumbnail(view, url, (iv, u, bm) -> loaded.add(bm));
		waitFor(() -> loaded.size() == 2);
		assertEquals(100, loaded.get(1).getWidth());
		assertEquals(50, loaded.get(1).getHeight());
		assertTrue(loader.obtainThumbnailCacheSize() > 0);
		// the thumbnail read back from disk stays apart from the picture
		loader.mCacheThumb.evictAll();
		loader.loadThumbnail(view, url, (iv, u, bm) -> loaded.add(bm));
		waitFor(() -> loaded.size() == 3);
		assertEquals(100, loaded.get(2).getWidth());
		loader.loadImage(view, url, (iv, u, bm) -> loaded.add(bm));
		// No wait is needed here: the full picture is still in memory and is delivered at once.
		assertEquals(300, loaded.get(3).getWidth());
		// an artwork under 100 px on both sides becomes its own thumbnail
		String small = server.url("/small.png");
		// At 60x80 both sides are under 100, so the thumbnail keeps that size.
		loader.pushArtworkDisk(small, Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));
		loader.loadThumbnail(view, small, (iv, u, bm) -> loaded.add(bm));
		waitFor(() -> loaded.size() == 5);
		assertEquals(60, loaded.get(4).getWidth());
		assertEquals(80, loaded.get(4).getHeight());

		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		write(photo, png(80, 40, Color.RED));
		// Scaling the 80x40 photo to width 40 halves it to 40x20.
		loader.loadFromDiskScaleByWidth(view, photo.getPath(), 40, (iv, u, bm) -> loaded.add(bm));
		waitFor(() -> loaded.size() == 6);
		assertEquals(40, loaded.get(5).getWidth());

		assertTrue(loader.obtainDiskCacheSize() > 0);
		// The flag lives in an array because a lambda cannot assign a local variable.
		boolean[] cleared = new boolean[1];
		loader.clearDiskCache(ImageLoader.CacheType.ALL, () -> cleared[0] = true);
		waitFor(() -> cleared[0]);
		assertEquals(0, loader.obtainDiskCacheSize());
		server.server.stop(0);
	}

	@Test
	public void emoticonTokensBecomeImages() {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		edit.setText("好");
		// Emoticon index 2 is written as the token [/3].
		FunctionTools.AppendEmoticon(edit, 2, RuntimeEnvironment.getApplication());
		assertEquals("好[/3]", edit.getText().toString());
		assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);

		TextView text = new TextView(RuntimeEnvironment.getApplication());
		FunctionTools.AppendEmoticonText(text, "早[/1]上[/88]好", RuntimeEnvironment.getApplication());
		Spanned shown = (Spanned) text.getText();
		assertEquals("早[/1]上[/88]好", shown.toString());
		ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		assertEquals(1, shown.getSpanStart(spans[0]));
		// 早 sits at 0 and [/1] spans 1 to 4, then 上 is at 5, so [/88] starts at 6.
		assertEquals(6, shown.getSpanStart(spans[1]));

		// a ']' with no '[' before it stays text
		text.setText("");
		FunctionTools.AppendEmoticonText(text, "好]的[/1]", RuntimeEnvironment.getApplication());
		assertEquals("好]的[/1]", text.getText().toString());
		// The stray ']' gets no span; only [/1] becomes an image.
		assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
	}

	@Test
	public void freeSpaceIsInMegabytesAndSavedBitmapsAreScaled() throws Exception {
		freeBlocks(50000);
		// 50000 blocks of 4096 bytes is 204800000 bytes, and integer division by 1048576 gives
		// 195.
		assertEquals(50000 * 4096 / (1024 * 1024), FunctionTools.freeSpaceOnSd());

		String url = "http://app.campus.example/p/wide.jpg";
		Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		// The 400x200 bitmap is saved with its longer side at 100, so the file is 100x50.
		Bitmap saved = FunctionTools.saveBmpToSd(wide, url, 100);
		assertEquals(100, saved.getWidth());
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(FunctionTools.convertUrlToFileName(url), bounds);
		assertEquals(100, bounds.outWidth);
		assertEquals(50, bounds.outHeight);

		freeBlocks(5000);
		// With 5000 blocks, only 19 megabytes are free, and saveBmpToSd returns null.
		assertNull(FunctionTools.saveBmpToSd(wide, url, 100));

		// a photo turned upright stays where it was, scaled to the width asked
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		write(photo, png(400, 200, Color.BLUE));
		// The 400x200 file comes back 50x100: its sides swap and the longer side becomes 100.
		// bounds still has inJustDecodeBounds set, so only the size is read.
		FunctionTools.rectifyPhoto(photo.getPath(), 100);
		BitmapFactory.decodeFile(photo.getPath(), bounds);
		assertEquals(50, bounds.outWidth);
		assertEquals(100, bounds.outHeight);
	}

	@Test
	public void imagesConvertAndCropToFill() throws Exception {
		// A bytes to drawable to bitmap round trip keeps the pixels.
		Bitmap back = ImageUtil.drawable2Bitmap(ImageUtil.bytes2Drawable(png(8, 6, Color.RED)));
		assertEquals(Color.RED, back.getPixel(4, 3));

		File wide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
		write(wide, png(400, 200, Color.BLUE));
		Bitmap square = ImageUtil.bitmapFromFileCrop(wide.getPath(), 100, 100);
		assertEquals(100, square.getWidth());
		assertEquals(100, square.getHeight());

		// a photo whose sample size rounds up is still filled, and cropped in its middle even
		// where both sides round up to the same scale
		Bitmap photo = Bitmap.createBitmap(200, 101, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		Canvas canvas = new Canvas(photo);
		// The green band covers x 30 to 170 with red on each side, so any 101-pixel-wide window
		// that starts between 30 and 69 is all green.
		canvas.clipRect(30, 0, 170, 101);
		canvas.drawColor(Color.GREEN);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		write(wide, bytes.toByteArray());
		square = ImageUtil.bitmapFromFileCrop(wide.getPath(), 100, 100);
		assertEquals(100, square.getWidth());
		assertEquals(100, square.getHeight());
		// Green at both edges shows that the square came from the middle of the picture and not
		// from its left or right side.
		assertEquals(Color.GREEN, square.getPixel(0, 50));
		assertEquals(Color.GREEN, square.getPixel(99, 50));

		// A tall 350x700 picture is cropped to the square as well.
		write(wide, png(350, 700, Color.BLUE));
		square = ImageUtil.bitmapFromFileCrop(wide.getPath(), 100, 100);
		assertEquals(100, square.getWidth());
		assertEquals(100, square.getHeight());
		// a square photo already the target's shape comes back whole, not recycled
		write(wide, png(400, 400, Color.BLUE));
		assertFalse(ImageUtil.bitmapFromFileCrop(wide.getPath(), 100, 100).isRecycled());
	}

	@Test
	public void fileWritesTellOfATargetThatCannotBeOpened() throws Exception {
		// Using a plain file as the parent folder makes the child path impossible to open, and
		// both writes must throw IOException.
		File notADirectory = File.createTempFile("plain", null);
		String inside = new File(notADirectory, "data.txt").getPath();
		assertThrows(IOException.class, () -> FileUtil.write2File("数据", inside, false));
		assertThrows(IOException.class, () -> FileUtil.inputStream2File(new ByteArrayInputStream(new byte[3]), inside));
		// A missing folder must not make saveMyBitmap throw; the call returning is all that is
		// checked.
		FunctionTools.saveMyBitmap("/no/such/folder/head", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void getDateReadsDayAndMonthBackInOrder() {
		Calendar march5 = Calendar.getInstance();
		march5.set(2026, Calendar.MARCH, 5, 8, 30, 0);
		// The time is passed as epoch milliseconds in a decimal string.
		Date date = FunctionTools.getDate("" + march5.getTimeInMillis());
		Calendar read = Calendar.getInstance();
		read.setTime(date);
		// Calendar months count from zero, so the check uses the Calendar.MARCH constant rather
		// than 3.
		assertEquals(Calendar.MARCH, read.get(Calendar.MONTH));
		assertEquals(5, read.get(Calendar.DAY_OF_MONTH));
	}
}
