/*
 * Shows Aria download tasks as rows. Each bind parses the task's extend JSON into
 * DownloadExtendBean for icon, name and package, then derives the state label and action text from
 * the task state. updateState copies a live DownloadEntity event into the matching row and redraws
 * only that row. setEdit redraws all rows to show or hide the selection marks.
 */
package com.garrario.onegametrade.download;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.arialyy.aria.core.download.DownloadEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.AppUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.GlideUtils;
import com.google.gson.Gson;

/**
 * A download task row: game, progress, speed or state, and the action button (tv_cancel: pause,
 * resume, install or open) and delete (iv_close) as child clicks. In edit mode each row shows
 * whether it is selected.
 */
public class DownloadingAdapter extends BaseQuickAdapter<MyDownloadEntity, BaseViewHolder> {

    private boolean edit;

    public DownloadingAdapter(int layoutResId) {
        super(layoutResId);
        // Registering both ids sends their taps to the adapter's child-click listener instead of
        // the row click.
        addChildClickViewIds(R.id.tv_cancel, R.id.iv_close);
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    /** Copies a task event's state, size, progress and speed into the row of the same task. */
    public void updateState(DownloadEntity entity) {
        // Linear search by task id; the first match is updated and the loop stops, and an event
        // for a task not in the list changes nothing.
        for (int i = 0; i < getData().size(); i++) {
            MyDownloadEntity item = getData().get(i);
            if (item.getId() == entity.getId()) {
                item.setState(entity.getState());
                item.setFileSize(entity.getFileSize());
                item.setCurrentProgress(entity.getCurrentProgress());
                item.setPercent(entity.getPercent());
                item.setConvertSpeed(entity.getConvertSpeed());
                // Only that row is rebound, so frequent progress events don't redraw the whole
                // list.
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyDownloadEntity item) {
        // A null or empty extend string makes Gson return null, handled below with a placeholder
        // icon and an empty name.
        DownloadExtendBean bean = new Gson().fromJson(item.getStr(), DownloadExtendBean.class);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.loadImg(bean == null ? null : bean.getGame_icon(), ivIcon, R.drawable.ic_place_holder_game);
        holder.setText(R.id.tv_name, bean == null ? "" : bean.getGame_name());

        ProgressBar progressBar = holder.getView(R.id.progress_bar);
        progressBar.setProgress(item.getPercent());
        // Downloaded and total bytes, each turned into a short size text for the device locale.
        holder.setText(R.id.tv_size, Formatter.formatFileSize(getContext(), item.getCurrentProgress())
                + "/" + Formatter.formatFileSize(getContext(), item.getFileSize()));

        String state;
        String action;
        // While running, the speed takes the status slot; waiting and any state not listed here
        // show 等待中 with a pause action.
        if (item.getState() == DownloadEntity.STATE_RUNNING) {
            state = item.getConvertSpeed();
            action = "暂停";
        } else if (item.getState() == DownloadEntity.STATE_STOP) {
            state = "已暂停";
            action = "继续";
        } else if (item.getState() == DownloadEntity.STATE_FAIL) {
            state = "下载失败";
            action = "重试";
        } else if (item.getState() == DownloadEntity.STATE_COMPLETE) {
            state = "已完成";
            // Completed tasks offer open when the package is installed, and install otherwise,
            // including when the extend data is missing.
            action = bean != null && AppUtils.isAppInstalled(bean.getPackage_name()) ? "打开" : "安装";
        } else {
            state = "等待中";
            action = "暂停";
        }
        holder.setText(R.id.tv_speed, state).setText(R.id.tv_cancel, action);

        ImageView ivSelecte = holder.getView(R.id.iv_selecte);
        ivSelecte.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The selection image is set on every bind but is only visible in edit mode.
        ivSelecte.setImageResource(item.isSelecte() ? R.mipmap.icon_pay_selected : R.mipmap.icon_pay_unselected);
    }
}
