/*
 * Shows a fixed centered popup that takes no data, so onCreate only wires two clicks. One click
 * closes the popup. The other runs UserInfoUtil.login and, from its callback, calls
 * UserInfoUtil.toOnLineKeFu with this popup's context.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.UserInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class VerifyAccountFailPop extends CenterPopupView {

    public VerifyAccountFailPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_verify_account_fail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_kefu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second call runs only when the login callback fires. This handler does not
                // dismiss, so the popup stays open meanwhile.
                UserInfoUtil.login(new UserInfoUtil.OnLoginCallBack() {
                    @Override
                    public void onCallBack() {
                        UserInfoUtil.toOnLineKeFu(getContext());
                    }
                });
            }
        });
    }
}
