/*
 * Centered XPopup dialog that shows text given at construction in R.layout.pop_card_info and is
 * closed by its close icon.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Shows what a gift card contains.
 */
public class CardInfoPop extends CenterPopupView {

    private String content;

    public CardInfoPop(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up in onCreate, which XPopup calls once the popup is built, so the
        // content stored by the constructor is applied here.
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_card_info;
    }
}
