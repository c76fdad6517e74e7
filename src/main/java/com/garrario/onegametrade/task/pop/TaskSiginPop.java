/*
 * Centred popup for the daily sign-in, built on XPopup's CenterPopupView. onCreate finds the views
 * and wires the two buttons. show then calls refreshData, which reads the cached UserCenter from
 * MMkvUtils, so the state shown is only as fresh as the last saveUserCenter. Taps go to the
 * caller's OnClickListener as a type code.
 */
package com.garrario.onegametrade.task.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

//每日签到
public class TaskSiginPop extends CenterPopupView {
    /**
     * Shows today's sign-in state from the cached user center and the sign button; the button
     * reports onClick(1), the close button onClick(0).
     */
    private OnClickListener onClickListener;
    private TextView mTvSignState;
    private TextView mTvSigin;

    public TaskSiginPop(@NonNull Context context, OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvSignState = findViewById(R.id.tv_sign_state);
        mTvSigin = findViewById(R.id.tv_sigin);
        // The sign button does not dismiss, so the caller decides what follows onClick(1);
        // refreshData can be called again to update the labels.
        mTvSigin.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(1);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            // The popup dismisses before it reports 0, so the listener runs with the popup already
            // closing.
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(0);
            }
        });
    }

    /**
     * Shown again later, it shows the sign-in state cached by then.
     */
    @Override
    public BasePopupView show() {
        super.show();
        // If onCreate has not run yet, refreshData returns early and the labels keep their layout
        // text.
        refreshData();
        return this;
    }

    /**
     * Re-reads the sign-in state from MMkvUtils.getUserCenter().
     */
    public void refreshData() {
        // Before onCreate the views are not found, so there is nothing to set.
        if (mTvSignState == null) {
            return;
        }
        UserCenter userCenter = MMkvUtils.getUserCenter();
        // A missing cache counts as not signed; only sign == 1 counts as signed.
        boolean signed = userCenter != null && userCenter.getSign() == 1;
        mTvSignState.setText(signed ? "今日已签到" : "今日未签到");
        mTvSigin.setText(signed ? "已签到" : "立即签到");
        // Once signed, the button is disabled, so it cannot report onClick(1) again.
        mTvSigin.setEnabled(!signed);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_task_sigin;
    }

    public interface OnClickListener {
        void onClick(int type);
    }
}
