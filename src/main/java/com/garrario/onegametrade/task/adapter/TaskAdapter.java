/*
 * Binds task rows: name, reward points, icon and a state button whose text and colours depend on
 * task_status. Taps on the state button are sent to the host's child-click listener, which is
 * registered in the constructor.
 */
package com.garrario.onegametrade.task.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.task.bean.TaskBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;

public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    public TaskAdapter(int layoutResId) {
        super(layoutResId);
        // Registers tv_state as clickable, so a host's OnItemChildClickListener receives taps on
        // the state button rather than on the whole row.
        addChildClickViewIds(R.id.tv_state);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskBean item) {
        holder
                .setText(R.id.tv_name, item.getTask_name())
                .setText(R.id.tv_integral, "积分+" + item.getReward_integral());

        RoundTextView tvState = holder.getView(R.id.tv_state);
        ImageView ivImg = holder.getView(R.id.iv_img);
        GlideUtils.loadImg(item.getTask_icon(), ivImg, R.drawable.ic_place_holder_game);
        // Status 0 is an orange outlined button on white, status 1 a filled gradient button, and
        // any other value falls through to the completed style.
        if (item.getTask_status() == 0) {
            tvState.setText("未完成");
            tvState.setTextColor(ResCompat.getColor(R.color.c_FF7532));
            tvState.setBackgroungColor(ResCompat.getColor(R.color.white));
            tvState.setBorderColor(ResCompat.getColor(R.color.c_FF7532), 1);
        } else if (item.getTask_status() == 1) {
            tvState.setText("立即领取");
            tvState.setTextColor(ResCompat.getColor(R.color.white));
            tvState.setGraColor(ResCompat.getColor(R.color.c_FF4332), ResCompat.getColor(R.color.c_FF9D52));
        } else {
            tvState.setText("已完成");
            tvState.setTextColor(ResCompat.getColor(R.color.c_FF7532));
            tvState.setBackgroungColor(ResCompat.getColor(R.color.c_FFF3EC));
        }
        // Hides the divider on the last row only: with 5 items, the row at position 4 gets
        // INVISIBLE. Both branches set visibility because recycled views keep whatever state was
        // set on them before.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            holder.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }
}
