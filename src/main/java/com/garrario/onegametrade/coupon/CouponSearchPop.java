/*
 * A drop-down search popup that shows either matching games or matching coupons in one list, and
 * reports the user's pick to the listener given at construction. onCreate builds both adapters,
 * each with its own empty view, and attaches the game adapter first. setSearchData and
 * setSearchCouponData swap the RecyclerView to the adapter they fill. A game tap returns the game
 * id and name, and a coupon tap returns the coupon id.
 */
package com.garrario.onegametrade.coupon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.AppUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponPlatBean;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate looks up its views in the layout returned by getImplLayoutId.
 */
public class CouponSearchPop extends PartShadowPopupView {

    private CouponSearchPop.Adapter1 adapter1;
    private CouponSearchPop.Adapter2 adapter2;
    private RecyclerView mRecyclerView;

    private LinearLayout linContent;

    /**
     * May be null; both click handlers check it before calling it.
     */
    private OnSelecteSearchGameListener onSelecteSearchGameListener;

    public CouponSearchPop(Context context, OnSelecteSearchGameListener onSelecteSearchGameListener) {
        super(context);
        this.onSelecteSearchGameListener = onSelecteSearchGameListener;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // mRecyclerView is only assigned here, so setSearchData and setSearchCouponData must not
        // be called before the popup has been created.
        linContent = findViewById(R.id.lin_content);
        mRecyclerView = findViewById(R.id.recyclerView);

        adapter1 = new CouponSearchPop.Adapter1(R.layout.item_coupon_search1);
        adapter2 = new CouponSearchPop.Adapter2(R.layout.item_coupon_center_game_coupon);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The game list is attached first; the two setters swap the adapter later as needed.
        mRecyclerView.setAdapter(adapter1);

        // Each adapter gets its own inflated empty view because an Android View can have only one
        // parent, so one instance cannot serve both lists.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty1, null);
        TextView emptyMsg = emptyView.findViewById(R.id.ep_msg);
        emptyMsg.setText("暂无内容");
        adapter1.setEmptyView(emptyView);

        View emptyView1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty1, null);
        TextView emptyMsg1 = emptyView1.findViewById(R.id.ep_msg);
        emptyMsg1.setText("暂无内容");
        adapter2.setEmptyView(emptyView1);

        // Any touch on the content area closes the popup. Returning false leaves the event
        // unconsumed, so the view's normal touch handling still runs.
        linContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast assumes the popup was built with an Activity context; any other Context
                // would throw ClassCastException here.
                AppUtils.hideSoftKeyboard((Activity) getContext());
                // This cast holds because the listener sits on adapter1, whose items are
                // GameListForGenerBean.
                GameListForGenerBean item = (GameListForGenerBean) adapter.getItem(position);
                if (onSelecteSearchGameListener != null) {
                    onSelecteSearchGameListener.onSelecteName(item.getGameid(), item.getGamename());
                }
            }
        });

        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CouponPlatBean item = (CouponPlatBean) adapter.getItem(position);
                if (onSelecteSearchGameListener != null) {
                    onSelecteSearchGameListener.onSelecteCoupon(item.getCid());
                }
            }
        });

    }

    /**
     * Swaps the list back to the game adapter if coupons were showing, then replaces its items.
     * Null or empty input sets an empty list, so the empty view appears instead of stale results.
     */
    public void setSearchData(List<GameListForGenerBean> data) {
        if (mRecyclerView.getAdapter() instanceof Adapter2) {
            mRecyclerView.setAdapter(adapter1);
        }
        if (data != null && data.size() != 0) {
            adapter1.setList(data);
        } else {
            adapter1.setList(new ArrayList<>());
        }
    }

    /**
     * The coupon counterpart of setSearchData: it attaches adapter2 if needed, and null or empty
     * input likewise clears it to show the empty view.
     */
    public void setSearchCouponData(List<CouponPlatBean> data) {
        if (mRecyclerView.getAdapter() instanceof Adapter1) {
            mRecyclerView.setAdapter(adapter2);
        }
        if (data != null && data.size() != 0) {
            adapter2.setList(data);
        } else {
            adapter2.setList(new ArrayList<>());
        }
    }

    private class Adapter1 extends BaseQuickAdapter<GameListForGenerBean, BaseViewHolder> {

        public Adapter1(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, GameListForGenerBean item) {
            holder.setText(R.id.tv_game_name, item.getGamename());

        }

    }

    private class Adapter2 extends BaseQuickAdapter<CouponPlatBean, BaseViewHolder> {

        public Adapter2(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, CouponPlatBean item) {
            ImageView iv_game_icon = holder.getView(R.id.iv_gameicon);
            GlideUtils.loadImg(item.getGameicon(), iv_game_icon, R.drawable.ic_place_holder_game);

            // tv_num wraps the count in literal text, so a num of 3 shows as 共3张.
            holder.setText(R.id.tv_gamename, item.getGamename())
                    .setText(R.id.tv_genre, item.getGenre())
                    .setText(R.id.title, item.getTitle())
                    .setText(R.id.tv_total, item.getTotal())
                    .setText(R.id.tv_num, "共" + item.getNum() + "张");

        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_coupon_search;
    }

    /**
     * Callbacks for the two kinds of pick: onSelecteName for a game row and onSelecteCoupon for a
     * coupon row.
     */
    public interface OnSelecteSearchGameListener {
        void onSelecteName(String id, String name);

        void onSelecteCoupon(String cid);
    }


}
