/*
 * Centered XPopup dialog showing a claimed code and its validity text; the code string is kept so
 * the copy button can place the same value on the clipboard, and the close icon dismisses.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrario.library.utils.AppUtils;
import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Shows the gift card code just claimed with its validity, and copies the code on request.
 */
public class CardPop extends CenterPopupView {

    private String time;
    private String card;

    public CardPop(Context context, String time, String card) {
        super(context);
        this.time = time;
        this.card = card;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvCard = findViewById(R.id.tv_card);
        TextView tvTime = findViewById(R.id.tv_time);
        tvCard.setText(card);
        // The validity follows a fixed label, so time should arrive already formatted; a null
        // would print as the word null.
        tvTime.setText("有效期：" + time);
        findViewById(R.id.tv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying does not dismiss, so the user can copy and still read the code.
                AppUtils.putTextIntoClip(getContext(), card);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_card;
    }
}
