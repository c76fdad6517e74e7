/*
 * Binds one coupon into a list row and picks the state icon, stamp, amount colour and "use" button
 * from the coupon's used flag and its expiry time in seconds. Taps on the "use" button go to
 * whatever item-child click listener the host sets on the adapter.
 */
package com.garrario.onegametrade.coupon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.CouponBean;

public class CouponEveryDayShowAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    private String account;
    public CouponEveryDayShowAdapter(int layoutResId) {
        super(layoutResId);
        // Registering tv_to_use as a child click view sends taps on it to the adapter's item-child
        // click listener.
        addChildClickViewIds(R.id.tv_to_use);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean item) {

        ImageView ivState = holder.getView(R.id.iv_state);
        ImageView ivUse = holder.getView(R.id.iv_use);
        TextView tvUse = holder.getView(R.id.tv_to_use);

        TextView tvy = holder.getView(R.id.tv_y);
        TextView tv_amount = holder.getView(R.id.tv_amount);

        //优惠券 状态 0---未使用  其他---已使用
        if ("0".equals(item.getIs_used())) {
            // Expiry_end is compared in seconds, so the current millis are divided by 1000. For
            // example, 1,700,000,500,000 ms becomes 1,700,000,500 s, which is past an expiry_end
            // of "1700000000", so the row is drawn expired. A null or non-numeric expiry_end makes
            // parseLong throw NumberFormatException.
            if (System.currentTimeMillis() / 1000 > Long.parseLong(item.getExpiry_end())) {
                ivState.setImageResource(R.mipmap.icon_my_coupon_used);
                ivUse.setImageResource(R.mipmap.icon_my_coupon_expiry);
                // An expired coupon is drawn like a used one: the button is hidden, the expired
                // stamp is shown and the amount is greyed.
                tvUse.setVisibility(View.GONE);
                ivUse.setVisibility(View.VISIBLE);
                tvy.setTextColor(ResCompat.getColor(R.color.c_b2));
                tv_amount.setTextColor(ResCompat.getColor(R.color.c_b2));
            } else {
                // Only an unused coupon that has not expired shows the button and the red amount
                // colour.
                tvUse.setVisibility(View.VISIBLE);
                ivState.setImageResource(R.mipmap.icon_my_coupon_unuse);
                ivUse.setVisibility(View.GONE);
                tvy.setTextColor(ResCompat.getColor(R.color.cFF5C6A));
                tv_amount.setTextColor(ResCompat.getColor(R.color.cFF5C6A));
            }
        } else {
            // Any is_used value other than "0", null included, lands here, because
            // "0".equals(null) is false.
            ivState.setImageResource(R.mipmap.icon_my_coupon_used);
            ivUse.setImageResource(R.mipmap.icon_my_coupon_usered);
            tvUse.setVisibility(View.GONE);
            ivUse.setVisibility(View.VISIBLE);
            tvy.setTextColor(ResCompat.getColor(R.color.c_b2));
            tv_amount.setTextColor(ResCompat.getColor(R.color.c_b2));
        }
        // The text fields are set the same way in every state. The amount is turned into text by
        // string concatenation.
        holder.setText(R.id.tv_coupon_name, "[巴兔]" + item.getCoupon_name())
                .setText(R.id.tv_amount, item.getAmount() + "")
                .setText(R.id.tv_use_cdt, item.getUse_cdt())
                .setText(R.id.tv_expiry, item.getExpiry())
                .setText(R.id.tv_username, "账号：" + item.getUsername());

    }


}
