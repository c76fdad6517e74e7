/*
 * Centre pop listing the user's game accounts with one of them selected, starting with the first.
 * Tapping a row moves the selection. The exchange button dismisses the pop and reports the
 * selected account's unid along with a display label built the same way as the row text.
 */
package com.garrario.onegametrade.task.pop;

import android.content.Context;
import android.view.View;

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

public class SelecteAccountPop extends CenterPopupView {
    private List<MyUsernumBean> data;
    private Adapter adapter;
    private RecyclerView mRecyclerView;
    private OnExchangeListener onExchangeListener;

    public SelecteAccountPop(@NonNull Context context, List<MyUsernumBean> data, OnExchangeListener onExchangeListener) {
        super(context);
        this.data = data;
        this.onExchangeListener = onExchangeListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.recyclerView);
        adapter = new Adapter(R.layout.item_pop_selecte_account);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The list is set after the adapter is attached. The confirm action reads item
        // selectePosition, so the list must not be empty, which the shown caller ensures before
        // opening this pop.
        adapter.setList(data);

        findViewById(R.id.tv_exchange).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onExchangeListener != null) {
                    MyUsernumBean item = adapter.getItem(adapter.getSelectePosition());
                    // Builds the same label the row shows: xuhao 3 and username "abc" give
                    // "[S3]abc".
                    onExchangeListener.onExchange(item.getUnid(), "[S" + item.getXuhao() + "]" + item.getUsername());
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ((Adapter) adapter).setSelectePosition(position);
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_selecte_account;
    }

    public interface OnExchangeListener {
        void onExchange(String unid, String account);
    }

    private static class Adapter extends BaseQuickAdapter<MyUsernumBean, BaseViewHolder> {
        /**
         * Index of the highlighted row; it starts at 0, so the first account is chosen unless the
         * user taps another.
         */
        private int selectePosition = 0;

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        public int getSelectePosition() {
            return selectePosition;
        }

        public void setSelectePosition(int selectePosition) {
            this.selectePosition = selectePosition;
            // Redraws every row so the old row loses its highlight and the new one gains it.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MyUsernumBean item) {
            holder
                .setText(R.id.tv_username, "[S" + item.getXuhao() + "]" + item.getUsername())
                .setText(R.id.tv_gamename, "[" + item.getPlatname() + "]" + item.getGamename());
            RoundLinearLayout lin_content = holder.getView(R.id.lin_content);
            // Only the selected row shows the check icon and a 1-wide border. Other rows keep the
            // same colour but with width 0, which resets recycled views.
            if (selectePosition == holder.getLayoutPosition()) {
                holder.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
                lin_content.setBorderColor(ResCompat.getColor(R.color.cFF5C6A), 1);
            } else {
                holder.getView(R.id.iv_selected).setVisibility(View.GONE);
                lin_content.setBorderColor(ResCompat.getColor(R.color.cFF5C6A), 0);
            }
        }
    }


}
