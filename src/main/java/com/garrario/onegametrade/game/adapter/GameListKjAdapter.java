/*
 * Binds rows for a paged list of point-priced game items: icon, title, game name, point cost, a
 * status marker, and the genre as "|"-joined text. The status decides between the iv_state marker
 * and the lin_state block. The free flag decides between showing the plain cost and showing zero
 * with the normal cost struck through.
 */
package com.garrario.onegametrade.game.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GameKjBean;
import com.garrario.onegametrade.utils.GlideUtils;

public class GameListKjAdapter extends BaseQuickAdapter<GameKjBean, BaseViewHolder> implements LoadMoreModule {
    public GameListKjAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameKjBean item) {

        // Status "3" shows iv_state and hides lin_state, and any other value does the reverse, so
        // exactly one of the two is visible.
        if ("3".equals(item.getStatus())) {
            holder.getView(R.id.iv_state).setVisibility(View.VISIBLE);
            holder.getView(R.id.lin_state).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_state).setVisibility(View.GONE);
            holder.getView(R.id.lin_state).setVisibility(View.VISIBLE);
        }

        ImageView iv_gameicon = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), iv_gameicon, R.drawable.ic_place_holder_game);

        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_gamename, item.getGamename());

        // For example, need_integral 100 with free 1 shows "0积分" plus a struck "100积分"; with any
        // other free value, "100积分" is shown alone.
        if (item.getFree() == 1) {
            holder.setText(R.id.tv_integral, "0积分");
            TextView tv_free_integral = holder.getView(R.id.tv_free_integral);
            tv_free_integral.setVisibility(View.VISIBLE);
            // setFlags replaces the paint flags rather than adding to them, leaving anti-aliasing
            // and strike-through set.
            tv_free_integral.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_free_integral.setText(item.getNeed_integral() + "积分");
        } else {
            holder.setText(R.id.tv_integral, item.getNeed_integral() + "积分");
            holder.getView(R.id.tv_free_integral).setVisibility(View.GONE);
        }

        TextView tv_tag = holder.getView(R.id.tv_tag);
        // Every "•" becomes "|"; there is no empty check here, so the genre must not be null.
        tv_tag.setText(item.getGenre().replaceAll("•", "|"));
    }
}
