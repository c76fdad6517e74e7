/*
 * Builds a centred confirm dialog from pop_game_download_delete; onCreate fills the prompt and
 * wires both buttons once the layout exists, and only confirm reaches the caller's listener.
 */
package com.garrario.onegametrade.download;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Asks before download tasks are deleted; confirm closes it and hands the id back (-1 for all the
 * selected ones).
 */
public class GameDowloadDeletePop extends CenterPopupView {

    private long id;
    private OnDeleteListener onDeleteListener;

    public GameDowloadDeletePop(Context context, long id, OnDeleteListener onDeleteListener) {
        super(context);
        this.id = id;
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvText = findViewById(R.id.tv_text);
        // The id given at construction picks the wording; it has no setter, so a different task
        // needs a new popup.
        tvText.setText(id == -1 ? "确定删除选中的下载任务吗？" : "确定删除该下载任务吗？");
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog before the listener runs; a null listener
                // makes confirm behave like cancel.
                dismiss();
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(id);
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_game_download_delete;
    }

    public interface OnDeleteListener {
        void onDelete(long id);
    }
}
