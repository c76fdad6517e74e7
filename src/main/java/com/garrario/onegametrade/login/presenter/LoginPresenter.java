/*
 * Sends login requests through HttpModule and publishes each outcome to the presenter's liveData,
 * so an observer gets success and failure in the same form, as a BaseResult. Password login sends
 * username and password as form fields. One-key login sends a token, and besides liveData it also
 * posts a result to the "auth_login" event bus channel.
 */
package com.garrario.onegametrade.login.presenter;

import android.app.Activity;

import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter{


    public LoginPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 普通登录
     * @param username
     * @param password
     */
    public void login(String username, String password){
        Map<String, String> mp = new HashMap<>();
        mp.put("username", username);
        mp.put("password", password);
        // Errors arrive as a bare message, so they are wrapped with the message-only BaseResult
        // constructor; observers then handle a single result type.
        HttpModule.getInstance().login(mp, new BaseResultObserver<BaseResult<UserInfo>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserInfo> data) {
                liveData.setValue(data);
            }

            @Override
            public void onErrorListener(String err) {
                liveData.setValue(new BaseResult<>(err));
            }
        });
    }

    /**
     * 一键登录
     * @param onekeyToken
     */
    public void onekeyLogin(String onekeyToken){
        Map<String, String> mp = new HashMap<>();
        mp.put("onekey_token", onekeyToken);
        HttpModule.getInstance().onekeyLogin(mp, new BaseResultObserver<BaseResult<UserInfo>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserInfo> data) {
                liveData.setValue(data);
                // The bus copy carries only the message and state of the server result, not the
                // user data.
                LiveDataBus.get().with("auth_login").setValue(new BaseResult<>(data.getMsg()).setState(data.getState()));
            }

            @Override
            public void onErrorListener(String err) {
                liveData.setValue(new BaseResult<>(err));
                // State "err" marks failures on this channel, because no server state exists for
                // them.
                LiveDataBus.get().with("auth_login").setValue(new BaseResult<>(err).setState("err"));
            }
        });
    }
}
