/*
 * Binds one coupon row. convert decides used from is_used and, only for unused coupons, decides
 * expired from expiry_end against the current time. Those two flags then set the state icon, the
 * badge, the button and the amount colour. The constructor registers tv_to_use so taps on it reach
 * the host's child-click listener.
 */
package com.garrario.onegametrade.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.CouponBean;

/**
 * One coupon of the user: unused and still valid coupons are red with a "去使用" button (tv_to_use);
 * used or expired ones are grey with a badge.
 */
public class MyCouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> implements LoadMoreModule {

    public MyCouponAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.tv_to_use);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean item) {
        ImageView ivState = holder.getView(R.id.iv_state);
        ImageView ivUse = holder.getView(R.id.iv_use);
        TextView tvUse = holder.getView(R.id.tv_to_use);
        // Any is_used other than "0", null included, counts as used.
        boolean used = !"0".equals(item.getIs_used());
        // Checked only for unused coupons, so expiry_end is never parsed for used ones. Both sides
        // are epoch seconds and the test is strict: with now at 1000, an expiry_end of "999" is
        // expired and "1000" is not.
        boolean expired = !used && System.currentTimeMillis() / 1000 > Long.parseLong(item.getExpiry_end());
        // Both branches set every view's visibility, because recycled rows would otherwise keep
        // the previous coupon's state.
        if (used || expired) {
            ivState.setImageResource(R.mipmap.icon_my_coupon_used);
            ivUse.setImageResource(used ? R.mipmap.icon_my_coupon_usered : R.mipmap.icon_my_coupon_expiry);
            ivUse.setVisibility(View.VISIBLE);
            tvUse.setVisibility(View.GONE);
        } else {
            ivState.setImageResource(R.mipmap.icon_my_coupon_unuse);
            ivUse.setVisibility(View.GONE);
            tvUse.setVisibility(View.VISIBLE);
        }
        int color = ResCompat.getColor(used || expired ? R.color.c_b2 : R.color.cFF5C6A);
        ((TextView) holder.getView(R.id.tv_y)).setTextColor(color);
        ((TextView) holder.getView(R.id.tv_amount)).setTextColor(color);
        holder.setText(R.id.tv_coupon_name, item.getCoupon_name())
                .setText(R.id.tv_amount, item.getAmount() + "")
                .setText(R.id.tv_use_cdt, item.getUse_cdt())
                .setText(R.id.tv_expiry, item.getExpiry())
                .setText(R.id.tv_username, "账号：" + item.getUsername());
    }
}
