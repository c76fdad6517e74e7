/*
 * Shows the daily coupon slots in two linked lists: a four-column grid of time tabs (TimeAdapter)
 * and a horizontal row holding that slot's coupons (ContentAdapter). Choosing a tab moves the red
 * highlight and swaps the coupon row to that slot's list. Each coupon's button label is worked out
 * again on every bind from the share taken, its begin time against the device clock, and the
 * claims read through MMkvUtils, which is why a redraw is enough to update it. The claim itself
 * happens outside, through OnCouponReceiveListener.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.coupon.bean.MmkvCouponBean;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.NumberUtils;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

/**
 * "限时抢券": the day's coupon time slots as tabs (the current one, status 1, shown first) and the
 * coupons of the chosen slot. The constructor builds and adds the section itself. A tap on a
 * coupon's button goes to the listener, which does the checks and the claim; notifaData() redraws
 * the coupons after a claim.
 */
public class HomeCouponHelp extends BaseHelp {
    private List<HomeBean.DaycouponList> lists;
    private OnCouponReceiveListener onCouponReceiveListener;
    private TimeAdapter timeAdapter;
    private ContentAdapter contentAdapter;

    /**
     * Both fields are assigned before build(), so they are already set for anything build() runs;
     * onCreate reads both.
     */
    public HomeCouponHelp(ViewGroup viewGroup, List<HomeBean.DaycouponList> lists, OnCouponReceiveListener onCouponReceiveListener) {
        super(viewGroup);
        this.lists = lists;
        this.onCouponReceiveListener = onCouponReceiveListener;
        build();
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_home_coupon;
    }

    @Override
    protected void onCreate() {
        linContent.setBackgroundColor(Color.parseColor("#ffffff"));
        RecyclerView timeRecyclerView = (RecyclerView) findViewById(R.id.time_recyclerView);
        timeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        timeAdapter = new TimeAdapter(R.layout.item_home_coupon_time);
        timeRecyclerView.setAdapter(timeAdapter);
        contentAdapter = new ContentAdapter(R.layout.item_home_coupon_content);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(contentAdapter);

        timeAdapter.setList(lists);
        // Falls back to 0 when no slot has status 1; the loop stops at the first match. Example:
        // statuses [0, 1, 1] select index 1.
        int now = 0;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getStatus() == 1) {
                now = i;
                break;
            }
        }
        timeAdapter.setSelectePosition(now);
        // Guards the empty list: now stays 0 and 0 < 0 fails, so the coupon row stays empty
        // instead of get(0) throwing.
        if (now < lists.size()) {
            contentAdapter.setList(lists.get(now).getList());
        }

        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                timeAdapter.setSelectePosition(position);
                contentAdapter.setList(timeAdapter.getItem(position).getList());
            }
        });
        contentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only taps on tv_lq arrive here. The item is passed whatever its label, so
                // sold-out or not-yet-started coupons reach the listener too.
                if (onCouponReceiveListener != null) {
                    onCouponReceiveListener.OnReceivel(contentAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return "限时抢券";
    }

    @Override
    public String setTitle2() {
        return "每日定时开抢";
    }

    /**
     * Redraws the coupons, so a claimed one shows "已领取".
     */
    public void notifaData() {
        // This works because convert rereads the claimed coupons through MMkvUtils on each bind,
        // so the claim must be stored there before this is called.
        contentAdapter.notifyDataSetChanged();
    }

    public interface OnCouponReceiveListener {
        void OnReceivel(HomeBean.DaycouponList.ListBean item);
    }

    /**
     * A time slot tab: its time, and "正在疯抢" for the current slot, "已开抢" before it, "即将开始"
     * after it. The chosen tab is drawn in red.
     */
    private static class TimeAdapter extends BaseQuickAdapter<HomeBean.DaycouponList, BaseViewHolder> {
        private int selectePosition;

        TimeAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Redraws every tab, so the old tab turns back to grey as the new one turns red.
         */
        void setSelectePosition(int selectePosition) {
            this.selectePosition = selectePosition;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HomeBean.DaycouponList item) {
            // Unlike the loop in onCreate, this one has no break and keeps the last index with
            // status 1, and it runs again for every bound tab. If no slot has status 1,
            // nowPosition stays 0 and every tab reads "即将开始".
            int nowPosition = 0;
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).getStatus() == 1) {
                    nowPosition = i;
                }
            }
            int position = holder.getLayoutPosition();
            // Example: statuses [0, 1, 0, 0] give nowPosition 1, so tab 0 reads "已开抢", tab 1 reads
            // "正在疯抢", and tabs 2 and 3 read "即将开始".
            String state = item.getStatus() == 1 ? "正在疯抢" : position < nowPosition ? "已开抢" : "即将开始";
            int color = ResCompat.getColor(position == selectePosition ? R.color.c_FF2E44 : R.color.c9);
            holder.setText(R.id.tv_time, item.getKey())
                    .setText(R.id.tv_state, state)
                    .setTextColor(R.id.tv_time, color)
                    .setTextColor(R.id.tv_state, color);
        }
    }

    /**
     * A coupon of the chosen slot: amount (a discount for type 1), condition, name, what is left,
     * and its button: "已抢光" when all are taken, "即将开始" before its slot, "已领取" once this
     * device claimed it, else "领取".
     */
    private static class ContentAdapter extends BaseQuickAdapter<HomeBean.DaycouponList.ListBean, BaseViewHolder> {

        ContentAdapter(int layoutResId) {
            super(layoutResId);
            // Registers the button so its taps go to the item child click listener set in
            // onCreate.
            addChildClickViewIds(R.id.tv_lq);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HomeBean.DaycouponList.ListBean item) {
            // getBaifenbi() is subtracted from 100 for both the text and the bar: a value of 30
            // shows "剩余70%" and a progress of 70 out of 100.
            holder.setText(R.id.tv_pft, NumberUtils.killling(item.getPft()))
                    .setText(R.id.tv_cdt, "满" + NumberUtils.killling(item.getCdt()) + "可用")
                    .setText(R.id.tv_coupon_name, item.getCoupon_name())
                    .setText(R.id.tv_bfb, "剩余" + (100 - item.getBaifenbi()) + "%")
                    .setGone(R.id.tv_discount, item.getType() != 1);
            ProgressBar progress = holder.getView(R.id.progress);
            progress.setMax(100);
            progress.setProgress(100 - item.getBaifenbi());

            String text;
            // The checks run in this order, so a coupon at 100 shows "已抢光" even if it has not
            // begun or was already claimed here.
            if (item.getBaifenbi() == 100) {
                text = "已抢光";
            } else if (Long.parseLong(item.getBegintime()) > System.currentTimeMillis() / 1000) {
                text = "即将开始";
            } else {
                text = "领取";
                List<MmkvCouponBean> received = MMkvUtils.getReceivedDayCoupon();
                for (MmkvCouponBean bean : received) {
                    // A claim counts only when both the coupon id and the begintime match, so the
                    // same coupon in another slot still reads "领取"; a stored entry with a null
                    // coupon id would throw here.
                    if (bean.getCoupon_id().equals(item.getCoupon_id()) && bean.getBegintime().equals(item.getBegintime())) {
                        text = "已领取";
                        break;
                    }
                }
            }
            holder.setText(R.id.tv_lq, text);
        }
    }
}
