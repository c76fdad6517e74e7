/*
 * Centered XPopup dialog that words its prompt by the points value given and reports only a
 * confirm; cancel just dismisses with no callback, so the caller learns of a cancel only by not
 * being called.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Asks before an account is claimed: free when needIntegral is empty, otherwise at the cost of
 * needIntegral points. Confirm closes the popup and then calls back.
 */
public class ConfirmUsernumgetPop extends CenterPopupView {

    private String needIntegral;
    private OnConfirmListener onConfirmListener;

    public ConfirmUsernumgetPop(Context context, String needIntegral, OnConfirmListener onConfirmListener) {
        super(context);
        this.needIntegral = needIntegral;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvText = findViewById(R.id.tv_text);
        // TextUtils.isEmpty treats both null and "" as empty, so either gives the free wording;
        // any other string, even "0", is shown as a points cost.
        if (TextUtils.isEmpty(needIntegral)) {
            tvText.setText("本账号免费领取，确定领取吗？");
        } else {
            tvText.setText("领取本账号需消耗" + needIntegral + "积分，确定领取吗？");
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the callback, so the listener runs while the popup is
                // closing and may open another dialog or screen.
                dismiss();
                // A null listener is allowed; confirm then only closes the popup.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_confirm_usernumget;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
