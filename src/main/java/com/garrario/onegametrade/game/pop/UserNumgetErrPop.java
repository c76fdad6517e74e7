/*
 * Centered popup with an optional custom title, a cancel button and a confirm button
 * (tv_toget_jf). Confirm calls the listener and then dismisses; cancel only dismisses.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

public class UserNumgetErrPop extends CenterPopupView {

    /**
     * Public field read at click time, so a listener assigned after construction is the one
     * called.
     */
    public OnConfirmListener onConfirmListener;
    private String title;

    /**
     * This constructor leaves title null, so the layout's own title text stays.
     */
    public UserNumgetErrPop(Context context, OnConfirmListener onConfirmListener) {
        super(context);
        this.onConfirmListener = onConfirmListener;

    }

    public UserNumgetErrPop(Context context, String title, OnConfirmListener  onConfirmListener) {
        super(context);
        this.title = title;
        this.onConfirmListener = onConfirmListener;

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tv_title = findViewById(R.id.tv_title);

        // A null or empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        findViewById(R.id.tv_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        findViewById(R.id.tv_toget_jf).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog is dismissed, the reverse of
                // DownloadGameTipPop's order.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_usernumget_err;
    }

    public interface OnConfirmListener{
        void onConfirm();
    }

}
