/*
 * Shows a paged list of GameKjBean listings under three tabs, where each tab sends a different
 * pair of orderby and status filters to GameListPresenter.indexMore. The fields page, orderby and
 * status are shared state: tab clicks, pull-to-refresh and load-more each read or reset them
 * before making a request. The single LiveObserver then uses page to decide whether a response
 * replaces the list or extends it. The first request is made from initView by invoking the first
 * tab's click handler, so loadData only turns on the refresh indicator, which the observer turns
 * off.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.game.adapter.GameListKjAdapter;
import com.garrario.onegametrade.game.bean.GameKjBean;
import com.garrario.onegametrade.game.presenter.GameListPresenter;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

public class GameKjListActivity extends BaseTitleActivity<GameListPresenter> implements View.OnClickListener {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GameListKjAdapter adapter;
    /**
     * One-based number of the page last requested. Refresh and any tab change reset it to 1, and
     * load-more increments it.
     */
    private int page = 1;
    private TextView mTvNew, mTvMost, mTvHis;
    /**
     * Selected tab: 0 before any selection, then 1, 2 or 3 for tv_new, tv_most and tv_his.
     * Starting at 0 lets the call to onClick(mTvNew) in initView pass the type != 1 check and make
     * the first request.
     */
    private int type = 0;

    /**
     * Filters sent with every indexMore call. onClick sets both together, so refresh and load-more
     * keep the selected tab's filters.
     */
    private String orderby = "";
    private String status = "";


    public static void toActivity(Context context) {
        Intent intent = new Intent(context, GameKjListActivity.class);
        context.startActivity(intent);
    }


    @Override
    public String getTitleName() {
        // Each time the base class asks for the title, the right icon is also set up as a search
        // button that opens SearchActivity.
        getIvRight().setVisibility(View.VISIBLE);
        getIvRight().setImageResource(R.mipmap.icon_game_search);
        getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class);
            }
        });
        return "氪金号";
    }

    @Override
    public GameListPresenter getPersenter() {
        return new GameListPresenter(mActivity);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_game_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvNew = findViewById(R.id.tv_new);
        mTvMost = findViewById(R.id.tv_most);
        mTvHis = findViewById(R.id.tv_his);

        findViewById(R.id.lin_tab).setVisibility(View.VISIBLE);
        mTvNew.setOnClickListener(this::onClick);
        mTvMost.setOnClickListener(this::onClick);
        mTvHis.setOnClickListener(this::onClick);

        // Selects the first tab. Because type is still 0, this sets type to 1, colours the tabs,
        // clears both filters and requests page 1.
        onClick(mTvNew);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GameListKjAdapter(R.layout.item_game_list_kj2);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the current tab's filters, so the observer
                // replaces the list rather than appending to it.
                page = 1;
                mPersenter.indexMore(page, orderby, status);
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request, so the observer sees page > 1 and
                // appends the result.
                page++;
                mPersenter.indexMore(page, orderby, status);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                GameKjBean item = (GameKjBean) baseQuickAdapter.getItem(i);
                GameDetailsActivity2.toActivityForUid(mContext, item.getUnid());
            }
        });

        mPersenter.observe(new LiveObserver<List<GameKjBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameKjBean>> result) {
                // The refresh indicator and the load-more state are cleared for every delivered
                // result. That includes results whose num is not 1, which otherwise leave the list
                // untouched.
                mRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                // Example: after two load-mores page is 3, so a result with data is appended,
                // while an empty result calls loadMoreEnd to mark the list as fully loaded.
                if (result.getNum() == 1) {
                    if (page == 1) {
                        adapter.setList(result.getData());
                        if (adapter != null) {
                            if (adapter.getData().size() > 0) {
                                // Scrolls back to the top after the list is replaced, but only
                                // when the new first page has items.
                                mRecyclerView.smoothScrollToPosition(0);
                            }
                        }
                    } else {
                        if (result.hasData()) {
                            adapter.addData(result.getData());
                        } else {
                            adapter.getLoadMoreModule().loadMoreEnd();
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
        // No request is made here because initView has already requested page 1. This only shows
        // the indicator until the observer clears it.
        loadSuccess();
        mRefreshLayout.setRefreshing(true);
    }


    @Override
    public void onClick(View v) {
        // Each branch runs only when its tab is not already selected, so tapping the active tab
        // makes no request. Example: from tab 1, tapping tv_most sets page to 1, type to 2,
        // orderby to "need_integral" and status to empty, then calls indexMore(1, "need_integral",
        // "").
        if (v.getId() == R.id.tv_new) {
            if (type != 1) {
                page = 1;
                type = 1;
                mTvNew.setTextColor(ResCompat.getColor(R.color.cFF5C6A));
                mTvMost.setTextColor(ResCompat.getColor(R.color.c_47));
                mTvHis.setTextColor(ResCompat.getColor(R.color.c_47));

                orderby = "";
                status = "";

                mPersenter.indexMore(page, orderby, status);
            }
        } else if (v.getId() == R.id.tv_most) {
            if (type != 2) {
                page = 1;
                type = 2;
                mTvNew.setTextColor(ResCompat.getColor(R.color.c_47));
                mTvMost.setTextColor(ResCompat.getColor(R.color.cFF5C6A));
                mTvHis.setTextColor(ResCompat.getColor(R.color.c_47));

                orderby = "need_integral";
                status = "";

                mPersenter.indexMore(page, orderby, status);
            }
        } else if (v.getId() == R.id.tv_his) {
            if (type != 3) {
                page = 1;
                type = 3;
                mTvNew.setTextColor(ResCompat.getColor(R.color.c_47));
                mTvMost.setTextColor(ResCompat.getColor(R.color.c_47));
                mTvHis.setTextColor(ResCompat.getColor(R.color.cFF5C6A));

                orderby = "";
                // The third tab filters by status "3" with no orderby, whereas the second tab
                // sorts and leaves status empty.
                status = "3";

                mPersenter.indexMore(page, orderby, status);
            }
        }
    }
}
