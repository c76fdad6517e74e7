/*
 * Binds rows of a paged game listing with icon, title, game name, a "￥" price and a struck-through
 * "￥" total, followed by grey genre chips. Implementing LoadMoreModule lets the library's
 * load-more module append further pages to this adapter. Each bind rebuilds the chip row from
 * scratch because holders are recycled.
 */
package com.garrario.onegametrade.game.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.ScBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;

public class ScListAdapter extends BaseQuickAdapter<ScBean, BaseViewHolder> implements LoadMoreModule {
    public ScListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ScBean item) {
        ImageView ivGameicon = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(),ivGameicon,R.drawable.ic_place_holder_game);
        holder.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_gamename,item.getGamename())
                .setText(R.id.tv_price,"￥"+item.getPrice())
                .setText(R.id.tv_total,"￥"+item.getTotal())
        ;
        TextView tvTotal = holder.getView(R.id.tv_total);
        // The total is struck through on every bind. setFlags replaces all paint flags, so
        // anti-aliasing is passed in again with the strike-through.
        tvTotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);

        //底部标签
        LinearLayout linearLayout2 = holder.getView(R.id.lin_tag);
        // Clears the previous item's chips before new ones are added.
        linearLayout2.removeAllViews();
        // There is no length check here, so a genre made only of "•" leaves an empty but visible
        // row. "角色•卡牌" gives two chips.
        String[] arr = item.getGenre().split("•");
        for(String s : arr){
            RoundTextView text = new RoundTextView(getContext());
            text.setText(s.trim());
            text.setTextSize(12);
            text.setTextColor(Color.parseColor("#808080"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            int right = DpUtils.dip2px(getContext(),5);
            layoutParams.setMargins(0,0,right,0);
            text.setLayoutParams(layoutParams);
            text.setBackgroungColor(Color.parseColor("#F6F6F6"));
            text.setCornerRadius(DpUtils.dip2px(getContext(),4));
            int padding = DpUtils.dip2px(getContext(),8);
            // Vertical padding is 2dp, with 8dp horizontally.
            int padding1 = DpUtils.dip2px(getContext(),2);
            text.setPadding(padding,padding1,padding,padding1);
            linearLayout2.addView(text);
        }
    }
}
