/*
 * Binds the row of time-slot tabs for daily coupons, highlighting one tab and labelling each as
 * already open, running now, or upcoming. The status-1 tab is highlighted until setSelectePosition
 * stores an explicit choice; after that only the tab at that position is highlighted. Each label
 * comes from comparing a tab's position with the position of the status-1 tab.
 */
package com.garrario.onegametrade.coupon;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean;

import java.util.List;

public class DayCouponTimeAdapter extends BaseQuickAdapter<CouponCenterTypeBean.DaycouponList, BaseViewHolder> {

    private OnSateListener onSateListener;
    /**
     * The position of the status-1 tab, looked up in the data whenever a tab is bound, so the
     * order in which tabs are bound does not matter. Stays 4 while no tab has status 1, so tabs
     * before position 4 then show "已开抢".
     */
    private int nowPosition = 4;
    /**
     * -1 means no explicit choice yet, so the highlight follows the status-1 tab.
     */
    private int selectePosition = -1;


    public DayCouponTimeAdapter(int layoutResId, OnSateListener onSateListener) {
        super(layoutResId);
        this.onSateListener = onSateListener;
    }

    /**
     * Rebinds every tab, so the old highlight is cleared as well as the new one drawn.
     */
    public void setSelectePosition(int selectePosition) {
        this.selectePosition = selectePosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponCenterTypeBean.DaycouponList item) {
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_state = holder.getView(R.id.tv_state);

        holder.setText(R.id.tv_time, item.getKey());
        LinearLayout linContent = holder.getView(R.id.lin_content);
        // Both branches set the background and both text colours, so a recycled tab never keeps a
        // stale highlight.
        if (selectePosition == -1) {
            if (item.getStatus() == 1) {
                linContent.setBackgroundColor(ResCompat.getColor(R.color.white));
                tv_time.setTextColor(ResCompat.getColor(R.color.c_FF2E44));
                tv_state.setTextColor(ResCompat.getColor(R.color.c_FF2E44));
            } else {
                linContent.setBackgroundColor(ResCompat.getColor(R.color.transparent));
                tv_time.setTextColor(ResCompat.getColor(R.color.c9));
                tv_state.setTextColor(ResCompat.getColor(R.color.c9));
            }
        } else {
            if (selectePosition == holder.getLayoutPosition()) {
                linContent.setBackgroundColor(ResCompat.getColor(R.color.white));
                tv_time.setTextColor(ResCompat.getColor(R.color.c_FF2E44));
                tv_state.setTextColor(ResCompat.getColor(R.color.c_FF2E44));
            } else {
                linContent.setBackgroundColor(ResCompat.getColor(R.color.transparent));
                tv_time.setTextColor(ResCompat.getColor(R.color.c9));
                tv_state.setTextColor(ResCompat.getColor(R.color.c9));
            }
        }

        // For example, with statuses [0, 0, 1, 0] the tab at position 2 reads 正在疯抢, tabs 0 and 1
        // read 已开抢, and tab 3 reads 即将开始.
        if (item.getStatus() == 1) {
            holder.setText(R.id.tv_state, "正在疯抢");
            nowPosition = holder.getLayoutPosition();
        }else {
            // The scan has no break, so if several tabs have status 1, the last one sets
            // nowPosition.
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).getStatus() == 1) {
                    nowPosition = i;
                }
            }
            if (holder.getLayoutPosition() < nowPosition) {
                holder.setText(R.id.tv_state, "已开抢");
            }else {
                holder.setText(R.id.tv_state, "即将开始");
            }
        }

    }


    /**
     * A callback carrying a tab position and that slot's coupon list.
     */
    public interface OnSateListener {
        void onState(int position, List<CouponCenterTypeBean.DaycouponList.ListBean> data);
    }
}
