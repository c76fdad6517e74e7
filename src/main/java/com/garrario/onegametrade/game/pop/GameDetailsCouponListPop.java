/*
 * Bottom popup that lists platform coupons from the list given at construction, through a
 * GameCouponAdapter. Tapping an item's tv_state child always closes the popup. When that coupon
 * has not yet been taken (hasget is 0), the popup also hands its coupon id to the listener so the
 * caller can choose an account to claim it.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.adapter.GameCouponAdapter;
import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class GameDetailsCouponListPop extends BottomPopupView {

    private RecyclerView mRecyclerView;
    private OnSelecteAccountListener onSelecteAccountListener;
    private GameCouponAdapter adapter;
    private List<PlatCouponBean> list;

    public GameDetailsCouponListPop(Context context, List<PlatCouponBean> list, OnSelecteAccountListener onSelecteAccountListener) {
        super(context);
        this.list = list;
        this.onSelecteAccountListener = onSelecteAccountListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();


        mRecyclerView = findViewById(R.id.recyclerView);
        adapter = new GameCouponAdapter(R.layout.item_game_coupon);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        // The constructor's list is shown as given, with no filtering or sorting.
        adapter.setList(list);

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the tv_state child reacts; other child clicks are ignored.
                if (view.getId() == R.id.tv_state){
                    // The popup closes before the check, so tapping an already taken coupon just
                    // closes it.
                    dismiss();
                    PlatCouponBean bean = (PlatCouponBean) adapter.getItem(position);

                    // Any hasget other than 0 skips the callback.
                    if(bean.getHasget() == 0){
                        if (onSelecteAccountListener != null) {
                            onSelecteAccountListener.showSelecteAccount(bean.getCoupon_id());
                        }
                    }
                }

            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_game_details_coupon_list;
    }


    public interface OnSelecteAccountListener {
        void showSelecteAccount(String id);
    }
}
