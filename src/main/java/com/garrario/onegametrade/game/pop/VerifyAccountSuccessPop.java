/*
 * Shows a centered popup built from a VerifyAccountBean: the account username, game icon and name,
 * discount and platform name. The bean given to the constructor is read in onCreate to fill the
 * views. It is read again when the recharge button is tapped: the popup is dismissed and the same
 * bean is passed to RechargeActivity.toActivity.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.activity.RechargeActivity;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;
import com.lxj.xpopup.core.CenterPopupView;

public class VerifyAccountSuccessPop extends CenterPopupView {

    /**
     * May be null. In that case the views keep their layout defaults, and the recharge button
     * still hands null to RechargeActivity.
     */
    private VerifyAccountBean data;
    private RoundTextView mTvPlatUsername;
    private ImageView mIvGameicon;
    private TextView mTvGamename;
    private TextView mTvNPayDiscount;
    private RoundTextView mTvPlatname;

    public VerifyAccountSuccessPop(Context context, VerifyAccountBean data) {
        super(context);
        this.data = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_verify_account_success;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvPlatUsername = findViewById(R.id.tv_plat_username);
        mIvGameicon = findViewById(R.id.iv_gameicon);
        mTvGamename = findViewById(R.id.tv_gamename);
        mTvNPayDiscount = findViewById(R.id.tv_n_pay_discount);
        mTvPlatname = findViewById(R.id.tv_platname);

        // All five views are filled only inside this check, so a null bean leaves every one of
        // them untouched.
        if (data!=null){
            mTvPlatUsername.setText("账号："+data.getPlat_username());
            GlideUtils.loadImg(data.getGameicon(), mIvGameicon, R.drawable.ic_place_holder_game);
            mTvGamename.setText(data.getGamename());
            // The discount is shown as returned with a fixed suffix appended, e.g. a value of 8.5
            // shows as 8.5 followed by the suffix. The platform name below gets a fixed prefix in
            // the same way.
            mTvNPayDiscount.setText(data.getN_pay_discount()+"折");
            mTvPlatname.setText("安卓-"+data.getPlatname());
        }

        findViewById(R.id.tv_cz).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the recharge screen is opened with the same bean.
                dismiss();
                RechargeActivity.toActivity(getContext(),data);
            }
        });

        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
