/*
 * A centered popup where the user picks one of several game accounts and confirms the choice. The
 * inner adapter keeps the selected row index, which starts at 0, so the first row is preselected.
 * Tapping a row moves that index and redraws every row; the chosen row gets the check icon and a
 * border width argument of 1. Confirm dismisses the popup first, then passes the whole selected
 * account object to the listener.
 */
package com.garrario.onegametrade.home.coupon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.view.RecyclerView;
import com.garrario.onegametrade.view.round.RoundLinearLayout;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class CouponSelecteAccount2Pop extends CenterPopupView {
    private RecyclerView mRecyclerView;
    private Adapter adapter;
    private OnConfirmListener onConfirmListener;
    private List<MyUsernumBean> lists;

    public CouponSelecteAccount2Pop(@NonNull Context context, List<MyUsernumBean> lists, OnConfirmListener onConfirmListener) {
        super(context);
        this.lists = lists;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_coupon_selecte_account2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.recyclerView);
        // The handler is registered before the adapter is created. It only reads the adapter on
        // click, by which time onCreate has assigned it.
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                // If the user taps no row, selectePosition is still 0, so confirming sends the
                // first account in the list.
                if (adapter.getSelectePosition() >= 0) {
                    MyUsernumBean account = adapter.getItem(adapter.getSelectePosition());
                    onConfirmListener.onConfirm(account);
                }
            }
        });

        adapter = new Adapter(R.layout.item_pop_selecte_account);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        // The callback's adapter parameter shadows the field but is the same instance; the cast
        // reaches setSelectePosition.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ((Adapter)adapter).setSelectePosition(position);
            }
        });
    }

    private static class Adapter extends BaseQuickAdapter<MyUsernumBean, BaseViewHolder> {
        /**
         * Data index of the highlighted row; the default 0 preselects the first account.
         */
        private int selectePosition=0;

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        public int getSelectePosition() {
            return selectePosition;
        }

        public void setSelectePosition(int selectePosition) {
            // Rebinding every row clears the mark from the old row and draws it on the new one in
            // one pass. Tapping the already-selected row just redraws.
            this.selectePosition = selectePosition;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MyUsernumBean item) {
            ImageView ivGameicon = holder.getView(R.id.iv_gameicon);
            // This row uses getXuhao, not getId, as the bracketed number. For xuhao 3 and username
            // "abc" it shows "[S3]abc".
            String username = "[S" + item.getXuhao() + "]" + item.getUsername();
            holder.setText(R.id.tv_username, username)
                    .setText(R.id.tv_gamename, "[" + item.getPlatname() + "]" + item.getGamename());
            RoundLinearLayout content = holder.getView(R.id.lin_content);
            // The layout position equals the data index stored by the click handler here, because
            // this adapter has no header.
            if (selectePosition==holder.getLayoutPosition()){
                holder.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
                // Both branches pass the same color; only the second argument differs, 1 when
                // selected and 0 otherwise. Rows are recycled, so each branch must set both the
                // icon visibility and the border, or a stale mark would linger.
                content.setBorderColor(ResCompat.getColor(R.color.cFF5C6A), 1);
            }else {
                holder.getView(R.id.iv_selected).setVisibility(View.GONE);
                content.setBorderColor(ResCompat.getColor(R.color.cFF5C6A), 0);
            }

        }
    }

    /**
     * Receives the whole selected MyUsernumBean, not just its unid.
     */
    public interface OnConfirmListener {
        void onConfirm(MyUsernumBean account);
    }


}
