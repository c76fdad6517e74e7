/*
 * Binds rows for a paged game list: icon, title, game name, a ratio text made of "1:" plus the
 * item's bili value, and a row of genre chips. On each bind the chips are rebuilt from the
 * "•"-separated genre string after the container is cleared, in the same chip style
 * GameAccountAdapter uses.
 */
package com.garrario.onegametrade.game.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;

public class GameListFlAdapter extends BaseQuickAdapter<GameFlBean, BaseViewHolder> implements LoadMoreModule {
    public GameListFlAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameFlBean item) {
        ImageView imageView = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), imageView, R.drawable.ic_place_holder_game);

        // For example, a bili of 10 is shown as "1:10".
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_bl, "1:" + item.getBili());

        LinearLayout linearLayout = holder.getView(R.id.lin_tag);
        // Clearing first matters because row views are reused; without it each rebind would add
        // another set of chips.
        linearLayout.removeAllViews();

        // As in GameAccountAdapter, an empty or missing genre leaves the tag row empty.
        if (TextUtils.isEmpty(item.getGenre())) return;
        // Each piece is trimmed, so "A • B" gives chips "A" and "B"; two separators in a row give
        // an empty chip between them.
        String[] tags = item.getGenre().split("•");
        for (String tag : tags) {
            RoundTextView roundTextView = new RoundTextView(getContext());
            roundTextView.setText(tag.trim());
            roundTextView.setTextSize(12);
            roundTextView.setTextColor(Color.parseColor("#808080"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each chip has a 5dp right margin, and dip2px converts every dp size here to pixels
            // for the current density.
            layoutParams.setMargins(0, 0, DpUtils.dip2px(getContext(), 5), 0);
            roundTextView.setLayoutParams(layoutParams);
            roundTextView.setBackgroungColor(Color.parseColor("#F6F6F6"));
            roundTextView.setCornerRadius(DpUtils.dip2px(getContext(), 4));
            roundTextView.setPadding(
                    DpUtils.dip2px(getContext(), 8),
                    DpUtils.dip2px(getContext(), 2),
                    DpUtils.dip2px(getContext(), 8),
                    DpUtils.dip2px(getContext(), 2));
            linearLayout.addView(roundTextView);
        }
    }
}
