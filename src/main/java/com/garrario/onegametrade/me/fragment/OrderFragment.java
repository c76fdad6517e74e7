/*
 * Lists the user's orders filtered by a status string and pages through them with myOrder(page,
 * status). An order whose scid is "0" is handled as a recharge: its see-account button opens
 * RechargeActivity prefilled, and tapping the row opens recharge details. Any other scid is
 * handled as a purchase: the button shows the bought account's username and password in
 * SeekAccountPop, and the row opens purchase details. Refresh, load-more and the first load share
 * the page field with the single result observer.
 */
package com.garrario.onegametrade.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.game.activity.RechargeActivity;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.me.SeekAccountPop;
import com.garrario.onegametrade.me.activity.OrderBuyDetailsActivity;
import com.garrario.onegametrade.me.activity.OrderRechargeDetailsActivity;
import com.garrario.onegametrade.me.adapter.OrderAdapter;
import com.garrario.onegametrade.me.bean.MyOrderBean;
import com.garrario.onegametrade.me.presenter.MyOrderPresenter;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class OrderFragment extends BaseFragment<MyOrderPresenter> {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private int page = 1;

    private OrderAdapter adapter;
    /**
     * Order filter sent with each myOrder call; restored from the arguments in initView.
     */
    private String status;

    /** The system recreates the fragment with this constructor and its saved arguments. */
    public OrderFragment() {
    }

    /**
     * Stores status in the arguments so a system-recreated instance can read it back in initView.
     */
    public OrderFragment(String status) {
        this.status = status;
        Bundle args = new Bundle();
        args.putString("status", status);
        setArguments(args);
    }

    @Override
    protected void initView() {
        // getString returns null when the key is absent, and that null is then sent as the status.
        status = requireArguments().getString("status");
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        adapter = new OrderAdapter(R.layout.item_order);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null);
        ((TextView) emptyView.findViewById(R.id.ep_msg)).setText("暂无内容");
        adapter.setEmptyView(emptyView);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
                    // Only the see-account button is handled among the child views.
                    if (R.id.tv_see_account == view.getId()) {
                        MyOrderBean item = (MyOrderBean) adapter.getItem(position);
                        // "0".equals is null-tolerant, so an order with a null scid takes the
                        // purchase branch.
                        if ("0".equals(item.getScid())) {//充值
                            VerifyAccountBean verifyAccountBean = new VerifyAccountBean();
                            verifyAccountBean.setCid(item.getCid());
                            verifyAccountBean.setGameicon(item.getGameicon());
                            verifyAccountBean.setGameid(item.getGameid());
                            verifyAccountBean.setGamename(item.getGamename());
                            verifyAccountBean.setN_pay_discount(item.getDiscount());
                            verifyAccountBean.setPlat_username(item.getPlat_username());
                            verifyAccountBean.setPlatname(item.getPlatname());
                            // Unlike the account list, orders also carry the server (qufu) and
                            // role (juese), which are passed along so the recharge screen opens
                            // with them filled in.
                            verifyAccountBean.setQufu(item.getQufu());
                            verifyAccountBean.setJuese(item.getJuese());
                            RechargeActivity.toActivity(mContext, verifyAccountBean);
                        } else {//购买
                            // The popup gets the platform username, password and game name of the
                            // bought account.
                            new XPopup.Builder(mContext).asCustom(new SeekAccountPop(mContext,item.getPlat_username(),item.getPassword(),item.getGamename())).show();
                        }
                    }
                }
        );

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MyOrderBean item = (MyOrderBean) adapter.getItem(position);
                if ("0".equals(item.getScid())) {//充值
                    // Both detail screens are opened with an empty first argument and the order's
                    // payid.
                    OrderRechargeDetailsActivity.toActivity(mContext, "", item.getPayid());
                } else {//购买
                    OrderBuyDetailsActivity.toActivity(mContext, "", item.getPayid());
                }

            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the reply; a failed load rolls it back.
                page++;
                // If this page fails, the observer lowers page again, so the next load-more
                // repeats it.
                mPersenter.myOrder(page, status);
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the observer replace the whole list.
                page = 1;
                mPersenter.myOrder(page, status);
            }
        });

        // Clears the refresh spinner and the load-more state on every reply before looking at the
        // result.
        mPersenter.observe(new LiveObserver<List<MyOrderBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyOrderBean>> data) {
                mRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                // For example, a successful page 4 with no rows calls loadMoreEnd; a failed page 4
                // sets page to 3 so the next load-more asks for page 4 again.
                if (data.isOk()) {
                    if (page == 1) {
                        adapter.setList(data.getData());
                    } else {
                        if (data.hasData()) {
                            adapter.addData(data.getData());
                        } else {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                } else if (page > 1) {
                    // The failed page is asked again on the next load-more.
                    page--;
                }
            }

        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Unlike the coupon list, no refresh spinner is shown for the first load.
        mPersenter.myOrder(page, status);
    }

    @Override
    public MyOrderPresenter getPersenter() {
        // Builds the presenter with the host activity.
        return new MyOrderPresenter(mActivity);
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_order;
    }
}
