/*
 * Exercises the download service the way the app uses it: NetConnectManager only queues a service
 * intent, and each test takes that intent and runs it on a DownloadService built by Robolectric,
 * then reads the state broadcasts. The shared EchoServer serves the file, and its hold latch
 * stalls the reply halfway so the test can act while a transfer is still running. The first test
 * checks that a second request for the same url is refused while the first runs, that progress is
 * reported, and that the file arrives whole in the Download folder. The second checks that a
 * cancel ends the transfer before it completes.
 */
package com.selterio.net;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.selterio.mould.BaseApp;
import com.selterio.net.NetLayerTest.EchoServer;
import com.selterio.net.download.DownloadService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DownloadServiceTest {

	@Test
	public void downloadWritesTheFileReportsProgressAndRefusesTheSameUrlTwice() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// the device's Download folder
		new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
		EchoServer server = new EchoServer();
		byte[] body = new byte[200000];
		for (int i = 0; i < body.length; i++) {
			// i % 251 makes the bytes cycle through 0..250, so a chunk written twice or at the
			// wrong offset would fail the byte-for-byte comparison at the end.
			body[i] = (byte) (i % 251);
		}
		server.answer = body;
		// With the latch set, the server sends the first 100000 bytes and then waits, so the task
		// is still running when the same url is asked for again.
		server.hold = new CountDownLatch(1);
		List<Integer> states = new ArrayList<Integer>();
		List<TaskState> taskStates = new ArrayList<TaskState>();
		// Both lists get one entry per broadcast, so an index found in states also picks the
		// matching TaskState.
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				states.add(intent.getIntExtra(NetConstants.STATE, -1));
				taskStates.add(intent.getParcelableExtra(NetConstants.TASK_STATE));
			}
		}, new IntentFilter(NetConstants.BROADCAST_ACTION_DOWNLOAD));

		String url = server.url("/files/timetable.pdf");
		NetConnectManager.download(app, url);
		// Under Robolectric the started service does not run by itself; the queued intent is taken
		// and delivered here, with start id 1 for the first command.
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		waitFor(() -> states.contains(NetConstants.STATE_START_TASK));

		NetConnectManager.download(app, url);
		// The same service instance gets the second command, so it sees the first task still
		// registered and answers with STATE_TASK_EXISTS.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		waitFor(() -> states.contains(NetConstants.STATE_TASK_EXISTS));

		// Keeps the transfer stalled for over a second before releasing it, leaving time for the
		// executing broadcast that is asserted below.
		Thread.sleep(1100);
		server.hold.countDown();
		waitFor(() -> states.contains(NetConstants.STATE_FINISH_TASK));
		assertTrue(states.contains(NetConstants.STATE_TASK_EXECUTING));
		// indexOf finds the first finish broadcast; its TaskState has the same index in the
		// parallel list.
		TaskState finished = taskStates.get(states.indexOf(NetConstants.STATE_FINISH_TASK));
		// The reported size must equal all 200000 bytes, not only the first half sent before the
		// hold.
		assertEquals(body.length, finished.downloadSize.get());
		File file = new File(Environment.getExternalStorageDirectory(), "Download/timetable.pdf");
		assertEquals(file.getPath(), finished.task.getFilePath());
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		server.server.stop(0);
	}

	@Test
	public void cancelStopsARunningDownload() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
		EchoServer server = new EchoServer();
		// Only the first 50000 of these 100000 bytes go out before the hold.
		server.answer = new byte[100000];
		server.hold = new CountDownLatch(1);
		List<Integer> states = new ArrayList<Integer>();
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				states.add(intent.getIntExtra(NetConstants.STATE, -1));
			}
		}, new IntentFilter(NetConstants.BROADCAST_ACTION_DOWNLOAD));

		String url = server.url("/files/big.zip");
		NetConnectManager.download(app, url);
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		waitFor(() -> states.contains(NetConstants.STATE_START_TASK));
		// The cancel is delivered while the server is still holding the second half of the body.
		NetConnectManager.cancelDownload(app, url);
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		server.hold.countDown();
		// The pause and the looper idle give any late broadcast time to be delivered before the
		// list is checked.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Only the start broadcast may appear; an executing or finish state would mean the cancel
		// did not stop the task.
		assertEquals(List.of(NetConstants.STATE_START_TASK), states);
		// A file shorter than the full body shows that writing stopped before the held second half
		// was received.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/big.zip").length() < 100000);
		server.server.stop(0);
	}
}
