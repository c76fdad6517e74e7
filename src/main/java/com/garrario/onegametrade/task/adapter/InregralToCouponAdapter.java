/*
 * Binds each CouponCenterBean to one coupon row, passing amounts through NumberUtils.killling so
 * trailing zeros are dropped. Implementing LoadMoreModule gives the adapter a load-more module for
 * paging. tv_exchange is registered for child clicks, so taps on it reach the host's child click
 * listener.
 */
package com.garrario.onegametrade.task.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.utils.NumberUtils;

/**
 * The paged list of coupons to exchange for integral; tv_exchange is the exchange button.
 */
public class InregralToCouponAdapter extends BaseQuickAdapter<CouponCenterBean, BaseViewHolder> implements LoadMoreModule {
    public InregralToCouponAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.tv_exchange);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponCenterBean item) {
        // Worked values: pft "10.00" shows "10", cdt "100.00" shows "满100可用", and a need_amount of
        // 500 shows "500积分". need_amount goes through String.valueOf first, so a number is trimmed
        // the same way as the text fields.
        holder.setText(R.id.tv_pft, NumberUtils.killling(item.getPft()))
                .setText(R.id.tv_cdt, String.format("满%s可用", NumberUtils.killling(item.getCdt())))
                .setText(R.id.tv_coupon_name, item.getCoupon_name())
                .setText(R.id.tv_expiry, item.getExpiry())
                .setText(R.id.tv_kucun, "剩余" + item.getKucun() + "张")
                .setText(R.id.tv_need_amount, NumberUtils.killling(String.valueOf(item.getNeed_amount())) + "积分");
    }
}
