/*
 * Bottom popup that shows a game's introduction text, passed to the constructor, in a rounded text
 * view. A close icon dismisses it.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.view.round.RoundTextView;
import com.lxj.xpopup.core.BottomPopupView;

public class GameIntroducePop extends BottomPopupView {

    private String text;

    public GameIntroducePop(Context context,String text) {
        super(context);
        this.text = text;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RoundTextView tvText = findViewById(R.id.tv_text);
        // The text is applied once when the popup is created. Changing the field later has no
        // effect on a popup that is already built.
        tvText.setText(text);

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_game_introduce;
    }
}
