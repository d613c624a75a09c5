package com.zenlador.activity;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterio.tools.ImageLoader;
import com.zenlador.AppTestBase;
import com.zenlador.SXYApplication;
import com.zenlador.model.ResultInfo;
import com.zenlador.model.UserModel;
import com.zenlador.net.Request;
import com.zenlador.net.RequestCallback;

import java.io.File;

import org.beltaza.school.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTestBase {

	/**
	 * Sets the text directly, with no key events, so no input filters or key listeners run.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The click handler runs synchronously; idle(0) then runs whatever it posted to the main
	 * looper, such as toasts.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	static void waitForText(Activity activity, int id, String text) throws InterruptedException {
		try {
			waitFor(() -> text.equals(text(activity, id)));
		} catch (AssertionError e) {
			assertEquals(text, text(activity, id));
		}
	}

	/** Logs in through LoginActivity and waits for its answer. */
	static LoginActivity login(String mobile, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_account, mobile);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		// The form's fields are disabled while a login is pending and enabled again once the
		// answer has been handled.
		waitFor(() -> login.findViewById(R.id.et_account).isEnabled());
		return login;
	}

	@Test
	public void loginChecksItsInputAndLogsInOnTheStandIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Ten digits, one short of the eleven the form requires.
		type(login, R.id.et_account, "1380000000");
		click(login, R.id.btn_login);
		assertEquals("请输入11位手机号", text(login, R.id.tv_fail));
		// A valid eleven-digit number with no password moves the check on to the password.
		type(login, R.id.et_account, "13800000001");
		click(login, R.id.btn_login);
		assertEquals("密码不能为空", text(login, R.id.tv_fail));

		type(login, R.id.et_password, "654321");
		// Clicked without idling, so the pending state, with its button label and disabled field,
		// can be seen before the answer arrives.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("登录中...", text(login, R.id.btn_login));
		assertFalse(login.findViewById(R.id.et_password).isEnabled());
		waitForText(login, R.id.tv_fail, "手机号或密码错误");
		assertEquals("登录", text(login, R.id.btn_login));
		assertTrue(login.findViewById(R.id.et_password).isEnabled());
		assertNull(SXYApplication.loginUser);

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the click gives only a toast; the saved NetworkInfo is put back
		// so the login can go ahead afterwards.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(login, R.id.btn_login);
		assertEquals("亲，断网了.", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network);

		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		// A successful login finishes the screen; idle(0) then shows the toast that was posted.
		waitFor(login::isFinishing);
		idle(0);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1001, SXYApplication.loginUser.uid);
		UserModel stored = UserModel.createFromShared();
		assertTrue(stored.isLogin);
		assertEquals("张三", stored.userName);
		assertEquals("123456", stored.userPwd);
		assertEquals(server.account("13800000001").session_id, stored.sessionId);
	}

	@Test
	public void registerWithTheSmsCodeCreatesAnAccount() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_goregister);
		// The intent that LoginActivity started is used to build the register screen, so it gets
		// whatever extras the login screen sent.
		RegisterActivity register = Robolectric
				.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

		// With everything empty, the name is the first field checked.
		click(register, R.id.btn_doregister);
		assertEquals("请输入姓名，不超过10个字", text(register, R.id.tv_reg_fail));
		type(register, R.id.et_name, "王五");
		// The teacher choice is what the account ends up stored with, as actor 2.
		register.findViewById(R.id.rb_teacher).performClick();
		type(register, R.id.et_account, "13800000001");
		click(register, R.id.btn_code);
		waitForText(register, R.id.tv_reg_fail, "该手机号已注册");

		type(register, R.id.et_account, "13900000009");
		type(register, R.id.et_password, "654321");
		click(register, R.id.btn_code);
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		String code = server.sentCodes.get("13900000009");
		// Appending a digit makes the code wrong. The error is asserted right after the click,
		// with no waiting, so the comparison is made in the app rather than on the server.
		type(register, R.id.et_code, code + "0");
		click(register, R.id.btn_doregister);
		assertEquals("请输入收到的验证码", text(register, R.id.tv_reg_fail));

		type(register, R.id.et_code, code);
		click(register, R.id.btn_doregister);
		waitFor(register::isFinishing);
		assertEquals("王五", server.account("13900000009").user_name);
		assertEquals(2, server.account("13900000009").actor);
		// The new account can log in with the password set at registration.
		login("13900000009", "654321");
		assertEquals("王五", SXYApplication.loginUser.userName);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_forget);
		Intent forget = shadowOf(login).getNextStartedActivity();
		// The "isForgetMode" extra switches the register screen to its reset form, which shows a
		// different title and hides the name row.
		assertTrue(forget.getBooleanExtra("isForgetMode", false));
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, forget).setup().get();
		assertEquals("忘记密码", text(register, R.id.tv_title_txt));
		assertEquals(View.GONE, register.findViewById(R.id.linear_name_layout).getVisibility());

		type(register, R.id.et_account, "13900000009");
		click(register, R.id.btn_code);
		waitForText(register, R.id.tv_reg_fail, "该手机号未注册");

		type(register, R.id.et_account, "13800000001");
		type(register, R.id.et_password, "newpass");
		click(register, R.id.btn_code);
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		type(register, R.id.et_code, server.sentCodes.get("13800000001"));
		click(register, R.id.btn_doregister);
		waitFor(register::isFinishing);
		assertEquals("newpass", server.account("13800000001").password);

		// The old password is now refused, and the new one logs in with no error shown.
		LoginActivity old = login("13800000001", "123456");
		assertEquals("手机号或密码错误", text(old, R.id.tv_fail));
		assertFalse(login("13800000001", "newpass").findViewById(R.id.tv_fail).isShown());
	}

	@Test
	public void changePasswordChecksInOrderThenAsksTheStandIn() throws Exception {
		UserModel stored = new UserModel();
		stored.uid = 1001;
		stored.isLogin = true;
		stored.store();
		ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		click(modify, R.id.btn_modify);
		// The checks run in a fixed order: old password empty, new password empty, new password
		// shorter than 6 characters, confirmation not matching. Each case below fails exactly one
		// of them.
		assertEquals("请输入原密码", text(modify, R.id.tv_fail));
		type(modify, R.id.et_old_password, "000000");
		click(modify, R.id.btn_modify);
		assertEquals("请输入新密码", text(modify, R.id.tv_fail));
		type(modify, R.id.et_new_pwd, "abc");
		click(modify, R.id.btn_modify);
		assertEquals("新密码至少6位", text(modify, R.id.tv_fail));
		type(modify, R.id.et_new_pwd, "abcdef");
		type(modify, R.id.et_repassword, "abcdeg");
		click(modify, R.id.btn_modify);
		assertEquals("两次输入的新密码不一致", text(modify, R.id.tv_fail));

		type(modify, R.id.et_repassword, "abcdef");
		click(modify, R.id.btn_modify);
		waitForText(modify, R.id.tv_fail, "原密码错误");

		type(modify, R.id.et_old_password, "123456");
		click(modify, R.id.btn_modify);
		waitFor(modify::isFinishing);
		idle(0);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// After the change, the next screen started is the login screen.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
		assertEquals("abcdef", server.account("13800000001").password);
	}

	@Test
	public void storedLoginLogsInAgainAndRegistersPush() throws Exception {
		storeLogin("13800000001", "123456");
		MainActivity main = mainScreen();
		// Waits for the push token to become known after the stored login has been used to log in
		// again.
		waitFor(() -> SXYApplication.getInstance().getToken() != null);
		assertEquals(server.account("13800000001").session_id, UserModel.createFromShared().sessionId);
		assertEquals(1001, SXYApplication.loginUser.uid);
		assertEquals("张三", text(main, R.id.tv_nickname));
		assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());

		boolean[] answered = new boolean[1];
		Request.apiLogin("13800000001", "123456", new RequestCallback() {
			public void callback(ResultInfo resultInfo, long id) { answered[0] = true; }
			public void onFailure(com.selterio.net.error.NetError error, long id) { answered[0] = true; }
		});
		waitFor(() -> answered[0]);
		assertEquals(SXYApplication.getInstance().getToken(), server.account("13800000001").push_token);
	}

	@Test
	public void storedLoginThatIsRefusedIsCleared() throws Exception {
		storeLogin("13800000001", "badpass");
		mainScreen();
		waitFor(() -> !UserModel.createFromShared().isLogin);
		idle(0);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(SXYApplication.loginUser);
	}

	@Test
	public void logoutClearsTheUserPortraitAndUnreadNotices() throws Exception {
		MainActivity guest = mainScreen();
		ViewGroup rows = (ViewGroup) guest.findViewById(R.id.pcenter_item);
		// The last row of the personal center is logout; for a guest it only gives a toast.
		rows.getChildAt(rows.getChildCount() - 1).performClick();
		idle(0);
		assertEquals("非注册用户不能进行操作", ShadowToast.getTextOfLatestToast());

		String portrait = "http://app.campus.example/files/head.png";
		server.account("13800000001").portrait = portrait;
		storeLogin("13800000001", "123456");
		MainActivity main = mainScreen();
		TextView badge = (TextView) main.findViewById(R.id.iv_badge);
		waitFor(() -> {
			// Idles inside the wait because the badge is updated on the main looper after the
			// unread count arrives.
			idle(0);
			return badge.getVisibility() == View.VISIBLE;
		});
		assertEquals("3", badge.getText().toString());
		File cached = new File(ImageLoader.getInstance().getArtworkDir()
				+ ImageLoader.getInstance().getCacheFileName(portrait));
		cached.createNewFile();

		rows = (ViewGroup) main.findViewById(R.id.pcenter_item);
		View logout = rows.getChildAt(rows.getChildCount() - 1);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Logout asks for confirmation; the positive button carries it out.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertNull(SXYApplication.loginUser);
		assertFalse(UserModel.createFromShared().isLogin);
		assertFalse(cached.exists());
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.GONE, logout.getVisibility());
		assertEquals(View.GONE, badge.getVisibility());
	}
}
