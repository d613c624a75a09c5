/*
 * Robolectric tests for BaseTalk inside a chat activity: toolbar switching and panels, emoticon
 * input and whole-code deletion, sending picked and captured photos, and voice playback through
 * Speex followed by the voice upload broadcast. Messages are seen as gotoserver broadcasts, and
 * the main looper is idled after each action because delivery and callbacks are posted there.
 * Native graphics mode lets bitmaps be created, compressed and decoded for real.
 */
package com.selterio.mould;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseTalkTest {

	/** A chat screen as BaseTalk's callers build it: the toolbar as its content, results forwarded. */
	public static class ChatActivity extends BaseActivity {
		/**
		 * Created in onCreate, so it exists as soon as the activity is set up.
		 */
		BaseTalk talk;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			talk = new BaseTalk(this, "gotoclient");
			// The peer account; it appears as the last field of sent photo content.
			talk.mPersonAccount = "bob";
			// The toolbar view becomes the whole content view, so its buttons are laid out and can
			// be clicked.
			setContentView(talk.initViewParam(null, null, 3));
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Forwarding is required because picked and captured photos reach BaseTalk only
			// through this call.
			talk.onActivityResult(requestCode, resultCode, data);
		}
	}

	static ChatActivity chat() {
		return Robolectric.buildActivity(ChatActivity.class).setup().get();
	}

	static List<Intent> toServer() {
		// Each call registers a new receiver with its own list, so each test counts only what it
		// sent.
		List<Intent> sent = new ArrayList<Intent>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				sent.add(intent);
			}
		}, new android.content.IntentFilter("gotoserver"));
		return sent;
	}

	static void idle() {
		// Runs every task posted to the main looper, including broadcast delivery and posted
		// callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void toolbarSwitchesInputAndTogglesPanels() {
		ChatActivity chat = chat();
		BaseTalk talk = chat.talk;
		// The voice button toggles between typing and press-to-talk, swapping its own icon between
		// key and voice.
		talk.Talk_Voice_btn.performClick();
		assertEquals(View.GONE, talk.Talk_edit.getVisibility());
		assertEquals(View.VISIBLE, talk.Talk_Press_lay.getVisibility());
		assertEquals(R.drawable.icon_key, shadowOf(talk.Talk_Voice_btn.getBackground()).getCreatedFromResId());
		talk.Talk_Voice_btn.performClick();
		assertEquals(View.VISIBLE, talk.Talk_edit.getVisibility());
		assertEquals(R.drawable.icon_voice, shadowOf(talk.Talk_Voice_btn.getBackground()).getCreatedFromResId());

		// isOpenBrow reports the bottom panels: it is true once they are opened and false again
		// after offBrow.
		assertFalse(talk.isOpenBrow());
		talk.Talk_Icon_btn.performClick();
		assertEquals(View.VISIBLE, talk.aIconLay.getVisibility());
		assertEquals(View.VISIBLE, talk.aIconCtrlLay.getVisibility());
		talk.Talk_more_btn.performClick();
		assertEquals(View.VISIBLE, talk.aMoreControlLay.getVisibility());
		assertTrue(talk.isOpenBrow());
		talk.offBrow();
		assertFalse(talk.isOpenBrow());
		assertEquals(View.GONE, talk.aIconCtrlLay.getVisibility());

		// With talkType 1 the more button opens the emoticon layout instead of the more controls,
		// and the icon button then closes it.
		talk.talkType = 1;
		talk.Talk_more_btn.performClick();
		assertEquals(View.VISIBLE, talk.aIconLay.getVisibility());
		assertEquals(View.GONE, talk.aMoreControlLay.getVisibility());
		talk.Talk_Icon_btn.performClick();
		assertEquals(View.GONE, talk.aIconLay.getVisibility());
	}

	@Test
	public void emoticonsAreTypedAndDeletedWhole() {
		ChatActivity chat = chat();
		BaseTalk talk = chat.talk;
		GridView grid = talk.aIconGrid;
		talk.Talk_Icon_btn.performClick();
		// Idling lets the grid lay out before its children and width are measured.
		idle();
		assertEquals(88, grid.getAdapter().getCount());
		// 30 columns of a seventh of the screen each make the grid wider than the screen; 3 rows
		// of 30 leave room for all 88 cells.
		assertEquals(30, grid.getNumColumns());
		assertEquals(30 * BaseApp.screenW / 7, grid.getWidth());
		assertEquals(BaseApp.screenW / 7, grid.getColumnWidth(), 1);
		// all 88 cells shown: 3 rows of 30
		assertEquals(88, grid.getChildCount());

		EditText edit = talk.Talk_edit;
		edit.setText("ab");
		// Cell positions start at 0 but codes start at 1: cell 0 types [/1] and cell 44 types
		// [/45], each shown by an ImageSpan.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(44), 44, 44);
		assertEquals("ab[/1][/45]", edit.getText().toString());
		assertEquals(2, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);

		// Delete removes a trailing code whole and leaves earlier spans in place; plain text goes
		// one character at a time.
		talk.Talk_del_btn.performClick();
		assertEquals("ab[/1]", edit.getText().toString());
		ImageSpan[] kept = edit.getText().getSpans(0, edit.length(), ImageSpan.class);
		assertEquals(1, kept.length);
		assertEquals(2, edit.getText().getSpanStart(kept[0]));
		talk.Talk_del_btn.performClick();
		assertEquals("ab", edit.getText().toString());
		talk.Talk_del_btn.performClick();
		assertEquals("a", edit.getText().toString());
		// A code set as plain text, with no span, is still removed whole, so deletion goes by the
		// text pattern rather than the span.
		edit.setText("[/7]");
		talk.Talk_del_btn.performClick();
		assertEquals("", edit.getText().toString());

		// the animation tab, whose icons are not in this package, shows an empty grid
		talk.Talk_movie_btn.performClick();
		idle();
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void photosAreSavedAndSentToTheServer() throws Exception {
		// Storage must look mounted with free space, and the YOYOU folder must exist, for photos
		// to be saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 50000, 50000);
		new File(Environment.getExternalStorageDirectory(), "YOYOU").mkdirs();
		List<Intent> sent = toServer();
		ChatActivity chat = chat();
		BaseTalk talk = chat.talk;

		talk.Talk_selPic.performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Bitmap picked = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		// A picker result carrying a bitmap in the data extra is written to a file and sent as
		// action 71 with content path|photo.jpg|peer account.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		idle();
		String content = sent.get(0).getStringExtra("gotocontent");
		assertEquals(71, sent.get(0).getIntExtra("gotoaction", -1));
		assertTrue(content, content.endsWith("|photo.jpg|bob"));
		assertTrue(new File(content.substring(0, content.indexOf('|'))).exists());
		// a picked image with no media row is not sent
		talk.Talk_selPic.performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://media/external/images/media/9")));
		idle();
		assertEquals("抱歉，没有取到图片", ShadowToast.getTextOfLatestToast());
		assertEquals(1, sent.size());

		talk.Talk_takePhoto.performClick();
		Intent camera = shadowOf(chat).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is told where to write; the test writes a JPEG there itself before returning
		// the result, as a camera would.
		String shot = ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(shot)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
		idle();
		// A camera result sends the very path it asked the camera to write.
		assertEquals(shot + "|photo.jpg|bob", sent.get(1).getStringExtra("gotocontent"));

		// With storage removed, taking a photo ends in a toast and no broadcast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		talk.Talk_takePhoto.performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		idle();
		assertEquals("抱歉，没有找到存储卡", ShadowToast.getTextOfLatestToast());
		assertEquals(2, sent.size());
	}

	@Test
	public void voiceIsDecodedThroughSpeexAndPlayed() throws Exception {
		List<Intent> sent = toServer();
		int[] bytes = new int[1];
		// Counts every byte written to any AudioTrack during the test.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> bytes[0] += data.length);
		ChatActivity chat = chat();
		BaseTalk talk = chat.talk;
		ImageView playing = new ImageView(chat);
		// A running animation stands in for the playing indicator; the end of playback shows as
		// the animation being stopped.
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(new ColorDrawable(Color.GREEN), 100);
		animation.addFrame(new ColorDrawable(Color.YELLOW), 100);
		playing.setBackground(animation);
		animation.start();

		// Gives BaseTalk the view whose background animation should stop when playback ends.
		talk.SetPlayVoice(playing);
		talk.PlayVoice(new File("src/test/data/voice.spx").getAbsolutePath());
		// Playback finishes asynchronously, so the loop keeps idling the main looper until the
		// posted end stops the animation.
		waitFor(() -> {
			idle();
			return !animation.isRunning();
		});
		// the file's last page says it holds 4000 samples of 16 bits
		assertEquals(4000 * 2, bytes[0]);

		animation.start();
		// A missing file must still end playback; the decoder posts its end callback from finally
		// even when the file cannot be opened.
		talk.PlayVoice(new File("src/test/data/missing.spx").getAbsolutePath());
		waitFor(() -> {
			idle();
			return !animation.isRunning();
		});

		// Sends action 17 with imstatus 3, and content naming the voice file under YOYOU.
		talk.UpdateVoice();
		idle();
		assertEquals(17, sent.get(0).getIntExtra("gotoaction", -1));
		assertEquals(3, sent.get(0).getIntExtra("imstatus", -1));
		assertEquals("YOYOU/voice.spx|voice.jpg", sent.get(0).getStringExtra("gotocontent"));
	}
}
