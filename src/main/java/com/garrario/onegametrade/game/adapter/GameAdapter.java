/*
 * Binds each GameListForGenerBean into the given item layout: the icon through GlideUtils with
 * ic_place_holder_game, then the name and genre as plain text.
 */
package com.garrario.onegametrade.game.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.utils.GlideUtils;

/**
 * A game of the game tab's list: icon, name and genre.
 */
public class GameAdapter extends BaseQuickAdapter<GameListForGenerBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Implementing LoadMoreModule makes BaseQuickAdapter provide its load-more module for this
     * list.
     */
    public GameAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameListForGenerBean item) {
        ImageView imageView = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), imageView, R.drawable.ic_place_holder_game);
        // genre is shown whole, unsplit, unlike the chip rows of GameListAdapter1.
        holder.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_genre, item.getGenre());
    }
}
