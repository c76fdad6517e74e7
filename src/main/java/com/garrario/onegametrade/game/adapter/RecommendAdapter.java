/*
 * Binds recommended game entries to list rows: icon, title, game name, optional coupon text, a
 * points price block and a row of grey genre chips. The points block is hidden when need_integral
 * is null. When the free flag is 1 it shows "0积分" with the full price struck through beside it;
 * otherwise it shows the plain price. Every view whose visibility depends on the item is set both
 * ways, because recycled rows keep the state of their last item.
 */
package com.garrario.onegametrade.game.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;

public class RecommendAdapter extends BaseQuickAdapter<GameDetailsBean.ListDTO, BaseViewHolder> {
    public RecommendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GameDetailsBean.ListDTO item) {
        ImageView ivGameicon = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(),ivGameicon,R.drawable.ic_place_holder_game);
        holder.setText(R.id.iv_title,item.getTitle())
                .setText(R.id.tv_gamename,item.getGamename());
        // Null and empty coupon text both hide the view. The else branch must set it visible
        // again, or a recycled row that hid it would stay hidden.
        if(TextUtils.isEmpty(item.getCoupontxt())){
            holder.getView(R.id.tv_coupontxt).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.tv_coupontxt).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_coupontxt,item.getCoupontxt());
        }


        if(item.getNeed_integral() == null){
            holder.getView(R.id.lin_jf).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.lin_jf).setVisibility(View.VISIBLE);
            // With a free flag of 1 and need_integral 100, the row shows "0积分" next to a
            // struck-through "100积分".
            if(item.getFree() == 1){
                holder.setText(R.id.tv_integral,"0积分");
                TextView tvTotal = holder.getView(R.id.tv_free_integral);
                tvTotal.setVisibility(View.VISIBLE);
                // setFlags replaces every paint flag with these two, so anti-aliasing is kept
                // along with the strike-through.
                tvTotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
                tvTotal.setText(item.getNeed_integral()+"积分");
            }else {
                holder.setText(R.id.tv_integral,item.getNeed_integral()+"积分");
                // The struck-through view is hidden here because a recycled free row may have left
                // it visible.
                holder.getView(R.id.tv_free_integral).setVisibility(View.GONE);
            }
        }



        //底部标签
        LinearLayout linearLayout2 = holder.getView(R.id.lin_genre);
        // Empties chips left over from the item this holder showed before.
        linearLayout2.removeAllViews();
        String[] arr = item.getGenre().split("•");
        // split drops trailing empty strings, so only a genre made up entirely of "•" (for example
        // "•") yields zero parts and hides the row. An empty genre yields one empty chip.
        if(arr.length > 0){
            linearLayout2.setVisibility(View.VISIBLE);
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
                int padding1 = DpUtils.dip2px(getContext(),3);
                text.setPadding(padding,padding1,padding,padding1);
                linearLayout2.addView(text);
            }
        }else {
            linearLayout2.setVisibility(View.GONE);
        }
    }
}
