/*
 * Binds one order row. Status "1" marks the order paid and scid "0" marks it a recharge, and
 * together they decide the status text, the label of tv_see_account and whether that button shows.
 * tv_see_account is registered as a child click for the host.
 */
package com.garrario.onegametrade.me.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.MyOrderBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.utils.TimeUtils;

/**
 * One order of the user. A paid order (status "1") offers tv_see_account: "续充" for a recharge
 * (scid "0"), "查看账号" for a purchase.
 */
public class OrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> implements LoadMoreModule {

    public OrderAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.tv_see_account);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyOrderBean item) {
        ImageView ivGameicon = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), ivGameicon, R.drawable.ic_place_holder_game);
        boolean paid = "1".equals(item.getStatus());
        // Any scid other than "0", null included, is treated as a purchase.
        boolean recharge = "0".equals(item.getScid());
        // addtime must be whole epoch seconds; it is multiplied by 1000 for milliseconds, so "60"
        // becomes 60000.
        holder.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_status, paid ? "已完成" : "待支付")
                .setText(R.id.tv_plat_username, "账号：" + item.getPlat_username())
                .setText(R.id.tv_paytotal, "￥" + item.getPaytotal())
                .setText(R.id.tv_addtime, TimeUtils.getDateToString(Long.parseLong(item.getAddtime()) * 1000, "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_see_account, recharge ? "续充" : "查看账号");
        // The label is set on every row, but the button shows only on paid ones; each bind resets
        // it because rows are recycled.
        holder.getView(R.id.tv_see_account).setVisibility(paid ? View.VISIBLE : View.GONE);
    }
}
