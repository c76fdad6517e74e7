/*
 * Shows a paged list of GameScBean entries loaded through GameListPresenter.indexMore3, with
 * pull-to-refresh and load-more sharing one page counter. The single observer replaces the list
 * for page 1 and appends for later pages. loadData makes the first request with the refresh
 * indicator shown. Tapping an entry opens ScListActivity for that entry's cid and game name.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.game.adapter.GameListScAdapter;
import com.garrario.onegametrade.game.bean.GameScBean;
import com.garrario.onegametrade.game.presenter.GameListPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

public class GameScListActivity extends BaseTitleActivity<GameListPresenter> {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GameListScAdapter adapter;
    /**
     * One-based page number. Refresh resets it to 1 and load-more increments it before requesting,
     * which tells the observer whether to replace or append.
     */
    private int page = 1;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, GameScListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleName() {
        return "首充号";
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GameListScAdapter(R.layout.item_game_list_sc);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                GameScBean item = (GameScBean) baseQuickAdapter.getItem(i);

                // Passes the entry's cid and game name to ScListActivity rather than opening a
                // details screen.
                ScListActivity.toActivity(mContext, item.getCid(), item.getGamename());
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the observer replace the whole list with the fresh
                // first page.
                page = 1;
                mPersenter.indexMore3(page);
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                mPersenter.indexMore3(page);
            }
        });

        mPersenter.observe(new LiveObserver<List<GameScBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameScBean>> result) {
                // The indicators are cleared for every delivered result. Only results with num 1
                // change the list: page 1 replaces it, later pages append their data, and an empty
                // later page calls loadMoreEnd.
                mRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                if (result.getNum() == 1) {
                    if (page == 1) {
                        adapter.setList(result.getData());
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
        loadSuccess();
        // The indicator is shown before the first request, and the observer turns it off when any
        // result arrives.
        mRefreshLayout.setRefreshing(true);
        mPersenter.indexMore3(page);
    }
}
