/*
 * Binds each IntegralDetaileBean to a row showing its title, time and amount, and provides the
 * load-more module that IntegralDetailedActivity pages with.
 */
package com.garrario.onegametrade.task.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.task.bean.IntegralDetaileBean;
import com.garrario.onegametrade.utils.TimeUtils;

/**
 * The paged integral records: what, when (addtime in epoch seconds) and how much.
 */
public class IntegralDetailedAdapter extends BaseQuickAdapter<IntegralDetaileBean, BaseViewHolder> implements LoadMoreModule {
    public IntegralDetailedAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, IntegralDetaileBean item) {
        // addtime is in seconds and TimeUtils takes milliseconds, hence the ×1000: "1700000000"
        // becomes 1700000000000. A null or non-numeric addtime makes Long.parseLong throw while
        // the row is bound.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, TimeUtils.getDateToString(Long.parseLong(item.getAddtime()) * 1000, "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_amount, item.getAmount());
    }
}
