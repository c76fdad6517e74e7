/*
 * Lists points-deduction options, each with an image marking whether it is the selected row. An
 * option flagged isUse reads "不适用积分"; the others show the yuan deducted and the points spent. The
 * selection is one position held by the adapter, and changing it redraws every row.
 */
package com.garrario.onegametrade.game.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;

public class SelecteIntegralAdapter extends BaseQuickAdapter<SelecteIntegralBean, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing starts selected.
     */
    private int selectedPosition = -1; // 选中项的position，默认为-1

    public SelecteIntegralAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding all rows is what clears the mark from the old row and sets it on the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SelecteIntegralBean item) {
        ImageView ivSelecte = holder.getView(R.id.iv_selecte);
        if (item.isUse()){
            holder.setText(R.id.tv_text,"不适用积分");
        }else {
            // For m 5 and i 500 the row reads "抵扣5元，消耗500积分".
            holder.setText(R.id.tv_text,"抵扣" + item.getM()+"元，消耗" + item.getI() + "积分");
        }

        // The comparison uses the holder's layout position, so any header rows count toward the
        // stored index.
        if(selectedPosition == holder.getLayoutPosition()){
            ivSelecte.setImageResource(R.mipmap.icon_pay_selected);
        }else {
            ivSelecte.setImageResource(R.mipmap.icon_pay_unselected);
        }

    }
}
