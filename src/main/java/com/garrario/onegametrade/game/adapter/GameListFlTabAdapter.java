/*
 * Binds a row of genre tabs and highlights the tab at the stored selected position. Callers change
 * the selection through setSelectedPosition, which redraws every row so the old tab loses its
 * highlight and the new one gains it.
 */
package com.garrario.onegametrade.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.view.round.RoundTextView;

public class GameListFlTabAdapter extends BaseQuickAdapter<GenerBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first tab is highlighted before any choice is made; the value is a
     * position, not a genre id.
     */
    private int selectedPosition = 0;

    public GameListFlTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used because two rows change at once: the old selection and the new
        // one.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, GenerBean item) {
        holder.setText(R.id.tv_title, item.getGenre_name());

        RoundTextView roundTextView = holder.getView(R.id.tv_title);

        // The check uses the holder's layout position, so the highlight follows the position
        // rather than the item.
        if (selectedPosition == holder.getLayoutPosition()) {
            roundTextView.setTextColor(ResCompat.getColor(R.color.white));
            roundTextView.setBackgroungColor(ResCompat.getColor(R.color.cFF5C6A));
        } else {
            roundTextView.setTextColor(ResCompat.getColor(R.color.c_80838C));
            roundTextView.setBackgroungColor(ResCompat.getColor(R.color.c_F5F5F7));
        }
    }
}
