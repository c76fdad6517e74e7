/*
 * Binds rows for a paged game list that shows the icon, the game name and a row of genre chips.
 * The chip container is emptied before each rebuild because row views are reused, and each
 * "•"-separated genre piece becomes one grey rounded chip.
 */
package com.garrario.onegametrade.game.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GameScBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;

public class GameListScAdapter extends BaseQuickAdapter<GameScBean, BaseViewHolder> implements LoadMoreModule {
    public GameListScAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameScBean item) {
        ImageView imageView = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), imageView, R.drawable.ic_place_holder_game);

        holder.setText(R.id.tv_gamename, item.getGamename());

        LinearLayout linearLayout = holder.getView(R.id.lin_tag);
        // Removes chips left by the view's previous item before new ones are added.
        linearLayout.removeAllViews();

        // The genre is split with no empty check, so it must not be null, and an empty genre gives
        // one empty chip; "A • B • C" gives three trimmed chips.
        String[] tags = item.getGenre().split("•");
        for (String tag : tags) {
            RoundTextView roundTextView = new RoundTextView(getContext());
            roundTextView.setText(tag.trim());
            roundTextView.setTextSize(12);
            roundTextView.setTextColor(Color.parseColor("#808080"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 5dp right gap, 4dp corners and 8dp by 3dp padding, one dp more vertical padding
            // than the chips in GameAccountAdapter.
            layoutParams.setMargins(0, 0, DpUtils.dip2px(getContext(), 5), 0);
            roundTextView.setLayoutParams(layoutParams);
            roundTextView.setBackgroungColor(Color.parseColor("#F6F6F6"));
            roundTextView.setCornerRadius(DpUtils.dip2px(getContext(), 4));
            roundTextView.setPadding(
                    DpUtils.dip2px(getContext(), 8),
                    DpUtils.dip2px(getContext(), 3),
                    DpUtils.dip2px(getContext(), 8),
                    DpUtils.dip2px(getContext(), 3));
            // Chips are added in genre order, left to right.
            linearLayout.addView(roundTextView);
        }
    }
}
