/*
 * Shows the integral records in a swipe-refresh list that loads one page at a time. Refresh and
 * load-more both call the presenter's communityIntegralBalance with the shared page field. The
 * single observer routes results tagged 1 back into the adapter: page 1 replaces the list, an
 * empty later page ends loading, and any other page appends. loadData starts the first request
 * with the refresh spinner on.
 */
package com.garrario.onegametrade.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.task.adapter.IntegralDetailedAdapter;
import com.garrario.onegametrade.task.bean.IntegralDetaileBean;
import com.garrario.onegametrade.task.presenter.IntegralDetailedPresenter;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

/**
 * 积分明细: the user's integral records, newest first, paged (refresh restarts at page 1).
 */
public class IntegralDetailedActivity extends BaseTitleActivity<IntegralDetailedPresenter> {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private IntegralDetailedAdapter adapter;
    /**
     * The request and the observer both use this field, so it must hold the page of the request in
     * flight. The observer reads it to choose between replacing and appending. It starts at 1 so
     * the first loadData asks for page 1.
     */
    private int page = 1;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, IntegralDetailedActivity.class));
    }

    @Override
    public IntegralDetailedPresenter getPersenter() {
        return new IntegralDetailedPresenter(mActivity);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_integral_detailed;
    }

    @Override
    public String getTitleName() {
        return "积分明细";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        adapter = new IntegralDetailedAdapter(R.layout.item_integral_detailed);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        ((TextView) emptyView.findViewById(R.id.ep_msg)).setText("暂无积分记录");
        adapter.setEmptyView(emptyView);
        // With this off, load-more does not fire while the first page is too short to fill the
        // screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        mRefreshLayout.setOnRefreshListener(() -> {
            // Resetting to 1 before the request makes the observer replace the list instead of
            // appending to it.
            page = 1;
            mPersenter.communityIntegralBalance(page);
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The field is raised before the request, so the observer sees page above 1 and
            // appends: after a refresh, the first scroll to the end asks for page 2.
            page++;
            mPersenter.communityIntegralBalance(page);
        });

        mPersenter.observe(new LiveObserver<List<IntegralDetaileBean>>() {
            @Override
            public void onSuccess(BaseResult<List<IntegralDetaileBean>> result) {
                // Only tag 1 is handled; this presenter posts nothing else.
                if (result.getNum() == 1) {
                    // Both spinners stop on every tagged result, failures included, so neither
                    // stays on after an error.
                    mRefreshLayout.setRefreshing(false);
                    adapter.getLoadMoreModule().loadMoreComplete();
                    if (result.isOk()) {
                        // On page 1 even an empty list goes to setList, which leaves the empty
                        // view reading "暂无积分记录".
                        if (page == 1) {
                            adapter.setList(result.getData());
                        } else if (!result.hasData()) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.addData(result.getData());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        // The spinner is turned on by hand here because no swipe started this first load.
        mRefreshLayout.setRefreshing(true);
        mPersenter.communityIntegralBalance(page);
    }
}
