/*
 * Centered popup with a close icon and a customer service button. The service button closes the
 * popup and runs UserInfoUtil.login with a callback, and the online customer service screen opens
 * only when that callback fires.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.UserInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class SelecteNoAccountPop2 extends CenterPopupView {


    public SelecteNoAccountPop2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        findViewById(R.id.tv_kefu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                // Opening customer service waits on the login callback, so it happens only after
                // the login step calls back.
                UserInfoUtil.login(new UserInfoUtil.OnLoginCallBack() {
                    @Override
                    public void onCallBack() {
                        // Uses the popup's context even though the popup was already toggled
                        // closed.
                        UserInfoUtil.toOnLineKeFu(getContext());
                    }
                });

            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_selecte_no_account2;
    }
}
