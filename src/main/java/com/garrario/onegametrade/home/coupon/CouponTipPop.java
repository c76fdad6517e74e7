/*
 * A full-width centered popup that prompts the user to go claim coupons, reusing CouponMainPop's
 * listener contract. Cancel and the close icon both only dismiss. The claim button branches like
 * CouponMainPop: when logged in it dismisses and reports false; when logged out it stays open and
 * reports true, so the caller can route to login. Unlike CouponMainPop it saves no shown date.
 */
package com.garrario.onegametrade.home.coupon;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CouponTipPop extends CenterPopupView {
    private CouponMainPop.OnReceiveListener onReceiveListener;

    public CouponTipPop(@NonNull Context context,CouponMainPop.OnReceiveListener onReceiveListener) {
        super(context);
        this.onReceiveListener=onReceiveListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_coupon_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        findViewById(R.id.tv_to_receive).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, not even dismiss.
                if (null != onReceiveListener) {
                    if (MMkvUtils.isLogin()) {
                        toggle();
                        onReceiveListener.onReceive(false);
                    } else {
                        onReceiveListener.onReceive(true);
                    }
                }
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(getContext());
    }
}
