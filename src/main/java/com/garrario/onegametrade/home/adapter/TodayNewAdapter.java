/*
 * Binds each newly listed 氪金号 (SxlistDTO) to its row, choosing for each item between a free label
 * and a points cost.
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
 * Row of a newly listed 氪金号: icon, title, game name, genres and its cost ("免费" when free is 1,
 * else "N积分").
 */
public class TodayNewAdapter extends BaseQuickAdapter<HomeBean.SxlistDTO, BaseViewHolder> {

    public TodayNewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeBean.SxlistDTO item) {
        ImageView ivGameicon = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), ivGameicon, R.drawable.ic_place_holder_game);
        // The cost reads "免费" only when free is exactly 1. Any other value, including 0, shows
        // need_integral with "积分" appended, so "200" becomes "200积分". status, unid and cid are not
        // shown.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_genre, item.getGenre())
                .setText(R.id.tv_integral, item.getFree() == 1 ? "免费" : item.getNeed_integral() + "积分");
    }
}
