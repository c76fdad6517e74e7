/*
 * Binds genre names into rounded tabs, coloring the one at selectedPosition red with white text
 * and the rest grey. setSelectedPosition redraws every row so both the old and the new selection
 * update.
 */
package com.garrario.onegametrade.coupon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.view.round.RoundTextView;

/**
 * Genre tabs of the "coupons obtained" screen; the selected one is highlighted (-1: none).
 */
public class CouponEveryDayShowTabAdapter extends BaseQuickAdapter<GenerBean, BaseViewHolder> {
    /**
     * Layout positions start at 0, so -1 matches no row and every tab is drawn grey.
     */
    private int selectedPosition = -1;

    public CouponEveryDayShowTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The previous position is overwritten, so the whole list is redrawn to clear its
        // highlight.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, GenerBean item) {
        RoundTextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getGenre_name());
        // Example: after setSelectedPosition(2), only the row at layout position 2, the third,
        // gets the highlighted colors.
        if (selectedPosition == holder.getLayoutPosition()) {
            tvTitle.setBackgroungColor(ResCompat.getColor(R.color.cFF5C6A));
            tvTitle.setTextColor(ResCompat.getColor(R.color.white));
        } else {
            tvTitle.setBackgroungColor(ResCompat.getColor(R.color.c_F5F5F7));
            tvTitle.setTextColor(ResCompat.getColor(R.color.c_80838C));
        }
    }
}
