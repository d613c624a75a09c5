/*
 * Robolectric tests for BaseActivity under BaseApp. One checks that activities join
 * BaseApp.activityList when created and leave it when finished or destroyed. The other checks the
 * gotoserver broadcasts sent directly and from a dialog's positive button, and that none go out
 * without a network.
 */
package com.selterio.mould;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class BaseActivityTest {

	/**
	 * A subclass, so removeActivity can be shown to match by exact class name and leave this one
	 * alone.
	 */
	public static class Chat extends BaseActivity {
	}

	@Test
	public void activitiesJoinTheListAndLeaveItWhenFinished() {
		BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
		Chat chat = Robolectric.buildActivity(Chat.class).setup().get();
		BaseActivity newest = Robolectric.buildActivity(BaseActivity.class).setup().get();
		assertEquals(List.of(first, chat, newest), BaseApp.activityList);

		// The name matches exactly, so chat, a subclass, is untouched; of the two BaseActivity
		// instances only the newest is finished.
		chat.removeActivity(BaseActivity.class.getName());
		assertTrue(newest.isFinishing());
		assertFalse(first.isFinishing());
		assertEquals(List.of(first, chat), BaseApp.activityList);

		// exitLogin finishes every tracked activity, whatever its class.
		first.exitLogin();
		assertTrue(first.isFinishing() && chat.isFinishing());
		assertTrue(BaseApp.activityList.isEmpty());

		// destroyed by the system without finishing, as on rotation
		Robolectric.buildActivity(Chat.class).setup().destroy();
		assertTrue(BaseApp.activityList.isEmpty());
	}

	@Test
	public void broadcastsToTheServerAndThePayDialogSendsEvent90() {
		Context app = RuntimeEnvironment.getApplication();
		List<Intent> sent = new ArrayList<Intent>();
		// Collects every gotoserver broadcast so the test can count what was sent.
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				sent.add(intent);
			}
		}, new IntentFilter("gotoserver"));
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

		activity.MakeBroadcastToServer(2, "13800000001");
		// Dialog id 11 sends action 90 with the given content from its positive button; id 12 has
		// no dialog and gives null.
		Dialog dialog = activity.CreateDialog(11, "icon_pack_3");
		dialog.show();
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Broadcasts are delivered on the main looper, so it must be idled before counting.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, sent.size());
		assertEquals(2, sent.get(0).getIntExtra("gotoaction", -1));
		assertEquals("13800000001", sent.get(0).getStringExtra("gotocontent"));
		assertEquals(90, sent.get(1).getIntExtra("gotoaction", -1));
		assertEquals("icon_pack_3", sent.get(1).getStringExtra("gotocontent"));
		assertEquals(null, activity.CreateDialog(12, "x"));

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile and Wi-Fi are both marked disconnected, so the network check fails and
		// MakeBroadcastToServer only shows a toast; the count stays at 2.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		activity.MakeBroadcastToServer(2, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, sent.size());
		assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
	}
}
