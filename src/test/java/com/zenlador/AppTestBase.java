package com.zenlador;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import campus.CampusServer;

import java.time.Duration;

import org.junit.Before;

/**
 * Base of the app's tests: the server stand-in runs (its start points the app at it before
 * Robolectric creates the app) and is pointed at and seeded afresh for each test.
 */
public abstract class AppTestBase {
	protected static final CampusServer server;

	static {
		try {
			server = CampusServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void resetServer() throws Exception {
		CampusServer.start();
		SXYApplication.loginUser = null;
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
