/*
 * Binds each free-coupon game to a compact card. Unlike MainFeiAdapter, it leaves out genre and
 * the coupon labels.
 */
package com.garrario.onegametrade.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.GlideUtils;

/**
 * Card of a game with free coupons in the home row: icon, name, the coupons' total value and count.
 */
public class MainFeiAdapter2 extends BaseQuickAdapter<HomeBean.mfnlist, BaseViewHolder> {

    public MainFeiAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeBean.mfnlist item) {
        ImageView ivGameicon = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), ivGameicon, R.drawable.ic_place_holder_game);
        // The strings are joined as received with no number parsing: total "12" shows "12元" and
        // num "4" shows "共4张".
        holder.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_total, item.getTotal() + "元")
                .setText(R.id.tv_num, "共" + item.getNum() + "张");
    }
}
