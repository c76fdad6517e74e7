/*
 * Draws a row of tab titles in RoundTextViews and marks at most one of them as selected. The host
 * sets the selection by position and can read it back later. Binding paints each row in either the
 * selected colours or the plain ones.
 */
package com.garrario.onegametrade.coupon;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CustomTabBean;
import com.garrario.onegametrade.view.round.RoundTextView;

public class CouponCenterTabAdapter extends BaseQuickAdapter<CustomTabBean, BaseViewHolder> {
    public CouponCenterTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Starts at -1, which matches no layout position, so every row is drawn unselected until the
     * host picks one.
     */
    private int selectedPosition = -1;

    /**
     * pos is stored as given. notifyDataSetChanged rebinds every row, which clears the old
     * highlight and draws the new one in the same pass.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomTabBean item) {
        RoundTextView tvTitle = holder.getView(R.id.tv_title);
        holder.setText(R.id.tv_title, item.getTitle());
        // Layout position is compared with selectedPosition, so the highlight follows the row's
        // position, not the item.
        if (selectedPosition == holder.getLayoutPosition()) {
            // Both branches set background and text colour, because recycled rows would otherwise
            // keep the colours of the row they last showed.
            tvTitle.setBackgroungColor(ResCompat.getColor(R.color.cFF5C6A));
            tvTitle.setTextColor(ResCompat.getColor(R.color.white));
        } else {
            tvTitle.setBackgroungColor(ResCompat.getColor(R.color.c_F5F5F7));
            tvTitle.setTextColor(ResCompat.getColor(R.color.c_80838C));
        }
    }
}
