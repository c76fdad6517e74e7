/*
 * Binds coupon rows with the amount, use condition, range and expiry text, plus a state button
 * whose color and label depend on whether the coupon was already taken. The state button is
 * registered for child clicks, so the screen's child-click listener gets taps on it.
 */
package com.garrario.onegametrade.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.view.round.RoundTextView;

public class GameCouponAdapter extends BaseQuickAdapter<PlatCouponBean, BaseViewHolder> {
    public GameCouponAdapter(int layoutResId) {
        super(layoutResId);
        // Registers tv_state so that taps on it reach the adapter's child-click listener rather
        // than the row click.
        addChildClickViewIds(R.id.tv_state);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlatCouponBean item) {
        holder.setText(R.id.tv_amount, item.getAmount() + "")
                .setText(R.id.tv_use_cdt, item.getUse_cdt())
                .setText(R.id.tv_range, "·" + item.getRange())
                .setText(R.id.tv_expiry, "·" + item.getExpiry());

        RoundTextView roundTextView = holder.getView(R.id.tv_state);
        // A hasget of 0 shows the claim style; any other value shows the grey claimed style.
        if (item.getHasget() == 0) {
            roundTextView.setBackgroungColor(ResCompat.getColor(R.color.cFF5C6A));
            roundTextView.setText("领取");
        } else {
            roundTextView.setBackgroungColor(ResCompat.getColor(R.color.c_b2));
            roundTextView.setText("已领取");
        }

    }
}
