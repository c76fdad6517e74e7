/*
 * The login button passes the trimmed account and the untrimmed password to LoginPresenter.login.
 * initData registers one observer on the presenter's results, which either stores the user,
 * announces the sign-in and closes the screen, or shows the server's message.
 */
package com.garrario.onegametrade.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.presenter.LoginPresenter;
import com.garrario.onegametrade.me.bean.UserInfo;
import com.garrario.onegametrade.utils.MMkvUtils;

/**
 * Sign in with account and password. On success the user is kept in MMkvUtils, LoginEvent LOGIN
 * is posted on the "login" bus and the screen closes; a refusal shows the server's message.
 */
public class LoginActivity extends BaseTitleActivity<LoginPresenter> {

    private EditText mEtAccount;
    private EditText mEtPassword;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public String getTitleName() {
        return "登录";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter getPersenter() {
        return new LoginPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtAccount = findViewById(R.id.et_account);
        mEtPassword = findViewById(R.id.et_password);
        // Only the account is trimmed, so leading or trailing spaces stay part of the password.
        findViewById(R.id.tv_login).setOnClickListener(v -> mPersenter.login(
                mEtAccount.getText().toString().trim(), mEtPassword.getText().toString()));
    }

    @Override
    public void initData() {
        mPersenter.observe(new LiveObserver<UserInfo>() {
            @Override
            public void onSuccess(BaseResult<UserInfo> result) {
                // An ok reply without a user is treated like a refusal.
                if (result.isOk() && result.getData() != null) {
                    // The user is saved before the event is posted, so listeners that read
                    // MMkvUtils see the new user.
                    MMkvUtils.saveUserInfo(result.getData());
                    // LiveData delivers onChanged on the main thread, where setValue is allowed.
                    LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
                    // The screen closes only on success, so after a refusal the user can correct
                    // the fields and try again.
                    finish();
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }
        });
    }

    @Override
    public void loadData() {
    }
}
