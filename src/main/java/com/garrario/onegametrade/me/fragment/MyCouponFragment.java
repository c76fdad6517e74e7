/*
 * Shows a paged list of the user's coupons for one type. A coupon's use button opens an explain
 * popup, which can record the coupon code, copy it or show a download tip, or open game details
 * for the coupon's cid. Refresh, load-more and the first load all call userCoupon(page, type). A
 * single observer replaces the list on page 1, appends on later pages and rolls page back when a
 * later page fails. The type travels in the arguments, so initView gets it back on a recreated
 * fragment.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.library.utils.AppUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.pop.DownloadGameTipPop;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.me.adapter.MyCouponAdapter;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.pop.MyCouponExplainPop;
import com.garrario.onegametrade.me.presenter.MyCouponPresenter;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class MyCouponFragment extends BaseFragment<MyCouponPresenter> {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * 1-based number of the last requested page, shared by refresh, load-more and the result
     * observer.
     */
    private int page = 1;

    private MyCouponAdapter adapter;
    private int type;

    /** The system recreates the fragment with this constructor and its saved arguments. */
    public MyCouponFragment() {
    }

    /**
     * The arguments bundle carries type because initView reads it from there, not from the field.
     */
    public MyCouponFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected void initView() {
        // Throws IllegalStateException if the fragment was given no arguments.
        type = requireArguments().getInt("type");
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        adapter = new MyCouponAdapter(R.layout.item_my_coupon);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null);
        ((TextView) view.findViewById(R.id.ep_msg)).setText("暂无内容");
        adapter.setEmptyView(view);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the use button reacts; other child clicks are ignored.
                if (view.getId() == R.id.tv_to_use) {
                    CouponBean item = (CouponBean) adapter.getItem(position);
                    new XPopup.Builder(mContext).asCustom(new MyCouponExplainPop(mContext, item, new MyCouponExplainPop.OnBtClickListener() {
                        @Override
                        public void onCopy(String code, String couponId) {
                            // When AppConfig.status is anything but "2", the code is recorded and
                            // a download tip popup is shown, but nothing is copied; the return
                            // keeps the copy below from running.
                            if (!"2".equals(AppConfig.status)) {
                                mPersenter.setCouponMsg(code, couponId);
                                new XPopup.Builder(mContext).asCustom(new DownloadGameTipPop(mContext)).show();
                                return;
                            }
                            // With status "2", the code is copied to the clipboard before being
                            // recorded.
                            AppUtils.putTextIntoClip(mContext, code);
                            mPersenter.setCouponMsg(code, couponId);
                        }

                        @Override
                        public void ontoUse(String cid) {
                            // Opens game details for the coupon's cid.
                            GameDetailsActivity2.toActivityForCid(mContext, cid);
                        }
                    })).show();
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the observer replace rather than append.
                page = 1;
                mPersenter.userCoupon(page, type);
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed reply rolls it back.
                page++;
                mPersenter.userCoupon(page, type);
            }
        });
        // Stops the spinner and completes the load-more state before looking at the result, so
        // neither stays stuck after a failure.
        mPersenter.observe(new LiveObserver<List<CouponBean>>() {
            @Override
            public void onSuccess(BaseResult<List<CouponBean>> data) {
                mRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                // For example, a successful page 2 with no data calls loadMoreEnd; a failed page 2
                // sets page back to 1, so the next load-more asks for page 2 again.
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
        // Shows the spinner before the first request; the observer hides it on reply.
        mRefreshLayout.setRefreshing(true);
        // Uses the current page instead of resetting it to 1.
        mPersenter.userCoupon(page, type);
    }

    @Override
    public MyCouponPresenter getPersenter() {
        return new MyCouponPresenter(mActivity);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_my_coupon;
    }

}
