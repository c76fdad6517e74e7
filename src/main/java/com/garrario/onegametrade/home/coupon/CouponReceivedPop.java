/*
 * A full-width centered popup that lists the coupons handed in by the caller. The list is held
 * until onCreate. At that point a quick adapter is built over item_pop_coupon, given a blank
 * spacer footer, attached to a vertical linear layout, and filled once from the list. The only
 * button dismisses the popup and calls no callback, so the popup is purely informative.
 */
package com.garrario.onegametrade.home.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class CouponReceivedPop extends CenterPopupView {
    private RecyclerView mRecyclerView;
    private Adapter adapter;
    /**
     * Stored by the constructor and read only in onCreate, when the views exist to show it.
     */
    private List<CouponBean> lists;

    public CouponReceivedPop(@NonNull Context context, List<CouponBean> lists) {
        super(context);
        this.lists = lists;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_coupon_received;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.iv_receive).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The iv_receive tap only dismisses; no listener is called.
                toggle();
            }
        });

        adapter = new Adapter(R.layout.item_pop_coupon);
        // A blank footer 30dp tall leaves space below the last coupon. DpUtils converts it to
        // pixels, so on a density-3 screen it is 90px.
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtils.dip2px(getContext(), 30)));
        adapter.setFooterView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The list is bound after the adapter is attached. An empty list shows only the footer
        // spacer.
        adapter.setList(lists);
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(getContext());
    }

    /**
     * Binds each CouponBean to one item_pop_coupon row: amount, use condition, range and expiry.
     */
    private static class Adapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CouponBean item) {
            // Prefixing "" turns the amount into a String, so it is shown as text whatever type
            // getAmount returns. A null amount would show as "null".
            holder.setText(R.id.tv_amount, "" + item.getAmount())
                    .setText(R.id.tv_use_cdt, item.getUse_cdt())
                    .setText(R.id.tv_range, item.getRange())
                    .setText(R.id.tv_expiry, item.getExpiry());
        }
    }
}
