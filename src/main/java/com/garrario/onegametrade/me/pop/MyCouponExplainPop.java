/*
 * Shows one coupon's details in a centred popup and hands its two actions to the caller's
 * listener. Copying passes the code and coupon id without closing the popup. Using closes the
 * popup first and then passes the game's cid.
 */
package com.garrario.onegametrade.me.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * How to use one coupon: its code with a copy button (onCopy(code, coupon id)) and a button that
 * goes to the game it is for (ontoUse(cid)).
 */
public class MyCouponExplainPop extends CenterPopupView {
    private final CouponBean coupon;
    private final OnBtClickListener listener;

    /**
     * The coupon and listener are read in onCreate and in the click handlers without null checks,
     * so both must be non-null.
     */
    public MyCouponExplainPop(@NonNull Context context, CouponBean coupon, OnBtClickListener listener) {
        super(context);
        this.coupon = coupon;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_coupon_name)).setText(coupon.getCoupon_name());
        ((TextView) findViewById(R.id.tv_amount)).setText("￥" + coupon.getAmount());
        ((TextView) findViewById(R.id.tv_use_cdt)).setText(coupon.getUse_cdt());
        ((TextView) findViewById(R.id.tv_range)).setText("适用游戏：" + coupon.getRange());
        ((TextView) findViewById(R.id.tv_expiry)).setText("有效期：" + coupon.getExpiry());
        ((TextView) findViewById(R.id.tv_code)).setText(coupon.getCode());
        // The popup stays open after copying, so the user can still tap the use button.
        findViewById(R.id.tv_copy).setOnClickListener(v -> listener.onCopy(coupon.getCode(), coupon.getCoupon_id()));
        findViewById(R.id.tv_to_use).setOnClickListener(v -> {
            // dismiss runs before ontoUse, so the popup is already closing when the caller opens
            // the game.
            dismiss();
            listener.ontoUse(coupon.getCid());
        });
        // Closing only dismisses the popup; the listener is not told.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_my_coupon_explain;
    }

    public interface OnBtClickListener {
        void onCopy(String code, String couponId);

        void ontoUse(String cid);
    }
}
