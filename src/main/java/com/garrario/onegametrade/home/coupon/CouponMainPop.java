/*
 * A full-width centered popup that offers the daily coupon and passes today's date to saveShowCoup
 * as soon as it is built. Its close image only dismisses it. Its claim image hands control to the
 * listener: when logged in, the popup dismisses and passes false; when logged out, it stays open
 * and passes true, so the caller can send the user to log in first.
 */
package com.garrario.onegametrade.home.coupon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.TimeUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CouponMainPop extends CenterPopupView {
    private ImageView ivImg;
    private OnReceiveListener onReceiveListener;

    public CouponMainPop(@NonNull Context context, OnReceiveListener onReceiveListener) {
        super(context);
        this.onReceiveListener = onReceiveListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_coupon_main;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        //今天显示过了
        MMkvUtils.saveShowCoup(TimeUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd"));

        ivImg = findViewById(R.id.iv_img);
        GlideUtils.loadImg(R.mipmap.icon_main_coupon_day, ivImg);
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        //立即领取
        findViewById(R.id.iv_lq).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the claim tap does nothing at all, not even dismiss.
                if (null != onReceiveListener) {
                    if (MMkvUtils.isLogin()) {
                        toggle();
                        onReceiveListener.onReceive(false);
                    } else {
                        // When logged out the popup is left open underneath, so it is still there
                        // when the user returns from logging in.
                        onReceiveListener.onReceive(true);
                    }
                }
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // Lets the popup content be as wide as the window.
        return XPopupUtils.getWindowWidth(getContext());
    }

    /**
     * True asks the caller to route to login first; false means the user is logged in and the
     * popup has already been dismissed.
     */
    public interface OnReceiveListener {
        void onReceive(boolean isToLogin);
    }

}
