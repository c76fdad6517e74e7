/*
 * Binds account listings into a paged list row: icon, title, game name, a colored type badge, for
 * some types a price or point-cost block, and then a row of genre chips. Each type code from "2"
 * to "5" picks a fixed label and badge color. Type "2" also shows the price and a struck-through
 * total, and type "4" shows the point cost. Row views are reused, so every branch sets visibility
 * both ways and the chip row is cleared before it is rebuilt.
 */
package com.garrario.onegametrade.game.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GameAccountBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;

public class GameAccountAdapter extends BaseQuickAdapter<GameAccountBean, BaseViewHolder> implements LoadMoreModule {
    public GameAccountAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameAccountBean item) {
        ImageView imageView = holder.getView(R.id.iv_img);
        RoundTextView tv_type = holder.getView(R.id.tv_type);

        GlideUtils.loadImg(item.getGameicon(), imageView, R.drawable.ic_place_holder_game);

        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_gamename, item.getGamename());

        // Status "3" shows the iv_state overlay; any other value, null included, hides it, so a
        // reused row never keeps an old overlay.
        if ("3".equals(item.getStatus())) {
            holder.getView(R.id.iv_state).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_state).setVisibility(View.GONE);
        }

        // Comparing against the literal first means a null type does not throw; an unknown or null
        // type falls to the last branch, which shows the raw type text.
        if ("2".equals(item.getType())) {
            holder.setText(R.id.tv_type, "首充号");
            tv_type.setBackgroungColor(ResCompat.getColor(R.color.c_FF5959));
        } else if ("3".equals(item.getType())) {
            holder.setText(R.id.tv_type, "福利号");
            tv_type.setBackgroungColor(ResCompat.getColor(R.color.c_FFAC35));
        } else if ("4".equals(item.getType())) {
            holder.setText(R.id.tv_type, "氪金号");
            tv_type.setBackgroungColor(ResCompat.getColor(R.color.c_9792FF));
        } else if ("5".equals(item.getType())) {
            holder.setText(R.id.tv_type, "折扣号");
            tv_type.setBackgroungColor(ResCompat.getColor(R.color.c_FF599F));
        } else {
            holder.setText(R.id.tv_type, item.getType());
            tv_type.setBackgroungColor(ResCompat.getColor(R.color.cFF5C6A));
        }

        if ("2".equals(item.getType())) {
            holder.getView(R.id.lin_price).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_price, "￥" + item.getPrice())
                    .setText(R.id.tv_total, "￥" + item.getTotal());

            TextView tv_total = holder.getView(R.id.tv_total);
            // setFlags replaces all the paint flags with these two rather than adding to them; the
            // strike-through marks the original total shown next to the price.
            tv_total.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.getView(R.id.lin_price).setVisibility(View.GONE);
        }

        if ("4".equals(item.getType())) {
            holder.getView(R.id.lin_jf).setVisibility(View.VISIBLE);
            // With free == 1 the cost reads zero points and the normal cost appears struck through
            // beside it; any other value shows the normal cost and hides the struck view.
            if (item.getFree() == 1) {
                holder.setText(R.id.tv_integral, "0积分");
                TextView tv_free_integral = holder.getView(R.id.tv_free_integral);
                tv_free_integral.setVisibility(View.VISIBLE);
                tv_free_integral.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_free_integral.setText(item.getNeed_integral() + "积分");
            } else {
                holder.setText(R.id.tv_integral, item.getNeed_integral() + "积分");
                holder.getView(R.id.tv_free_integral).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.lin_jf).setVisibility(View.GONE);
        }

        LinearLayout linearLayout = holder.getView(R.id.lin_tag);
        // Chips left by the view's previous item are removed first; without this, reused rows
        // would pile up tags.
        linearLayout.removeAllViews();

        // A row with no genre returns here with its chip row left empty; everything else has
        // already been bound above.
        if (TextUtils.isEmpty(item.getGenre())) return;
        // "•" has no special meaning in the regex, so each piece is then trimmed: "RPG • Card"
        // gives two chips, "RPG" and "Card", and a genre with no separator gives one chip.
        String[] tags = item.getGenre().split("•");
        for (String tag : tags) {

            RoundTextView roundTextView = new RoundTextView(getContext());
            roundTextView.setText(tag.trim());
            roundTextView.setTextSize(12);
            roundTextView.setTextColor(Color.parseColor("#808080"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each chip gets a 5dp right margin, 4dp corners and 8dp by 2dp padding, all converted
            // to pixels for the current screen density.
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
