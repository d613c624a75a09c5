/*
 * Drives WebActivity under Robolectric the way its embedded page and the system would. Helpers
 * open it with a subUrl extra, read the last URL its WebView loaded, and hand links to its
 * WebViewClient as if the page asked for them. Each test checks what the activity loads, starts or
 * shows in answer: URL building and the loading dialog, back-key handling, the "android" bridge, a
 * photo pick passed to UploadService, and the UnionPay result dialogs. Helpers that leave work on
 * the main looper idle it before the next assertion reads state.
 */
package com.zenlador.activity;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selterio.net.NetConstants;
import com.selterio.net.TaskModel;
import com.selterio.net.TaskState;
import com.selterio.net.upload.UploadService;
import com.zenlador.AppTestBase;
import com.zenlador.SXYApplication;
import com.zenlador.model.UserModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.beltaza.school.R;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends AppTestBase {

	/**
	 * setup() carries the activity through create, start and resume, so the first page load has
	 * already been requested when this returns; subUrl may be relative to the campus site or a
	 * full URL.
	 */
	static WebActivity open(String subUrl) {
		return Robolectric.buildActivity(WebActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("subUrl", subUrl))
				.setup().get();
	}

	static WebView web(WebActivity activity) {
		return (WebView) activity.findViewById(R.id.wv_content);
	}

	/**
	 * Reads from the WebView's shadow, so a javascript: URL that the activity runs also counts
	 * here as the last load.
	 */
	static String lastUrl(WebActivity activity) {
		return shadowOf(web(activity)).getLastLoadedUrl();
	}

	/** The page asks for a link, as the WebView would. */
	static void follow(WebActivity activity, String url) {
		// Calls the client the activity installed directly and ignores its return value; tests
		// judge the outcome by what was loaded or started afterwards.
		WebViewClient client = shadowOf(web(activity)).getWebViewClient();
		client.shouldOverrideUrlLoading(web(activity), url);
		idle(0);
	}

	/** Runs the upload service the app asked for, as the system would. */
	static void runUploadService() {
		// getNextStartedService removes the intent from the queue, so each call consumes one
		// upload request; the assert fails if some other service was started first.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
	}

	/** The page asks for a photo; the user picks one from the album, as the system delivers it. */
	static void pickPhoto(WebActivity page, byte[] png) throws InterruptedException {
		follow(page, "http://app.campus.example/js/app_goPickerPhoto.action");
		// Item 0 is the album choice, which the next line confirms by expecting a GET_CONTENT
		// request.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The shadow resolver returns these bytes for the picked URI, so the activity reads the
		// test's PNG rather than a real media file.
		shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// The service start does not follow the result at once, so the helper idles and polls;
		// peek leaves the intent queued for runUploadService or the caller to take.
		waitFor(() -> {
			idle(0);
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
		});
	}

	@Test
	public void pageUrlLoadingDialogAndLinks() throws Exception {
		UserModel user = new UserModel();
		user.uid = 1001;
		user.actor = 1;
		user.typename = "学生";
		// With this logged-in user the page URL carries user_id=1001 and isRealUser=1, and a
		// relative subUrl is prefixed with the campus host.
		SXYApplication.loginUser = user;
		WebActivity page = open("ucenter/busSet.html");
		assertEquals("http://app.campus.example/ucenter/busSet.html?remote_user_id=YOUR_REMOTE_USER_ID"
				+ "&user_id=1001&isRealUser=1", lastUrl(page));
		// The loading dialog stays up from the first load until the client reports onPageFinished.
		assertTrue(page.loading.isShowing());
		shadowOf(web(page)).getWebViewClient().onPageFinished(web(page), lastUrl(page));
		idle(0);
		assertFalse(page.loading.isShowing());

		// A subUrl that is already a full URL is loaded unchanged, with no user parameters
		// appended.
		assertEquals("http://www.example/page.html", lastUrl(open("http://www.example/page.html")));

		follow(page, "http://app.campus.example/other.html");
		assertEquals("http://app.campus.example/other.html", lastUrl(page));
		// a link off the campus site opens in the browser, away from the page's android bridge
		follow(page, "http://pay.elsewhere.example/order.html");
		assertEquals("http://app.campus.example/other.html", lastUrl(page));
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://pay.elsewhere.example/order.html", browser.getDataString());
		follow(page, "tel://10086");
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		// This action URL is not loaded; it opens the photo chooser dialog instead.
		follow(page, "http://app.campus.example/js/app_goPickerPhoto.action");
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择照片", shadowOf(chooser).getTitle().toString());
		assertEquals("拍照", shadowOf(chooser).getItems()[1].toString());
		follow(page, "http://app.campus.example/js/back_home.action");
		assertTrue(page.isFinishing());
	}

	@Test
	public void backHidesThePopUpThenGoesBackInHistory() {
		WebActivity page = open("ucenter/repairOrder.html");
		// The shadow keeps no history on its own, so entries are pushed by hand to give goBack
		// something to act on.
		shadowOf(web(page)).pushEntryToHistory(lastUrl(page));
		follow(page, "http://app.campus.example/ucenter/order.html");
		shadowOf(web(page)).pushEntryToHistory(lastUrl(page));
		// While the pop-up flag is set, back is spent on hiding it through the page's hidePop()
		// script and clearing the flag, not on navigation.
		page.setIsPopShow(true);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("javascript:hidePop()", lastUrl(page));
		assertFalse(page.isPopShow);

		// With the flag clear, back goes one step back in the WebView history and the activity
		// stays open.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
		assertFalse(page.isFinishing());
		// A full down/up pair sent through dispatchKeyEvent ends with the activity finishing.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void javascriptBridge() {
		WebActivity page = open("ucenter/repairOrder.html");
		// The object registered under "android" is the activity itself, so its public methods are
		// what the page calls.
		Object bridge = shadowOf(web(page)).getJavascriptInterface("android");
		assertTrue(bridge == page);

		page.ShowToast("已提交");
		assertEquals("已提交", ShadowToast.getTextOfLatestToast());
		page.ShowLongToast("请稍候");
		assertEquals("请稍候", ShadowToast.getTextOfLatestToast());
		page.LoadingDismiss();
		assertFalse(page.loading.isShowing());
		// goLogin and back2Home post their work, hence the idle before checking the login screen
		// and the finishing state.
		page.goLogin();
		idle(0);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.back2Home();
		idle(0);
		assertTrue(page.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pickedPhotoIsUploadedIntoThePage() throws Exception {
		WebActivity page = open("ucenter/repairOrder.html");
		// A 40x30 solid blue bitmap saved as PNG gives a small, valid image for the activity to
		// read through the resolver.
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		pickPhoto(page, png.toByteArray());
		runUploadService();
		waitFor(() -> lastUrl(page).startsWith("javascript:"));
		// The uploaded file's URL reaches doAddPhoto2Div as a quoted JSON string, so quotes or
		// backslashes in it cannot break the script.
		assertEquals("javascript:doAddPhoto2Div("
				+ JSONObject.quote("http://app.campus.example/files/upload_1.png") + ")", lastUrl(page));
		// compressPath names the file the activity sent; its bytes must equal what the test server
		// holds under the returned path.
		assertArrayEquals(java.nio.file.Files.readAllBytes(new File(page.compressPath).toPath()),
				server.file("/files/upload_1.png"));

		// a broken answer, then a failed upload (its file is gone before the service runs)
		for (String answer : new String[] { "<html>", null }) {
			// Each round picks a fresh photo: the first fakes a finished upload with an unparsable
			// answer, the second makes the upload itself fail.
			pickPhoto(page, png.toByteArray());
			if (answer != null) {
				// The queued service is never run; its task is reused to build the finished-task
				// broadcast the activity listens for.
				Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
				TaskModel task = started.getParcelableExtra(NetConstants.TASK);
				TaskState state = new TaskState(task);
				state.result = answer;
				page.sendBroadcast(new Intent(NetConstants.BROADCAST_ACTION_UPLOAD)
						.putExtra(NetConstants.STATE, NetConstants.STATE_FINISH_TASK)
						.putExtra(NetConstants.TASK, task).putExtra(NetConstants.TASK_STATE, state));
				idle(0);
				assertEquals("解析异常", ShadowToast.getTextOfLatestToast());
			} else {
				// Deleting the compressed file before the service starts makes the service's read
				// fail, reported in a toast containing io_exception.
				new File(page.compressPath).delete();
				runUploadService();
				waitFor(() -> {
					idle(0);
					// String.valueOf turns a missing toast into "null", so the check can run
					// before any toast exists.
					return String.valueOf(ShadowToast.getTextOfLatestToast()).contains("io_exception");
				});
			}
		}
	}

	@Test
	public void unionPayWithoutPluginOffersItsInstallAndShowsPayResults() {
		WebActivity page = open("shuidian");
		// No UnionPay plugin is present under Robolectric, so after the toast naming the serial
		// number the activity asks whether to install it.
		page.go2UnionPay("SN20261215");
		idle(0);
		assertEquals("即将调用银联支付，流水号:SN20261215", ShadowToast.getTextOfLatestToast());
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(install).getMessage().toString());
		install.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// Each pay_result value returned under PAYRequestCode maps to its own message in a new
		// alert dialog.
		String[][] results = { { "success", "支付成功！" }, { "fail", "支付失败！" }, { "cancel", "用户取消了支付" } };
		for (String[] result : results) {
			page.onActivityResult(page.PAYRequestCode, Activity.RESULT_OK,
					new Intent().putExtra("pay_result", result[0]));
			assertEquals(result[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
	}
}
