/*
 * Binds one daily-coupon card and picks its look from three states: sold out, not yet started, or
 * open. An open card also shows whether the user has already claimed it. Claim and reservation
 * state come from lists kept by MMkvUtils and are matched on coupon id together with begin time.
 * Within each state, the item's type decides whether the discount badge is shown in place of the
 * remaining-stock bar.
 */
package com.garrario.onegametrade.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean;
import com.garrario.onegametrade.coupon.bean.MmkvCouponBean;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.NumberUtils;

import java.util.List;

public class DayCouponContentAdapter extends BaseQuickAdapter<CouponCenterTypeBean.DaycouponList.ListBean, BaseViewHolder> {
    public DayCouponContentAdapter(int layoutResId) {
        super(layoutResId);
        // Registers the claim button for child clicks, so taps on it go to the adapter's
        // child-click listener rather than the item click.
        addChildClickViewIds(R.id.tv_lq);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponCenterTypeBean.DaycouponList.ListBean item) {


        // Amounts pass through NumberUtils.killling before display, and the threshold is framed as
        // 满…可用.
        holder.setText(R.id.tv_pft, NumberUtils.killling(item.getPft()))
                .setText(R.id.tv_cdt, "满" + NumberUtils.killling(item.getCdt()) + "可用")
                .setText(R.id.tv_coupon_name, item.getCoupon_name());

        ProgressBar progress = holder.getView(R.id.progress);
        progress.setMax(100);
        // getBaifenbi is treated as the percent already taken, so the bar and label show the
        // remainder. For example, a value of 30 gives progress 70 and the label 剩余70%.
        progress.setProgress(100 - item.getBaifenbi());

        holder.setText(R.id.tv_bfb, "剩余" + (100 - item.getBaifenbi()) + "%");

        LinearLayout linContent = holder.getView(R.id.lin_content);
        TextView tvLq = holder.getView(R.id.tv_lq);
        TextView tv_discount = holder.getView(R.id.tv_discount);
        TextView tvbfb = holder.getView(R.id.tv_bfb);
        ImageView line = holder.getView(R.id.line);

        // Decides between the claimed and unclaimed button text in the open state.
        boolean isLq = false;
        // The sold-out branch is chosen only when the taken percentage is exactly 100. It returns
        // early, so none of the time or claim checks run.
        if (item.getBaifenbi() == 100) {
            //已抢
            tvLq.setText("已\n抢\n光");
            tvLq.setTextColor(ResCompat.getColor(R.color.c_70));

            linContent.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg3);
            line.setImageResource(R.mipmap.icon_coupon_every_day_line2);

            // These are hidden first and may be shown again by the type check below, which decides
            // their final visibility.
            progress.setVisibility(View.INVISIBLE);
            tvbfb.setVisibility(View.INVISIBLE);
            if (item.getType() == 1) {
                holder.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
                tv_discount.setBackgroundResource(R.drawable.shape_home_hot_money_radius2);
                progress.setVisibility(View.INVISIBLE);
                tvbfb.setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.tv_discount).setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                tvbfb.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Rows are recycled, so the divider image set by the sold-out branch must be reset here
        // for every other state.
        line.setImageResource(R.mipmap.icon_coupon_every_day_line);

        // begintime is compared as epoch seconds, hence the division by 1000. A non-numeric
        // begintime makes Long.parseLong throw NumberFormatException out of convert.
        long now = System.currentTimeMillis() / 1000;
        long beg = Long.parseLong(item.getBegintime());
        // The not-started branch applies when the start time is still in the future. It consults
        // the reservation list rather than the received list.
        if (beg > now) {
            //未开始
            List<MmkvCouponBean> list = MMkvUtils.getYuyDayCoupon();
            if (list != null && list.size() != 0) {
                for (MmkvCouponBean bean : list) {
                    if (bean.getCoupon_id().equals(item.getCoupon_id()) && bean.getBegintime().equals(item.getBegintime())) {
                        isLq = true;
                        break;
                    }
                }
            }
            tvLq.setText("即\n将\n开\n始");
            tvLq.setTextColor(ResCompat.getColor(R.color.c_FF3E66));

            progress.setVisibility(View.INVISIBLE);
            tvbfb.setVisibility(View.INVISIBLE);
            if (item.getType() == 1) {
                holder.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
                tv_discount.setBackgroundResource(R.drawable.shape_home_hot_money_radius);
                linContent.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg1);
                progress.setVisibility(View.INVISIBLE);
                tvbfb.setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.tv_discount).setVisibility(View.GONE);
                linContent.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg2);
                progress.setVisibility(View.VISIBLE);
                tvbfb.setVisibility(View.VISIBLE);
            }

            return;
        }
        // In the open branch, the coupon counts as claimed when the received list holds an entry
        // with the same coupon id and begin time, so the same coupon in another time slot is
        // tracked separately.
        List<MmkvCouponBean> list = MMkvUtils.getReceivedDayCoupon();
        if (list != null && list.size() != 0) {
            for (MmkvCouponBean bean : list) {
                if (bean.getCoupon_id().equals(item.getCoupon_id()) && bean.getBegintime().equals(item.getBegintime())) {
                    isLq = true;
                    break;
                }
            }
        }
        if (isLq) {
            tvLq.setText("已\n领\n取");
        } else {
            tvLq.setText("领\n取");

        }
        tvLq.setTextColor(ResCompat.getColor(R.color.c_FF3E66));

        progress.setVisibility(View.VISIBLE);
        tvbfb.setVisibility(View.VISIBLE);
        // Type 1 cards show the discount badge and hide the stock bar and percentage that were
        // just made visible.
        if (item.getType() == 1) {
            holder.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
            tv_discount.setBackgroundResource(R.drawable.shape_home_hot_money_radius);
            linContent.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg1);
            progress.setVisibility(View.INVISIBLE);
            tvbfb.setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.tv_discount).setVisibility(View.GONE);
            linContent.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg2);
            progress.setVisibility(View.VISIBLE);
            tvbfb.setVisibility(View.VISIBLE);
        }


    }
}
