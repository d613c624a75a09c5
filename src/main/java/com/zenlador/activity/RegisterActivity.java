/*
 * Registration screen that turns into password recovery when started with isForgetMode. getCode()
 * first asks the server whether the mobile is registered, then requests a code and remembers it
 * together with the mobile it went to; submit() validates the fields in order and calls the
 * register or reset API only when the typed code and the current mobile both match what was
 * remembered. Results go through done(), which toasts and closes on success, and all requests
 * share the Callback base that reports network failures.
 */
package com.zenlador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selterio.net.error.NetError;
import com.selterio.tools.CommonUtil;
import com.zenlador.model.ResultInfo;
import com.zenlador.net.Request;
import com.zenlador.net.RequestCallback;
import com.zenlador.util.StringHelper;

import org.beltaza.school.R;

/**
 * 注册；带 isForgetMode 时为找回密码：用手机号和验证码设置新密码。
 * 验证码由服务端发到手机并同时返回，提交前在本地核对。
 */
public class RegisterActivity extends BaseActivity {
	/**
	 * Read once in onCreate; it decides which fields are hidden, which mobile state getCode
	 * accepts and which API submit calls.
	 */
	protected boolean isForgetMode;
	protected EditText etName, etAccount, etPassword, etCode;
	protected RadioGroup rgActor;
	protected TextView tvFail;
	protected Button btnCode, btnDoRegister;
	/** 服务端发出的验证码和它对应的手机号 */
	protected String validCode, codeMobile;
	/** 找回密码时，手机号对应的用户 id */
	protected String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		isForgetMode = getIntent().getBooleanExtra("isForgetMode", false);
		etName = (EditText) findViewById(R.id.et_name);
		rgActor = (RadioGroup) findViewById(R.id.rg_st);
		etAccount = (EditText) findViewById(R.id.et_account);
		etPassword = (EditText) findViewById(R.id.et_password);
		etCode = (EditText) findViewById(R.id.et_code);
		btnCode = (Button) findViewById(R.id.btn_code);
		btnDoRegister = (Button) findViewById(R.id.btn_doregister);
		tvFail = (TextView) findViewById(R.id.tv_reg_fail);
		if (isForgetMode) {
			((TextView) findViewById(R.id.tv_title_txt)).setText(R.string.login_forget_passwd);
			findViewById(R.id.linear_name_layout).setVisibility(View.GONE);
			findViewById(R.id.linear_actor_layout).setVisibility(View.GONE);
		}
		btnCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
		btnDoRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * Both setFail overloads show the error line, which stays visible until a code is sent
	 * successfully.
	 */
	protected void setFail(int resId) {
		tvFail.setText(resId);
		tvFail.setVisibility(View.VISIBLE);
	}

	protected void setFail(String fail) {
		tvFail.setText(fail);
		tvFail.setVisibility(View.VISIBLE);
	}

	protected String mobile() {
		return etAccount.getText().toString().trim();
	}

	/**
	 * 注册时手机号须未注册，找回密码时须已注册，然后请服务端发验证码
	 */
	protected void getCode() {
		final String mobile = mobile();
		// Only the length is checked, 11 characters after trimming, not the characters themselves.
		if (mobile.length() != 11) {
			setFail(R.string.login_register_hint_account);
			return;
		}
		Request.apiCheckMobile(mobile, new Callback() {
			@Override
			public void callback(ResultInfo resultInfo, long requestId) {
				// success: the mobile is free; otherwise it is registered and result is its user id
				if (resultInfo.success == isForgetMode) {
					// Rejects when the mobile's state is wrong for the mode: registering needs
					// success (free), recovery needs failure (registered); e.g. recovery with an
					// unregistered mobile shows the server's message.
					setFail(resultInfo.message);
					return;
				}
				// In recovery mode this is the user id that submit later passes to
				// apiResetPassword.
				userId = resultInfo.resultStr;
				Request.apiGetRegCode(mobile, new Callback() {
					@Override
					public void callback(ResultInfo resultInfo, long requestId) {
						if (resultInfo.success) {
							validCode = resultInfo.resultStr;
							// The code is kept with its mobile so submit refuses it if the number
							// is edited after the code was sent.
							codeMobile = mobile;
							tvFail.setVisibility(View.GONE);
							CommonUtil.showToast(R.string.register_getcode_success);
						} else {
							setFail(resultInfo.message);
						}
					}
				});
			}
		});
	}

	protected void submit() {
		String name = etName.getText().toString().trim();
		String mobile = mobile();
		String password = etPassword.getText().toString().trim();
		String code = etCode.getText().toString().trim();
		// Checks run in this order and stop at the first failure; the name rule of 1 to 10
		// characters applies only when registering.
		if (!isForgetMode && (StringHelper.IsEmpty(name) || name.length() > 10)) {
			setFail(R.string.register_toolong_name);
		} else if (mobile.length() != 11) {
			setFail(R.string.login_register_hint_account);
		} else if (password.length() < 6) {
			setFail(R.string.login_register_hint_password);
		} else if (validCode == null || !validCode.equals(code) || !mobile.equals(codeMobile)) {
			setFail(R.string.register_hint_code);
		} else if (isForgetMode) {
			Request.apiResetPassword(userId, password, new Callback() {
				@Override
				public void callback(ResultInfo resultInfo, long requestId) {
					done(resultInfo, resultInfo.message);
				}
			});
		} else {
			Request.apiRegister(name, mobile, password, new Callback() {
				@Override
				public void callback(ResultInfo resultInfo, long requestId) {
					done(resultInfo, getString(R.string.register_success));
				}
			}, actor());
		}
	}

	/** 身份：1 学生，2 老师，3 后勤 */
	protected String actor() {
		int checked = rgActor.getCheckedRadioButtonId();
		// Any other state, including no selection, maps to "1".
		return checked == R.id.rb_teacher ? "2" : checked == R.id.rb_service ? "3" : "1";
	}

	protected void done(ResultInfo resultInfo, String success) {
		if (resultInfo.success) {
			CommonUtil.showToast(success);
			finish();
		} else {
			setFail(resultInfo.message);
		}
	}

	/**
	 * Leaves callback abstract so each request supplies its own success handling while sharing the
	 * same network-error message.
	 */
	abstract class Callback implements RequestCallback {
		@Override
		public void onFailure(NetError error, long requestId) {
			setFail("网络错误");
		}
	}
}
