/*
 * Binds each Card's name, content and validity text into the item layout given to the constructor.
 */
package com.garrario.onegametrade.game.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GameDetailsBean;

/**
 * A game's gift cards; the claim button (tv_lq) and the details button (info) are child clicks.
 */
public class GiftAdapter extends BaseQuickAdapter<GameDetailsBean.Card, BaseViewHolder> {
    public GiftAdapter(int layoutResId) {
        super(layoutResId);
        // Registering the ids in the constructor makes BaseQuickAdapter route taps on them to its
        // child-click listener instead of the item click.
        addChildClickViewIds(R.id.tv_lq, R.id.info);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GameDetailsBean.Card item) {
        holder.setText(R.id.tv_name, item.getCardname())
                .setText(R.id.tv_content, item.getCardcontent())
                .setText(R.id.tv_time, "有效期：" + item.getYouxiaoqi());
    }
}
