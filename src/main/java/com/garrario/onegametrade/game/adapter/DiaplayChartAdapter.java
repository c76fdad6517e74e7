/*
 * Loads each url String into the iv_img view of the constructor's item layout through GlideUtils,
 * with ic_place_holder as placeholder.
 */
package com.garrario.onegametrade.game.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.GlideUtils;

/**
 * The screenshots grid of a details page: one image per url.
 */
public class DiaplayChartAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Whatever layout is passed must hold an ImageView with id iv_img, or convert finds nothing to
     * load into.
     */
    public DiaplayChartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        GlideUtils.loadImg(item, ivImg, R.drawable.ic_place_holder);
    }
}
