/*
 * Shows a centered popup with a game name, an account and a password, each with a copy button that
 * puts its value on the clipboard. The constructor only stores its arguments. onCreate looks up
 * the views and uses type to hide or show the rows and tips and to set the confirm button's text.
 * It then fills the texts and wires the clicks. The confirm button dismisses the popup and then
 * calls the listener's onConfirm.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.library.utils.AppUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.view.round.RoundLinearLayout;
import com.garrario.onegametrade.view.round.RoundTextView;
import com.lxj.xpopup.core.CenterPopupView;

public class UserNumgetPop extends CenterPopupView {

    /**
     * Picks the layout variant in onCreate. Values 1, 2 and 3 are handled; any other value keeps
     * the layout's own visibility and button text.
     */
    private int type;
    private String name,account,pass;
    private boolean isbatu,isKj;
    private RoundLinearLayout mLinAccount;
    private TextView mTvAccount;
    private TextView mTvCopyC;
    private RoundLinearLayout mLinPass;
    private TextView mTvPass;
    private TextView mTvCopyP;
    private ImageView mIvEp;
    private TextView mTvTip1;
    private TextView mTvTip2;
    private TextView mTvTip3;
    private RoundTextView mTvClose;
    private TextView tvGamename;
    /**
     * May be null, because the confirm button checks it before calling. The field is read at click
     * time, so replacing it works as long as it happens before the tap.
     */
    public OnConfirmListener onConfirmListener;

    public UserNumgetPop(Context context,int type,String gamename,String account, String pass,boolean isbatu,boolean isKj, OnConfirmListener onConfirmListener) {
        super(context);
        this.type = type;
        this.name = gamename;
        this.account = account;
        this.pass = pass;
        this.isbatu = isbatu;
        this.onConfirmListener = onConfirmListener;
        this.isKj = isKj;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_usernumget;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mLinAccount = findViewById(R.id.lin_account);
        mTvAccount = findViewById(R.id.tv_account);
        mTvCopyC = findViewById(R.id.tv_copy_c);
        mLinPass = findViewById(R.id.lin_pass);
        mTvPass = findViewById(R.id.tv_pass);
        mTvCopyP = findViewById(R.id.tv_copy_p);
        mIvEp = findViewById(R.id.iv_ep);
        mTvTip1 = findViewById(R.id.tv_tip1);
        mTvTip2 = findViewById(R.id.tv_tip2);
        mTvTip3 = findViewById(R.id.tv_tip3);
        mTvClose = findViewById(R.id.tv_close);
        tvGamename = findViewById(R.id.tv_gamename);
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Type 1 hides the image and the second tip, shows the third tip and relabels the confirm
        // button. Type 3 does the same but also hides the third tip. Type 2 hides the account and
        // password rows and the first and third tips.
        if (type==1){
            mTvPass.setText("密码："+pass);
            mIvEp.setVisibility(GONE);
            mTvTip2.setVisibility(GONE);
            mTvTip3.setVisibility(VISIBLE);
            mTvClose.setText("前往领券");
        }else if (type==2){
            mLinAccount.setVisibility(GONE);
            mLinPass.setVisibility(GONE);

            mTvTip1.setVisibility(GONE);
            mTvTip3.setVisibility(GONE);
            mTvClose.setText("确定");
        }else if (type==3){
            mTvPass.setText("密码："+pass);
            mIvEp.setVisibility(GONE);
            mTvTip2.setVisibility(GONE);
            mTvTip3.setVisibility(GONE);
            mTvClose.setText("确定");
        }

        // These lines run for every type, so the account and password texts are filled even when
        // type 2 has hidden their rows. The password text set in the branches above is written
        // again here with the same value.
        tvGamename.setText(name);
        // String concatenation turns a null account into the label followed by the word null; the
        // password line behaves the same way.
        mTvAccount.setText("账号："+account);
        mTvPass.setText("密码："+pass);
        // Each copy button captures the value given to the constructor, so later changes elsewhere
        // do not affect what is copied.
        mTvCopyC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.putTextIntoClip(getContext(), account);
            }
        });
        mTvCopyP.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.putTextIntoClip(getContext(), pass);
            }
        });
        // The popup is dismissed before the listener is notified. Without a listener the button
        // only closes the popup.
        mTvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
    }

    /**
     * Implemented by the caller to react to the confirm button of this popup.
     */
    public interface OnConfirmListener{
        void onConfirm();

        void onTofl();
    }
}
