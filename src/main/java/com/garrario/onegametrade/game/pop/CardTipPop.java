/*
 * Centered XPopup dialog with static content from R.layout.pop_card_tip and no data of its own;
 * the close icon and the acknowledge button both only dismiss it, so no result reaches the caller.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Explains how the game's offer is had when it has no coupons to claim here.
 */
public class CardTipPop extends CenterPopupView {

    public CardTipPop(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Same action as the close icon: neither button reports which one was pressed.
        findViewById(R.id.tv_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_card_tip;
    }
}
