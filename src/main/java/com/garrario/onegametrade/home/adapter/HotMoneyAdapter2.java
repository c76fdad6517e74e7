/*
 * Binds each hot 福利号 game to a grid cell. It uses the same BplistDTO items as HotMoneyAdapter but
 * shows only icon, name and coupon text, and the layout comes from the constructor.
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
 * Cell of the hot 福利号 grid: icon, game name and coupon text.
 */
public class HotMoneyAdapter2 extends BaseQuickAdapter<HomeBean.BplistDTO, BaseViewHolder> {

    public HotMoneyAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeBean.BplistDTO item) {
        ImageView ivGameicon = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), ivGameicon, R.drawable.ic_place_holder_game);
        // Title and genre are not bound here, so the cell shows neither, whatever the item holds.
        holder.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_coupontxt, item.getCoupontxt());
    }
}
