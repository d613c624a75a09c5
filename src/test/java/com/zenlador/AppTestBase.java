/*
 * Base class for the app's tests. One CampusServer is started when the class is initialised and
 * kept in a static field. Before each test the server is started again and the logged-in user is
 * cleared. Helpers build the main screen without its welcome view, store a login for the app to
 * find at start, and run the main looper.
 */
package com.zenlador;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import campus.CampusServer;

import com.zenlador.activity.MainActivity;
import com.zenlador.model.UserModel;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Base of the app's tests: the server stand-in runs (its start points the app at it before
 * Robolectric creates the app) and is pointed at and seeded afresh for each test.
 */
public abstract class AppTestBase {
	/**
	 * Holds the result of the first start; resetServer discards the result of its own start call,
	 * so tests always reach the server through this field.
	 */
	protected static final CampusServer server;

	static {
		try {
			server = CampusServer.start();
		} catch (Exception e) {
			// A static initialiser cannot throw a checked exception, so a start failure is
			// rethrown wrapped and fails class loading.
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void resetServer() throws Exception {
		CampusServer.start();
		// Clears the logged-in user so that no test sees one left over from an earlier test.
		SXYApplication.loginUser = null;
	}

	/** The main screen, past its welcome view. */
	protected static MainActivity mainScreen() {
		// The "no_welcome" extra makes the screen open on its content, not on the welcome view.
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("no_welcome", true))
				.setup().get();
	}

	/** A login kept from an earlier start of the app. */
	protected static void storeLogin(String mobile, String password) {
		UserModel stored = new UserModel();
		stored.isLogin = true;
		stored.mobile = mobile;
		stored.userPwd = password;
		// Persists the login through UserModel.store, where the app's start reads it as an earlier
		// session.
		stored.store();
	}

	protected static void idle(long millis) {
		// Runs main-looper tasks that fall due within the given time, advancing the looper clock;
		// idle(0) runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
