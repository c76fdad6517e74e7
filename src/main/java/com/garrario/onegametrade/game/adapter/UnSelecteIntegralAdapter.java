/*
 * Lists points-deduction options as plain text, with no selection mark and no isUse case. For m 5
 * and i 500 a row reads "抵扣5元，消耗500积分".
 */
package com.garrario.onegametrade.game.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;

public class UnSelecteIntegralAdapter extends BaseQuickAdapter<SelecteIntegralBean, BaseViewHolder> {


    public UnSelecteIntegralAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, SelecteIntegralBean item) {
        holder.setText(R.id.tv_text,"抵扣" + item.getM()+"元，消耗" + item.getI() + "积分");
    }
}
