/*
 * Centered popup that shows a tip message with a close icon and an acknowledge button. Only the
 * acknowledge button also notifies the OnToKefuListener.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

public class DownloadGameTipPop extends CenterPopupView {

    private String tip;
    private OnToKefuListener onToKefuListener;

    /**
     * This constructor leaves tip and listener null, so the tip text is set to null and the
     * acknowledge button only closes the popup.
     */
    public DownloadGameTipPop(Context context) {
        super(context);
    }

    public DownloadGameTipPop(Context context,String tip,OnToKefuListener onToKefuListener) {
        super(context);
        this.tip = tip;
        this.onToKefuListener = onToKefuListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_tip = findViewById(R.id.tv_tip);
        tv_tip.setText(tip);

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here never calls the listener.
                dismiss();
            }
        });

        findViewById(R.id.tv_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, then the listener, if given, is called.
                dialog.dismiss();
                if (onToKefuListener != null) {
                    onToKefuListener.onKefu();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_download_game_tip;
    }

    public interface OnToKefuListener{
        void onKefu();
    }
}
