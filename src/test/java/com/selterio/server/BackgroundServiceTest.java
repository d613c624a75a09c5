/*
 * Drives BackgroundService under Robolectric and watches its "gotoclient" broadcasts, whose
 * "gotoaction" extra the tests collect as numbers. Covered here are the client broadcast sent on
 * create, uploadFile's multipart request and how it reads success and failure JSON, cookies kept
 * from a response and sent on a later request through Apache HttpClient types, and PicDlSyncTask
 * fetching a picture, fitting it to the configured screen and saving it. EchoServer and waitFor
 * come from NetLayerTest.
 */
package com.selterio.server;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.selterio.mould.BaseApp;
import com.selterio.net.NetLayerTest.EchoServer;
import com.selterio.tools.FunctionTools;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundServiceTest {

	/**
	 * The receiver is registered before the service is built, so the broadcast sent during create
	 * is not missed; an intent without the extra is recorded as -1.
	 */
	static List<Integer> clientEvents() {
		List<Integer> events = new ArrayList<Integer>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				events.add(intent.getIntExtra("gotoaction", -1));
			}
		}, new IntentFilter("gotoclient"));
		return events;
	}

	@Test
	public void startsByAskingTheClientAndUploadsFiles() throws Exception {
		List<Integer> events = clientEvents();
		BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
		// Action 0 is broadcast as soon as the service is created.
		waitFor(() -> events.contains(0));

		EchoServer server = new EchoServer();
		server.answer = ("{\"flag\":\"success\",\"info\":\"上传成功\",\"data\":{\"data\":"
				+ "{\"id\":\"7\",\"url\":\"http://files.example/a.jpg\",\"width\":640,\"height\":480}}}").getBytes("UTF-8");
		byte[] photo = { 1, 2, 3, 4, 5 };
		// On success the url, width and height are joined by # and the id follows a |.
		assertEquals("http://files.example/a.jpg#640#480|7",
				service.uploadFile(photo, server.url("/upload"), "a.jpg", "photo"));
		String body = new String(server.body, "ISO-8859-1");
		assertTrue(body.contains("name=\"photo\"; filename=\"a.jpg\""));
		// The photo bytes must be followed directly by the CRLF and the closing boundary, with
		// nothing added after them.
		assertTrue(body.contains(new String(photo, "ISO-8859-1") + "\r\n--"));

		server.answer = "{\"flag\":\"fail\",\"info\":\"文件太大\"}".getBytes("UTF-8");
		// A "fail" flag makes uploadFile return null, broadcast action 21 and show the reply's
		// info text as a toast.
		assertEquals(null, service.uploadFile(photo, server.url("/upload"), "a.jpg", "photo"));
		waitFor(() -> events.contains(21));
		assertEquals("文件太大", ShadowToast.getTextOfLatestToast());
		server.server.stop(0);

		// a voice that could not be sent is told on the main thread
		service.PostFileToService(1, "spx");
		waitFor(() -> "语音传输失败，请重新发送".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void cookiesAreKeptAndSentBack() {
		BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		// The saved cookie must come back in the request's cookie header as name=value followed by
		// ';'.
		response.addHeader("Set-Cookie", "sid=abc123; Path=/");
		service.SaveCookies(response);
		HttpPost post = new HttpPost("http://app.campus.example/");
		service.AddCookies(post);
		String cookie = post.getFirstHeader("cookie").getValue();
		assertTrue(cookie, cookie.contains("sid=abc123;"));
	}

	/**
	 * The qualifiers give a 100 by 120 pixel screen at mdpi, which the scaling below fits to.
	 */
	@Test
	@Config(qualifiers = "w100dp-h120dp-mdpi")
	public void pictureDownloadIsScaledToTheScreenAndSaved() throws Exception {
		// 50000 free blocks leave enough external storage space for the save to go ahead.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 50000, 50000);
		List<Integer> events = clientEvents();
		BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
		// A 60x480 picture is four times the 120-pixel screen height, so fitting it gives 15x120.
		Bitmap tall = Bitmap.createBitmap(60, 480, Bitmap.Config.ARGB_8888);
		tall.eraseColor(Color.MAGENTA);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		tall.compress(Bitmap.CompressFormat.PNG, 100, png);
		EchoServer server = new EchoServer();
		server.answer = png.toByteArray();
		String url = server.url("/p/tall.jpg");

		// PicDlSyncTask is an inner class, so it needs the service instance to create it.
		BackgroundService.PicDlSyncTask task = service.new PicDlSyncTask();
		task.SetPicUrl(url);
		task.SetPicHeight(480);
		task.execute();
		// The save is done once action 15 has been broadcast.
		waitFor(() -> events.contains(15));
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(FunctionTools.convertUrlToFileName(url), bounds);
		// decoded and fitted to the 100x120 screen (15x120), then saved at 100 on its longer side
		assertEquals(100, bounds.outHeight);
		// Fitting 15x120 into 100 on the longer side gives a width of 12.5, so 12 or 13 both pass.
		assertEquals(12.5, bounds.outWidth, 0.5);
		server.server.stop(0);
	}
}
