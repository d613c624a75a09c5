/*
 * Tests the request layer against a real HTTP server on the loopback interface: GET and POST
 * through NetConnectManager with listener callbacks, failures from error statuses and refused
 * connections, default url schemes, and multipart upload through UploadService. EchoServer and
 * waitFor are shared with the other test classes. waitFor both polls and pumps the paused
 * Robolectric main looper, and callbacks posted to the main thread only run during those pumps.
 * Recorder keeps the listener events in order and notes whether every one arrived on the main
 * thread. Each test gets a fresh server in setUp, and tearDown stops it.
 */
package com.selterio.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.selterio.mould.BaseApp;
import com.selterio.net.error.IOError;
import com.selterio.net.error.NetError;
import com.selterio.net.request.BaseMethod;
import com.selterio.net.request.GetMethod;
import com.selterio.net.request.NetRequestListener;
import com.selterio.net.upload.UploadService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class NetLayerTest {

	/**
	 * A loopback server that records the last request and answers with the set status and body;
	 * while {@link #hold} is set it sends half of the body and waits for it before the rest.
	 */
	public static class EchoServer {
		public final HttpServer server;
		/**
		 * These fields are written on the server's handler thread and read by the test thread,
		 * which is why they are volatile.
		 */
		public volatile String method, query, contentType;
		public volatile byte[] body;
		public volatile long contentLength;
		public volatile int status = 200;
		public volatile byte[] answer = "ok".getBytes();
		public volatile java.util.concurrent.CountDownLatch hold;

		public EchoServer() throws Exception {
			// Port 0 lets the system pick a free port; url() reads the actual port back from the
			// bound address.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				method = exchange.getRequestMethod();
				query = exchange.getRequestURI().getRawQuery();
				contentType = exchange.getRequestHeaders().getFirst("Content-Type");
				String length = exchange.getRequestHeaders().getFirst("Content-Length");
				// A request without a Content-Length header is recorded as -1.
				contentLength = length == null ? -1 : Long.parseLong(length);
				body = exchange.getRequestBody().readAllBytes();
				// The answer and latch are copied once per request, so a change made by the test
				// mid-reply cannot split one response between two values.
				byte[] bytes = answer;
				java.util.concurrent.CountDownLatch latch = hold;
				// The length is sent up front, so the client knows the full size even while only
				// half has arrived.
				exchange.sendResponseHeaders(status, bytes.length);
				// Without a latch nothing is sent before the wait and the whole body goes in the
				// second write; with one, a 200000-byte answer is sent as 100000 bytes, a pause,
				// then 100000 more.
				int half = latch == null ? 0 : bytes.length / 2;
				exchange.getResponseBody().write(bytes, 0, half);
				// The flush pushes the first half to the client before the handler blocks on the
				// latch.
				exchange.getResponseBody().flush();
				try {
					if (latch != null) {
						latch.await();
					}
					exchange.getResponseBody().write(bytes, half, bytes.length - half);
				} catch (Exception e) {
					// the client went away
				}
				exchange.close();
			});
			// No executor is set, so requests are handled one at a time on the server's own
			// thread; a held request delays all the others queued behind it.
			server.start();
		}

		public String url(String path) {
			return "http://127.0.0.1:" + server.getAddress().getPort() + path;
		}
	}

	/**
	 * Polls every 20 ms for up to 10 seconds, idling the main looper on each pass so main-thread
	 * callbacks get a chance to run, and fails with "timed out" if the condition is still false
	 * after one last check.
	 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Collects the listener calls as the words start, failure and finish, and keeps the last
	 * result or error.
	 */
	static class Recorder implements NetRequestListener {
		final List<String> events = new ArrayList<String>();
		String result;
		NetError error;
		boolean onMainThread = true;

		void record(String event) {
			// The &= makes one callback off the main thread leave the flag false for good.
			onMainThread &= Looper.myLooper() == Looper.getMainLooper();
			events.add(event);
		}
		public void onStartRequest(BaseMethod obj) { record("start"); }
		public void onFailure(BaseMethod obj, NetError e) { error = e; record("failure"); }
		public void onFinish(BaseMethod obj, String r) { result = r; record("finish"); }
	}

	EchoServer server;

	@Before
	public void setUp() throws Exception {
		server = new EchoServer();
	}

	@After
	public void tearDown() {
		server.server.stop(0);
	}

	static HashMap<String, String> params() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The space, plus, ampersand and non-ASCII characters only reach the server intact if each
		// one is percent-encoded; an unescaped & would split the pair in two.
		params.put("name", "张 三+&x");
		params.put("id", "7");
		return params;
	}

	/**
	 * Splits a form string on & and each pair at its first =, then URL-decodes both sides, so +
	 * becomes a space again; every pair is expected to contain an =.
	 */
	static HashMap<String, String> decode(String form) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return map;
	}

	@Test
	public void getSendsEncodedQueryAndReportsBodyOnMainThread() throws Exception {
		// A non-ASCII answer checks that the response body is decoded as UTF-8.
		server.answer = "答复".getBytes("UTF-8");
		Recorder recorder = new Recorder();
		NetConnectManager.doGet(server.url("/get"), params(), recorder);
		waitFor(() -> recorder.events.size() == 2);

		assertEquals("GET", server.method);
		// Compared as maps, because HashMap gives no fixed parameter order.
		assertEquals(params(), decode(server.query));
		assertEquals(List.of("start", "finish"), recorder.events);
		assertEquals("答复", recorder.result);
		assertTrue(recorder.onMainThread);

		// a user with no session id: the value goes as the text "null"
		HashMap<String, String> noSession = new HashMap<String, String>();
		noSession.put("sid", null);
		Recorder unset = new Recorder();
		NetConnectManager.doGet(server.url("/get"), noSession, unset);
		waitFor(() -> unset.events.size() == 2);
		assertEquals("sid=null", server.query);
		assertEquals(List.of("start", "finish"), unset.events);

		// eleven at once while the server holds them: the eleventh waits for a free thread
		server.hold = new java.util.concurrent.CountDownLatch(1);
		List<Recorder> many = new ArrayList<Recorder>();
		try {
			for (int i = 0; i < 11; i++) {
				many.add(new Recorder());
				NetConnectManager.doGet(server.url("/get"), many.get(i));
			}
		} finally {
			// The finally releases the latch even if a call throws, so the server thread is never
			// left blocked.
			server.hold.countDown();
		}
		waitFor(() -> many.stream().allMatch(r -> r.events.size() == 2));
		// The eleventh request, which had to wait for a free thread, still receives the full
		// answer.
		assertEquals("答复", many.get(10).result);
		// a secure address keeps its scheme; one with none is sent over http
		assertEquals("https://app.campus.example/a", new GetMethod("https://app.campus.example/a").getUrl());
		// TaskModel applies the same rule as GetMethod and keeps the https scheme.
		assertEquals("https://app.campus.example/f.apk", new TaskModel("https://app.campus.example/f.apk").getUrl());
		assertEquals("http://app.campus.example/a", new GetMethod("app.campus.example/a").getUrl());
	}

	@Test
	public void postSendsParametersAsBody() throws Exception {
		Recorder recorder = new Recorder();
		NetConnectManager.doPost(server.url("/post"), params(), recorder);
		waitFor(() -> recorder.events.size() == 2);

		assertEquals("POST", server.method);
		// A POST carries no query string; the parameters travel only in the body.
		assertNull(server.query);
		assertEquals(params(), decode(new String(server.body, "UTF-8")));
		assertEquals("ok", recorder.result);
	}

	@Test
	public void refusedConnectionAndErrorStatusGiveIOError() throws Exception {
		// A 500 reply still has a body, yet it must be reported as failure rather than finish.
		server.status = 500;
		Recorder errorAnswer = new Recorder();
		NetConnectManager.doGet(server.url("/broken"), errorAnswer);
		waitFor(() -> errorAnswer.events.size() == 2);
		assertEquals(List.of("start", "failure"), errorAnswer.events);
		assertTrue(errorAnswer.error instanceof IOError);

		String closed = server.url("/");
		// The server is stopped before the request, so the same port now refuses the connection.
		server.server.stop(0);
		Recorder refused = new Recorder();
		NetConnectManager.doGet(closed, refused);
		waitFor(() -> refused.events.size() == 2);
		assertEquals(List.of("start", "failure"), refused.events);
		assertTrue(refused.error instanceof IOError);
	}

	@Test
	public void uploadSendsMultipartAndBroadcastsStartAndFinish() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File file = new File(app.getCacheDir(), "photo.jpg");
		byte[] bytes = new byte[3000];
		for (int i = 0; i < bytes.length; i++) {
			// i * 7 cast to byte yields values above 127 as well, which only survive if the file
			// is copied byte for byte.
			bytes[i] = (byte) (i * 7);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		server.answer = "{\"srcs\":[\"a.jpg\"]}".getBytes();
		List<Intent> broadcasts = new ArrayList<Intent>();
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		}, new IntentFilter(NetConstants.BROADCAST_ACTION_UPLOAD));

		LinkedList<FormFile> files = new LinkedList<FormFile>();
		files.add(new FormFile("head_file", file.getPath()));
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("user_id", "12");
		NetConnectManager.upload(app, server.url("/upload"), files, fields);
		// The upload intent is taken from the queue and run on a UploadService built by hand.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
		waitFor(() -> broadcasts.size() == 2);

		assertEquals(NetConstants.STATE_START_TASK, broadcasts.get(0).getIntExtra(NetConstants.STATE, -1));
		Intent finish = broadcasts.get(1);
		assertEquals(NetConstants.STATE_FINISH_TASK, finish.getIntExtra(NetConstants.STATE, -1));
		TaskState state = finish.getParcelableExtra(NetConstants.TASK_STATE);
		assertEquals("{\"srcs\":[\"a.jpg\"]}", state.result);
		assertEquals(server.url("/upload"), state.task.url);

		// The declared Content-Length must match the bytes actually sent, so the multipart length
		// is computed correctly before sending.
		assertEquals(server.body.length, server.contentLength);
		// The boundary is everything after "boundary=", which is 9 characters long.
		String boundary = server.contentType.substring(server.contentType.indexOf("boundary=") + 9);
		// ISO-8859-1 maps each byte to one char and back, so binary file data survives the trip
		// through a String.
		String body = new String(server.body, "ISO-8859-1");
		// Splitting on the boundary marker gives an empty preamble, then the user_id field, then
		// the file, and finally the "--\r\n" that closes the body.
		String[] parts = body.split("--" + boundary);
		assertEquals("--\r\n", parts[parts.length - 1]);
		assertTrue(parts[1].contains("name=\"user_id\"\r\n\r\n12\r\n"));
		assertTrue(parts[2].contains("name=\"head_file\";filename=\"photo.jpg\""));
		// The file data lies between the blank line after the part headers and the CRLF that comes
		// before the next boundary.
		String data = parts[2].substring(parts[2].indexOf("\r\n\r\n") + 4, parts[2].length() - 2);
		assertArrayEquals(bytes, data.getBytes("ISO-8859-1"));
	}
}
