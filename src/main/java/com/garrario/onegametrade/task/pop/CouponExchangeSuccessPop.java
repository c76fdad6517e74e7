/*
 * Centre pop shown after a successful coupon exchange; it displays the account label it was given
 * and closes on confirm.
 */
package com.garrario.onegametrade.task.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.view.round.RoundTextView;
import com.lxj.xpopup.core.CenterPopupView;

//领取成功
public class CouponExchangeSuccessPop extends CenterPopupView {
    /**
     * Label of the account that received the coupon, given by the caller and shown as is.
     */
    private String account;
    private RoundTextView tvAccount;

    public CouponExchangeSuccessPop(@NonNull Context context, String account) {
        super(context);
        this.account = account;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvAccount = findViewById(R.id.tv_account);
        // The text is set once in onCreate, so the label must be passed to the constructor before
        // the pop is shown.
        tvAccount.setText(account);
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_coupon_echange_success;
    }
}
