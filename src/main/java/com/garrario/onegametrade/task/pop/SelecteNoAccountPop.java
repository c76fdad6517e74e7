/*
 * Centre pop listing games for which the user has no account. Tapping a game dismisses the pop and
 * reports its cid for the detail page, and the confirm button dismisses it and reports a request
 * for more accounts. The listener is optional; with none set, the taps only close the pop.
 */
package com.garrario.onegametrade.task.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

//暂无账号此游戏
public class SelecteNoAccountPop extends CenterPopupView {
    private Adapter adapter;
    private RecyclerView mRecyclerView;
    private OnClickListener onClickListener;
    private List<GameFlBean> list;


    public SelecteNoAccountPop(@NonNull Context context, List<GameFlBean> list, OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
        this.list = list;
    }

    @Override
    protected int getMaxWidth() {
        // Allows the pop to be as wide as the window instead of the default maximum width.
        return XPopupUtils.getWindowWidth(getContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();


        mRecyclerView = findViewById(R.id.recyclerView);
        // Written as View.OnClickListener because the nested interface below is also named
        // OnClickListener and would be picked otherwise.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter(R.layout.item_pop_selecte_no_account);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                dismiss();
                if (onClickListener != null) {
                    // Casts the wildcard adapter's item back to GameFlBean to read the cid passed
                    // on.
                    GameFlBean item = (GameFlBean) adapter.getItem(position);
                    onClickListener.onToGameDetails(item.getCid());
                }
            }
        });


        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onMoreAccount();
                }
            }
        });
        // The list is filled last, after the click listeners are in place.
        adapter.setList(list);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_selecte_no_account;
    }

    private class Adapter extends BaseQuickAdapter<GameFlBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, GameFlBean item) {
            ImageView ivGameicon = holder.getView(R.id.iv_gameicon);
            GlideUtils.loadImg(item.getGameicon(), ivGameicon, R.drawable.ic_place_holder_game);
            holder
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_gamename, item.getGamename());
        }
    }

    /**
     * Callbacks for the two exits from the pop. Both are called after dismiss().
     */
    public interface OnClickListener {
        void onToGameDetails(String cid);

        void onMoreAccount();
    }

}
