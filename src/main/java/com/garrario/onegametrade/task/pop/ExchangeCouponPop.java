/*
 * Bottom pop that shows one coupon's details and reports its coupon id when the user confirms the
 * exchange. It can be reused for another coupon through setData, which refills the same views. The
 * listener is called after the pop is dismissed, and only from the exchange button.
 */
package com.garrario.onegametrade.task.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.utils.NumberUtils;
import com.lxj.xpopup.core.BottomPopupView;

//点击兑换按钮
public class ExchangeCouponPop extends BottomPopupView {
    /**
     * The coupon now on display; setData replaces it, and the exchange button reads its id at tap
     * time.
     */
    private CouponCenterBean data;
    private OnExchangeListener onExchangeListener;
    private TextView mTvTitle;
    private TextView mTvPft;
    private TextView mTvCdt;
    private TextView mTvCouponName;
    private TextView mTvExpiry;
    private TextView mTvNeedAmount;
    private TextView mTvUserLimitCount;
    private TextView mTvKucun;

    public ExchangeCouponPop(@NonNull Context context, CouponCenterBean data, OnExchangeListener onExchangeListener) {
        super(context);
        this.onExchangeListener = onExchangeListener;
        this.data = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mTvPft = findViewById(R.id.tv_pft);
        mTvCdt = findViewById(R.id.tv_cdt);
        mTvCouponName = findViewById(R.id.tv_coupon_name);
        mTvExpiry = findViewById(R.id.tv_expiry);
        mTvNeedAmount = findViewById(R.id.tv_need_amount);
        mTvTitle = findViewById(R.id.tv_title);
        mTvUserLimitCount = findViewById(R.id.tv_user_limit_count);
        mTvKucun = findViewById(R.id.tv_kucun);
        // The text views are looked up just above, so setViewData can only run once onCreate has
        // bound them.
        setViewData();
        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_exchange).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then hands the current coupon's id to the listener, which
                // starts the account lookup in the caller.
                dismiss();
                if (onExchangeListener != null) {
                    onExchangeListener.onExchange(data.getCoupon_id());
                }
            }
        });

    }

    private void setViewData() {
        if (TextUtils.isEmpty(data.getTitle())) {
            // An empty title hides its whole row; a later coupon that has a title shows it again.
            findViewById(R.id.lin_fl).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lin_fl).setVisibility(View.VISIBLE);
            mTvTitle.setText(data.getTitle());
        }

        mTvPft.setText(NumberUtils.killling(data.getPft()));
        // Fills the threshold text: a threshold formatted as "100" reads "满100可用".
        mTvCdt.setText(String.format("满%s可用", NumberUtils.killling(data.getCdt())));
        mTvCouponName.setText(data.getCoupon_name());
        mTvExpiry.setText(data.getExpiry());
        // A need_amount of 150 reads "需150积分兑换".
        mTvNeedAmount.setText("需" + data.getNeed_amount() + "积分兑换");
        mTvUserLimitCount.setText(data.getUser_limit_count());
        mTvKucun.setText(data.getKucun());

    }

    /**
     * Replaces the coupon and redraws the bound views. It returns this so the caller can chain
     * show(), and it relies on onCreate having already run.
     */
    public ExchangeCouponPop setData(CouponCenterBean data) {
        this.data = data;
        setViewData();
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_exchange_coupon;
    }

    public interface OnExchangeListener {
        void onExchange(String couponId);
    }
}
