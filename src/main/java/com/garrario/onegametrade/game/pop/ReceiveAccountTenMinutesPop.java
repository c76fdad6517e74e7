/*
 * Centered popup with a close icon and two navigation buttons. Each handler first calls toggle()
 * to close the shown popup. The two buttons then open the user's account list or the main
 * activity.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.me.activity.MyUserNumActivity;
import com.lxj.xpopup.core.CenterPopupView;

public class ReceiveAccountTenMinutesPop extends CenterPopupView {

    public ReceiveAccountTenMinutesPop(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle() on a showing popup dismisses it.
                toggle();
            }
        });

        findViewById(R.id.tv_to_my_account).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                // Navigation goes through MyUserNumActivity's static helper with the popup's
                // context.
                MyUserNumActivity.toActivity(getContext());
            }
        });

        findViewById(R.id.tv_to_main).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                // Starts Mainactivity with a plain intent and no flags, using the popup's context.
                getContext().startActivity(new Intent(getContext(), Mainactivity.class));
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_receive_account_ten_minutes;
    }

}
