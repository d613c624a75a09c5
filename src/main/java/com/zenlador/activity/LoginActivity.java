package com.zenlador.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selterio.net.error.NetError;
import com.selterio.tools.CommonUtil;
import com.selterio.tools.ImageLoader;
import com.zenlador.SXYApplication;
import com.zenlador.model.ResultInfo;
import com.zenlador.model.UserModel;
import com.zenlador.net.Request;
import com.zenlador.net.RequestCallback;
import com.zenlador.util.DeviceHelper;
import com.umeng.analytics.MobclickAgent;

import org.beltaza.school.R;

public class LoginActivity extends Activity {
    protected Button btnLogin, btnGoRegister, btnGuest, btnForgetPasswd;
    protected EditText etAccount, etPassword;
    protected TextView tvFail;

    protected LoginCallback mCallback;
    protected ButtonClick mButtonClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mCallback = new LoginCallback();
        mButtonClick = new ButtonClick();

        initView();

    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //统计时长
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void guestLogin() {
        Request.apiLogin(null, null, mCallback);
    }

    protected void login() {
        if (!DeviceHelper.NetworkConnected(this)) {
            CommonUtil.showToast("亲，断网了.");
            return;
        }

        if (checkValid()) {
            doNet();
            Request.apiLogin(etAccount.getText().toString(), etPassword
                    .getText().toString(), mCallback);
        }

    }

    protected void setFail(int resId) {
        tvFail.setText(resId);
        tvFail.setVisibility(View.VISIBLE);
    }

    protected void setFail(String fail) {
        tvFail.setText(fail);
        tvFail.setVisibility(View.VISIBLE);
    }

    protected boolean checkValid() {
        boolean b = true;

        if (etAccount.getText().toString().trim().length() != 11) {
            b = false;
            setFail(R.string.login_login_hint_account);
        } else if (!checkEdit(etPassword, 1)) {
            b = false;
            setFail(R.string.login_password_null);
        }

        return b;
    }

    protected boolean checkEdit(EditText et, int size) {
        return et.getText().toString().trim().length() >= size;
    }

    protected void initView() {
        btnGoRegister = (Button) findViewById(R.id.btn_goregister);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnGuest = (Button) findViewById(R.id.btn_guest);
        btnForgetPasswd = (Button) findViewById(R.id.btn_forget);
        tvFail = (TextView) findViewById(R.id.tv_fail);

        btnLogin.setOnClickListener(mButtonClick);
        btnGuest.setOnClickListener(mButtonClick);
        btnGoRegister.setOnClickListener(mButtonClick);
        btnForgetPasswd.setOnClickListener(mButtonClick);
    }

    protected void doNet() {
        btnLogin.setText(btnLogin.getText().toString() + getString(R.string.login_ing));
        btnLogin.setClickable(false);
        etAccount.setEnabled(false);
        etPassword.setEnabled(false);
    }
    protected void doNetFinish() {
        btnLogin.setText(R.string.login_login);
        btnLogin.setClickable(true);
        etAccount.setEnabled(true);
        etPassword.setEnabled(true);
    }

    protected class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login:
                    login();
                    break;
                case R.id.btn_goregister:
                    startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                    break;
                case R.id.btn_guest:
                    guestLogin();
                    break;
                case R.id.btn_forget:
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("isForgetMode", true);
                    startActivity(intent);
                    break;
            }
        }

    }

    class LoginCallback implements RequestCallback {

        @Override
        public void onFailure(NetError error, long id) {
            setFail("网络错误");
            doNetFinish();
        }

        @Override
        public void callback(ResultInfo resultInfo, long id) {
            if (resultInfo.success) {
                UserModel user = com.zenlador.util.CommonUtil.mGson.fromJson(
                        resultInfo.resultDict, UserModel.class);
                user.isLogin = true;
                user.userPwd=etPassword.getText().toString();
                user.store();

                SXYApplication.setLoginUser(user);

                ImageLoader.getInstance().removeCache(user.portrait);

                finish();
                CommonUtil.showToast(R.string.login_success);

            } else {
                SXYApplication.setLoginUser(null);
                setFail(resultInfo.message);
            }
            doNetFinish();
        }
    }
}
