/*
 * Tests the personal centre on MainActivity, first as a guest and then as a user logged in through
 * the test server. Each row of the pcenter_item list is found by its tv_message text and clicked.
 * A click either starts another activity, read from the shadow's queue, or shows a toast. The
 * portrait test follows a picked image through album, crop and UploadService to the reload of the
 * head image.
 */
package com.zenlador.fragment;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterio.net.upload.UploadService;
import com.zenlador.AppTestBase;
import com.zenlador.SXYApplication;
import com.zenlador.activity.AboutMe;
import com.zenlador.activity.LoginActivity;
import com.zenlador.activity.MainActivity;
import com.zenlador.activity.ModifyPasswordActivity;
import com.zenlador.activity.ShareApp;
import com.zenlador.activity.WebActivity;

import java.io.File;
import java.nio.file.Files;

import org.beltaza.school.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest extends AppTestBase {

	/**
	 * The token is set only after the login request completes, so the helper waits for it before
	 * handing back the screen.
	 */
	static MainActivity loggedIn() throws InterruptedException {
		storeLogin("13800000001", "123456");
		MainActivity main = mainScreen();
		waitFor(() -> SXYApplication.getInstance().getToken() != null);
		return main;
	}

	/**
	 * Matches exact text; an unknown label fails the test with AssertionError rather than
	 * returning null.
	 */
	static View row(Activity activity, String text) {
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.pcenter_item);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (text.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_message)).getText().toString())) {
				return rows.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	static Intent clickRow(Activity activity, String text) {
		row(activity, text).performClick();
		idle(0);
		// Returns null when the click started no activity, which is how the guest rows are
		// checked.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void rowsOpenTheirPagesForRegisteredUsersOnly() throws Exception {
		// Waiting for the update info first settles the new-version badge before the rows are
		// read.
		waitFor(() -> SXYApplication.getUpdate().Version == 2);
		MainActivity guest = mainScreen();
		ViewGroup rows = (ViewGroup) guest.findViewById(R.id.pcenter_item);
		String[] texts = { "我的报修单", "到站提醒设置", "密码修改", "关于我们", "软件更新", "退出登录" };
		int[] icons = { R.drawable.baoxiudan, R.drawable.danzhantixing, R.drawable.xiugaimima,
				R.drawable.guanyuwomen, R.drawable.ruanjiangengxin, R.drawable.tuichu };
		assertEquals(texts.length, rows.getChildCount());
		for (int i = 0; i < texts.length; i++) {
			assertEquals(texts[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_message)).getText().toString());
			ImageView icon = (ImageView) rows.getChildAt(i).findViewById(R.id.img_icon);
			// getCreatedFromResId tells which drawable resource the icon was created from.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		assertEquals(View.VISIBLE, row(guest, "软件更新").findViewById(R.id.iv_new_version).getVisibility());

		for (String text : new String[] { "我的报修单", "到站提醒设置", "密码修改" }) {
			// For a guest these rows start nothing and only show the non-registered-user toast.
			assertEquals(null, clickRow(guest, text));
			assertEquals("非注册用户不能进行操作", ShadowToast.getTextOfLatestToast());
		}
		// img_icon here is the head image, as in the portrait test; for a guest it opens
		// LoginActivity instead of the portrait chooser.
		guest.findViewById(R.id.img_icon).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		Intent about = clickRow(guest, "关于我们");
		AboutMe aboutMe = Robolectric.buildActivity(AboutMe.class, about).setup().get();
		assertEquals("V1.0", ((TextView) aboutMe.findViewById(R.id.tv_version)).getText().toString());
		clickRow(guest, "软件更新");
		idle(0);
		assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
		assertTrue(Robolectric.buildActivity(ShareApp.class).setup().get().findViewById(R.id.btn_return).isShown());

		MainActivity user = loggedIn();
		// Logged in, the repair and bus rows open WebActivity with the subUrl values that
		// WebActivityTest loads.
		assertEquals("ucenter/repairOrder.html", clickRow(user, "我的报修单").getStringExtra("subUrl"));
		Intent bus = clickRow(user, "到站提醒设置");
		assertEquals(WebActivity.class.getName(), bus.getComponent().getClassName());
		assertEquals("ucenter/busSet.html", bus.getStringExtra("subUrl"));
		assertEquals(ModifyPasswordActivity.class.getName(),
				clickRow(user, "密码修改").getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void croppedPortraitIsShownUploadedAndReloaded() throws Exception {
		MainActivity main = loggedIn();
		ImageView head = (ImageView) main.findViewById(R.id.img_icon);
		head.performClick();
		// Item 0 is the album choice; its result is fed back so the activity starts the crop step.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent album = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/3");
		shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(main).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());

		Bitmap cropped = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The bitmap from the crop's "data" extra is shown at once, the same instance, before any
		// upload.
		assertSame(cropped, ((BitmapDrawable) head.getDrawable()).getBitmap());
		waitFor(() -> {
			idle(0);
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
		});
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The activity writes the portrait to temp.png in its cache directory; its bytes are read
		// before the service runs so they can be compared with what the server received.
		File temp = new File(main.getCacheDir(), "temp.png");
		byte[] sent = Files.readAllBytes(temp.toPath());
		Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
		waitFor(() -> {
			idle(0);
			return "头像修改成功".equals(ShadowToast.getTextOfLatestToast());
		});
		assertArrayEquals(sent, server.file("/head/1001.png"));
		// After the upload the head is reloaded from the server: a different bitmap instance,
		// still red in the middle.
		waitFor(() -> {
			idle(0);
			return head.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) head.getDrawable()).getBitmap() != cropped
					&& ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(10, 10) == Color.RED;
		});

		// the next upload fails: its file is gone before the service runs
		head.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(picked));
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", cropped));
		waitFor(() -> {
			idle(0);
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
		});
		// Removing the file before the service starts makes the upload fail and show the failure
		// toast.
		temp.delete();
		Robolectric.buildService(UploadService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		waitFor(() -> {
			idle(0);
			return "头像上传失败".equals(ShadowToast.getTextOfLatestToast());
		});
	}
}
