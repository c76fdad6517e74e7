/*
 * Binds a compact game row: a circular icon, the game name, the genre shown as one "|"-joined
 * text, and a row of small orange chips cut from the title at each "+". Like the other list
 * adapters, it empties the chip container before rebuilding it on every bind, because row views
 * are reused.
 */
package com.garrario.onegametrade.game.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;

public class GameListFlAdapter2 extends BaseQuickAdapter<GameFlBean, BaseViewHolder> implements LoadMoreModule {
    public GameListFlAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameFlBean item) {
        ImageView imageView = holder.getView(R.id.iv_img);
        GlideUtils.loadCirleImg(item.getGameicon(), imageView, R.drawable.ic_place_holder_game, 35);

        holder.setText(R.id.tv_gamename, item.getGamename());

        TextView tv_tag = holder.getView(R.id.tv_tag);
        // Genre "A•B" is shown as "A|B"; no character here is special to the regex. A missing
        // genre shows nothing.
        tv_tag.setText(TextUtils.isEmpty(item.getGenre()) ? "" : item.getGenre().replaceAll("•", "|"));

        LinearLayout linearLayout = holder.getView(R.id.lin_tag);
        linearLayout.removeAllViews();

        // The "+" is escaped because split takes a regex, so "A+B" gives chips "A" and "B"; a
        // title with no "+" becomes a single chip.
        String[] tags = item.getTitle().split("\\+");
        for (String tag : tags) {

            RoundTextView roundTextView = new RoundTextView(getContext());
            // The text is kept to one line with an ellipsis at the end, so a long piece is cut
            // short instead of wrapping inside the chip.
            roundTextView.setMaxLines(1);
            roundTextView.setEllipsize(TextUtils.TruncateAt.END);
            roundTextView.setText(tag.trim());
            roundTextView.setTextSize(9);
            roundTextView.setTextColor(Color.parseColor("#FF631E"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 5dp right margin, 4dp corners and 5dp by 1dp padding, tighter than the genre chips
            // in the other adapters to suit the 9sp text.
            layoutParams.setMargins(0, 0, DpUtils.dip2px(getContext(), 5), 0);
            roundTextView.setLayoutParams(layoutParams);
            roundTextView.setBackgroungColor(Color.parseColor("#FFF6F4"));
            roundTextView.setCornerRadius(DpUtils.dip2px(getContext(), 4));
            roundTextView.setPadding(
                    DpUtils.dip2px(getContext(), 5),
                    DpUtils.dip2px(getContext(), 1),
                    DpUtils.dip2px(getContext(), 5),
                    DpUtils.dip2px(getContext(), 1));
            // Chips are added in title order, left to right.
            linearLayout.addView(roundTextView);
        }

    }
}
