/*
 * Shows one game's coupon offer per row. It loads the game icon through GlideUtils with a game
 * placeholder, then fills the name, genre, total, a "共N张" count and the title. tv_lq is registered
 * as a child-click target, so the host's child-click listener fires for it. LoadMoreModule lets
 * the host append further pages to the same list.
 */
package com.garrario.onegametrade.coupon;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponPlatBean;
import com.garrario.onegametrade.utils.GlideUtils;

public class CouponCenterGameCouponAdapter extends BaseQuickAdapter<CouponPlatBean, BaseViewHolder> implements LoadMoreModule {

    public CouponCenterGameCouponAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.tv_lq);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponPlatBean item) {
        ImageView ivGameicon = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), ivGameicon, R.drawable.ic_place_holder_game);
        holder.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_genre, item.getGenre())
                .setText(R.id.tv_total, item.getTotal())
                .setText(R.id.tv_num, "共" + item.getNum() + "张");
        // replaceAll takes a regular expression, so the plus is escaped; each "+" becomes two
        // spaces, e.g. "满100+减10" shows as "满100  减10".
        holder.setText(R.id.title, item.getTitle().replaceAll("\\+","  "));
    }
}
