/*
 * Binds each game entry to a list row: a circular icon, the game name, the genre text with every
 * "•" turned into "|", and a row of rounded orange tag chips built from the title.
 * BaseQuickAdapter calls convert once per bound row, and because rows are recycled, the chip
 * container is emptied before the new chips are added.
 */
package com.garrario.onegametrade.game.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GameContainerBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;

public class GameSpecialAdapter extends BaseQuickAdapter<GameContainerBean.GameList, BaseViewHolder> {
    public GameSpecialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GameContainerBean.GameList item) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        GlideUtils.loadCirleImg(item.getGameicon(),ivImg,R.drawable.ic_place_holder_game,35);


        holder.setText(R.id.tv_gamename,item.getGamename());
        TextView tvTag = holder.getView(R.id.tv_tag);
        // The genre must not be null; "•" is a plain character to the regex, so "角色•卡牌" becomes
        // "角色|卡牌".
        tvTag.setText(item.getGenre().replaceAll("•","|"));

        LinearLayout linearLayout2 = holder.getView(R.id.lin_tag);
        // A recycled holder still holds the chips of its last item, so without this call each bind
        // would keep adding more.
        linearLayout2.removeAllViews();
        // "+" is a regex quantifier, so it is escaped to split on the literal sign: "首充+返利" gives
        // two chips. A title with no "+" gives one chip, and an empty title gives a single empty
        // chip.
        String[] arr = item.getTitle().split("\\+");
        for(String s : arr){
            RoundTextView text = new RoundTextView(getContext());
            text.setMaxLines(1);
            text.setEllipsize(TextUtils.TruncateAt.END);
            // Trimming drops the spaces around the separator, so "A + B" gives chips "A" and "B".
            text.setText(s.trim());
            text.setTextSize(9);
            text.setTextColor(Color.parseColor("#FF631E"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each chip, including the last, gets a 5dp right margin to space it from the next.
            int right = DpUtils.dip2px(getContext(),5);
            layoutParams.setMargins(0,0,right,0);
            text.setLayoutParams(layoutParams);
            text.setBackgroungColor(Color.parseColor("#FFF6F4"));
            text.setCornerRadius(DpUtils.dip2px(getContext(),4));
            // 5dp of horizontal and 1dp of vertical padding keep the 9sp text tight inside the
            // rounded background.
            int padding = DpUtils.dip2px(getContext(),5);
            int padding1 = DpUtils.dip2px(getContext(),1);
            text.setPadding(padding,padding1,padding,padding1);
            linearLayout2.addView(text);
        }
    }
}
