/*
 * Starts the app the way a user would and records what it shows. It renders the home page and,
 * after a click on the second tab, the personal center. For each screen it writes a PNG and a text
 * file listing the visible texts, and it prints the texts. The main looper is run for fixed times,
 * and one wait uses real time, because server answers arrive on other threads.
 */
package com.zenlador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import campus.CampusServer;

import com.selterio.net.NetLayerTest;
import com.zenlador.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;

import org.beltaza.school.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): starts the server stand-in, lets Robolectric create SXYApplication
 * from the manifest, starts MainActivity, passes the welcome view and writes screenshots of the
 * home page and the personal center, with the texts on screen, to target/screens/. The screen is
 * a 360x640 dp phone's, so the home page shows all four tiles. Not part of the plain test run:
 * {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	static {
		try {
			// Started once when the class is initialised; an IOException becomes an
			// IllegalStateException, which fails class loading.
			CampusServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void start() throws Exception {
		// the native runtime sets up its JNI constants on this thread before the app's threads can race to
		// do it (a race there aborts the JVM)
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
		// No "no_welcome" extra is given, so the welcome view shows first; the four seconds of
		// looper time that follow pass it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Waits until at least one visible TextView has text, which shows that the content has
		// appeared.
		NetLayerTest.waitFor(() -> texts(main.getWindow().getDecorView()).length() > 0);
		// Gives the remaining server answers a second of real time to arrive, then runs whatever
		// they posted to the main looper.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		screen(main, "homepage");
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_page);
		// The tab at index 1 opens the personal center.
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		screen(main, "personal_center");
	}

	static void screen(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// Sized to the laid-out decor view; Bitmap.createBitmap throws if either side is 0, so the
		// view must have been measured and laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String texts = texts(root);
		// Written as UTF-8 so the Chinese texts come out intact.
		try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
			out.print(texts);
		}
		System.out.println("== " + name + " (target/screens/" + name + ".png)\n" + texts);
	}

	/** The texts of the visible TextViews, one a line. */
	static String texts(View view) {
		// A view that is not VISIBLE contributes nothing, and neither does anything beneath it.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// isShown also checks the view's ancestors, and empty texts are skipped, so only text
			// a user could see is listed.
			return text.length() > 0 && view.isShown() ? text + "\n" : "";
		}
		StringBuilder sb = new StringBuilder();
		// Views that are neither TextViews nor groups contribute an empty string.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				sb.append(texts(group.getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
