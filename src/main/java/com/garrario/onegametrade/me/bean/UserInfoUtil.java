package com.garrario.onegametrade.me.bean;

import android.content.Context;
import android.content.Intent;

import com.garrario.library.utils.AppUtils;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.utils.MMkvUtils;

/**
 * Steps that need the user: login() runs the callback when signed in, else opens LoginActivity
 * (the callback does not run); toOnLineKeFu() opens the customer service page for the user.
 */
public class UserInfoUtil {

    private static final String KEFU_URL = "https://www.gamesite.example/index.php/Appkefu";

    /**
     * A null callback is allowed; when signed in, nothing then happens.
     */
    public static void login(OnLoginCallBack onLoginCallBack) {
        if (MMkvUtils.isLogin()) {
            if (onLoginCallBack != null) {
                onLoginCallBack.onCallBack();
            }
        } else {
            Context context = AppUtils.getContext();
            Intent intent = new Intent(context, LoginActivity.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The callback is dropped on this path, so the caller's step does not resume after
            // login.
            context.startActivity(intent);
        }
    }

    public static void toOnLineKeFu(Context context) {
        H5Activity.ToActivity(context, KEFU_URL, "在线客服", true);
    }

    public interface OnLoginCallBack {
        void onCallBack();
    }
}
