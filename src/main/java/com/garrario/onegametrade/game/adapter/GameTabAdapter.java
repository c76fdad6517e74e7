/*
 * Binds each GenerBean name into tv_title and colours the row at selectePosition differently from
 * the rest; changing the selection rebinds every row.
 */
package com.garrario.onegametrade.game.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GenerBean;

/**
 * The game tab's genre column; one highlighted position, 0 at start.
 */
public class GameTabAdapter extends BaseQuickAdapter<GenerBean, BaseViewHolder> {

    /**
     * 0 highlights the first row before any choice.
     */
    private int selectePosition = 0;

    public GameTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getSelectePosition() {
        return selectePosition;
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the old highlight is cleared as the new one is
     * drawn.
     */
    public void setSelectePosition(int selectePosition) {
        this.selectePosition = selectePosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, GenerBean item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getGenre_name());
        // Compares against the holder's layout position, which counts any header rows; a position
        // outside the list highlights no row.
        if (selectePosition == holder.getLayoutPosition()) {
            tvTitle.setTextColor(ResCompat.getColor(R.color.cFF5C6A));
            tvTitle.setBackgroundColor(ResCompat.getColor(R.color.white));
        } else {
            tvTitle.setTextColor(ResCompat.getColor(R.color.c_47));
            tvTitle.setBackgroundColor(ResCompat.getColor(R.color.c_F5F5F7));
        }
    }
}
