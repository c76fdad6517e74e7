/*
 * Lists the platform coupons for the cid passed in the intent and lets the user claim an unclaimed
 * one for one of their accounts. The presenter reports results through two observers that check
 * getNum: 1 is the coupon list, 2 is the user's accounts for the pending claim, and 3 is the claim
 * result. Tapping a claim button stores coupon_id and requests the accounts; the user then picks
 * an account in a popup, and its confirm callback sends the claim. After any claim result the list
 * is reloaded.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.garrario.library.utils.ResCompat;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.game.adapter.GameCouponAdapter;
import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.game.presenter.GameCouponPresenter;
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount1Pop;
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.me.activity.MyCouponActivity;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class GameCouponActivity extends BaseTitleActivity<GameCouponPresenter> {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GameCouponAdapter adapter;
    private String cid;
    /**
     * Set when a claim button is tapped and read later by the account popups' confirm callbacks,
     * so it must not change between the tap and the confirm.
     */
    private String coupon_id;

    public static void toActivity(Context context, String cid) {
        Intent intent = new Intent(context, GameCouponActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    @Override
    public String getTitleName() {
        return "优惠券";
    }

    /**
     * Sets the right-hand text color as a side effect before returning the label.
     */
    @Override
    public String getRightText() {
        setTvRightColor(ResCompat.getColor(R.color.cFF5C6A));
        return "我的优惠券";
    }

    @Override
    public GameCouponPresenter getPersenter() {
        return new GameCouponPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setOnRightClickListener(new OnRightClickListener() {
            @Override
            public void onClick() {
                MyCouponActivity.toActivity(mContext);
            }
        });
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        adapter = new GameCouponAdapter(R.layout.item_game_coupon);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.tv_state) {
                    PlatCouponBean platCouponBean = (PlatCouponBean) adapter.getItem(position);
                    // Only coupons with getHasget equal to 0 start a claim; taps on other coupons
                    // do nothing.
                    if (platCouponBean.getHasget() == 0) {
                        coupon_id = platCouponBean.getCoupon_id();
                        mPersenter.myUsernum();
                    }
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPersenter.getPlatCouponList(cid);
            }
        });

        mPersenter.observe(new LiveObserver<List<PlatCouponBean>>() {
            @Override
            public void onSuccess(BaseResult<List<PlatCouponBean>> baseResult) {
                // The refresh spinner is stopped only for list results (num 1), even when the
                // request failed.
                if (baseResult.getNum() == 1) {
                    mRefreshLayout.setRefreshing(false);
                    if (baseResult.isOk()) {
                        adapter.setList(baseResult.getData());
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> baseResult) {
                if (baseResult.getNum() == 2) {
                    if (baseResult.isOk()) {
                        // The msg value picks the popup: "ok" gives account objects whose unid is
                        // sent, while "ok1" gives data whose popup returns a uid string, and an
                        // empty "ok1" list shows an error toast instead. Any other msg does
                        // nothing.
                        if ("ok".equals(baseResult.getMsg())) {
                            new XPopup.Builder(mContext)
                                    .asCustom(new CouponSelecteAccount2Pop(mContext, baseResult.getData(), new CouponSelecteAccount2Pop.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(MyUsernumBean myUsernumBean) {
                                            mPersenter.getPlatCoupon(coupon_id, myUsernumBean.getUnid());
                                        }
                                    }))
                                    .show();
                        } else if ("ok1".equals(baseResult.getMsg())) {
                            if (baseResult.getData() != null && baseResult.getData().size() > 0) {
                                new XPopup.Builder(mContext)
                                        .asCustom(new CouponSelecteAccount1Pop(mContext, baseResult.getData(), new CouponSelecteAccount1Pop.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(String uid) {
                                                mPersenter.getPlatCoupon(coupon_id, uid);
                                            }
                                        }))
                                        .show();
                            } else {
                                ToastUtils.show("数据错误");
                            }
                        }
                    }
                } else if (baseResult.getNum() == 3) {
                    // The list is reloaded whether or not the claim succeeded, so each coupon's
                    // claimed state comes from the server; only failures show the message.
                    mPersenter.getPlatCouponList(cid);
                    if (!baseResult.isOk()) {
                        ToastUtils.show(baseResult.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Fetches the list here rather than in loadData; it uses mRefreshLayout, so it needs
        // initView to have run first.
        cid = getIntent().getStringExtra("cid");
        mRefreshLayout.setRefreshing(true);
        mPersenter.getPlatCouponList(cid);
    }

    @Override
    public void loadData() {
        // Only marks loading as done; the list request comes from initData.
        loadSuccess();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_game_coupon;
    }
}
