/*
 * Validates the old, new and repeated password fields in order, and the first failing check stops
 * the flow and shows its message in the failure label. When all checks pass, a loading indicator
 * is shown and a change-password request goes out with the stored user. Both request callbacks
 * dismiss the indicator. On success the login screen is opened and this screen finishes, a
 * server-side failure shows the server's message in the label, and a network error shows a toast.
 */
package com.zenlador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selterio.net.error.NetError;
import com.selterio.tools.CommonUtil;
import com.zenlador.model.ResultInfo;
import com.zenlador.model.UserModel;
import com.zenlador.net.Request;
import com.zenlador.net.RequestCallback;

import org.beltaza.school.R;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {
	
	
	protected EditText etOldPwd;
	protected EditText etNewPwd;
	protected EditText etRepwd;
	
	protected Button btnModify;
	protected TextView tvFail;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		initView();
	}
	
	private void initView(){
		etOldPwd = (EditText) findViewById(R.id.et_old_password);
		etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
		etRepwd = (EditText) findViewById(R.id.et_repassword);
		
		btnModify = (Button) findViewById(R.id.btn_modify);
		tvFail = (TextView) findViewById(R.id.tv_fail);
		
		ButtonClick bc = new ButtonClick();
		btnModify.setOnClickListener(bc);
	}
	
	/**
	 * A null message hides the label; any other text shows it.
	 */
	protected void setFail(String failMsg) {
		if (failMsg == null ) {
			tvFail.setVisibility(View.GONE);
		} else {
			tvFail.setText(failMsg);
			tvFail.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The resource variant always shows the label.
	 */
	protected void setFail(int resId) {
		tvFail.setText(resId);
		tvFail.setVisibility(View.VISIBLE);
	}
	
	class ButtonClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_modify:
				modifyPassword();
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Checks run in order: old password non-empty, new password non-empty, new password at least 6
	 * characters, then the repeat equals the new one. Text is not trimmed, so spaces count. For
	 * example, a new password "abc" has length 3 < 6 and stops at the length message before the
	 * repeat is compared.
	 */
	protected void modifyPassword() {
		String oldPwd = etOldPwd.getText().toString();
		if (oldPwd.length() == 0) {
			setFail(R.string.modify_password_old_password_null);
			return;
		}
		String newPwd = etNewPwd.getText().toString();
		if (newPwd.length() == 0) {
			setFail(R.string.modify_password_new_password_null);
			return;
		}
		
		if (newPwd.length() < 6) {
			setFail(R.string.modify_password_new_password_length);
			return;
		}

		String rePwd = etRepwd.getText().toString();
		if (!rePwd.equals(newPwd)) {
			setFail(R.string.modify_password_repassword_fail);
			return;
		}
		// Shown before the request; each callback below dismisses it before acting.
		Loading("", "请稍后...", true);
		Request.apiChangePassword(
				oldPwd, newPwd,
				UserModel.createFromShared(),
				new RequestCallback() {
			
			@Override
			public void onFailure(NetError error, long id) {
				LoadingDismiss(false);
				CommonUtil.showToast("网络错误");
			}
			
			@Override
			public void callback(ResultInfo resultInfo, long id) {
				LoadingDismiss(false);
				// On success the user must sign in again with the new password, so this screen is
				// replaced by the login screen.
				if (resultInfo.success) {
					CommonUtil.showToast("密码修改成功");
					Intent intent = new Intent();
					intent.setClass(ModifyPasswordActivity.this, LoginActivity.class);
					startActivity(intent);
					ModifyPasswordActivity.this.finish();
				} else {
					setFail(resultInfo.message);
				}
			}
			
		});
	}
	
	/**
	 * Calls Request.logout with null, then brings MainActivity to the front; "no_welcome" makes a
	 * newly created instance skip the 3-second welcome view.
	 */
	protected void logout() {
		Request.logout(null);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("no_welcome", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
	
	@Override
	public void return_click(View v){
		finish();
	}
	
}
