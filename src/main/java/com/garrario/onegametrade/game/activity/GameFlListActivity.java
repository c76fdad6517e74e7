/*
 * Shows a paged list of welfare accounts that can be filtered by genre tabs. loadData asks only
 * for the genres. That result (number 2) builds the tabs with "全部" in front and then loads page 1
 * of the list. List results (number 1) replace the list on page 1 and are appended on later pages.
 * Refresh, load-more and tab taps all call indexMore2 with the shared page and genre_id. Tapping
 * an item opens GameDetailsActivity2 by its cid.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.game.adapter.GameListFlAdapter2;
import com.garrario.onegametrade.game.adapter.GameListFlTabAdapter;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.presenter.GameListPresenter;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GameFlListActivity extends BaseTitleActivity<GameListPresenter> {

    /**
     * One-based page of the list, shared by refresh, load-more, tab taps and the list observer.
     */
    private int page = 1;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GameListFlAdapter2 adapter;
    private RecyclerView mTabRecyclerview;
    private GameListFlTabAdapter gameListFlTabAdapter;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, GameFlListActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int getContentView() {
        return R.layout.activity_game_fl_list;
    }

    @Override
    public String getTitleName() {
        // Besides returning the title, this turns the right-hand icon into a search button.
        getIvRight().setVisibility(View.VISIBLE);
        getIvRight().setImageResource(R.mipmap.icon_game_search);
        getIvRight().setOnClickListener(v -> {
            startActivity(SearchActivity.class);
        });
        return "福利号";
    }

    @Override
    public GameListPresenter getPersenter() {
        return new GameListPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTabRecyclerview = findViewById(R.id.tab_recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GameListFlAdapter2(R.layout.item_game_list_fl2);
        mRecyclerView.setAdapter(adapter);

        gameListFlTabAdapter = new GameListFlTabAdapter(R.layout.item_game_fl_tab);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabRecyclerview.setLayoutManager(manager);
        mTabRecyclerview.setAdapter(gameListFlTabAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // genre_id stays null until a tab is tapped, so a refresh before that sends null
                // where the first load sent "".
                mPersenter.indexMore2(page, genre_id);
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter is advanced before the response arrives and rolled back when
                // a later page fails.
                page++;
                mPersenter.indexMore2(page, genre_id);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GameFlBean item = (GameFlBean) adapter.getItem(position);
                GameDetailsActivity2.toActivityForCid(mContext, item.getCid());
            }
        });
        gameListFlTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tab tap sends page 1 with the tapped genre's id and scrolls the list back to
                // the top. The "全部" entry is built with only a name.
                gameListFlTabAdapter.setSelectedPosition(position);
                GenerBean item = (GenerBean) adapter.getItem(position);
                page = 1;
                genre_id = item.getGenre_id();
                mPersenter.indexMore2(page, genre_id);
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
        mPersenter.observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameFlBean>> result) {
                // Both loading indicators are stopped for any result this observer receives,
                // before the result number is checked.
                mRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                if (result.getNum() == 1) {
                    // On page 1 the list is replaced, even when the data is empty or null. On
                    // later pages, a failure is asked again on the next load-more, and an empty
                    // result ends load-more, with the page counter left advanced.
                    if (!result.isOk() && page > 1) {
                        page--;
                        return;
                    }
                    if (page == 1) {
                        adapter.setList(result.getData());
                    } else {
                        // An empty later page ends load-more without changing the list.
                        if (!result.hasData()) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                            return;
                        }
                        adapter.addData(result.getData());
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GenerBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GenerBean>> result) {
                if (result.getNum() == 2) {
                    // Without the genres the list still loads, under the "全部" tab alone.
                    if (result.isOk()) {
                       initTab(result.getData());
                    } else {
                        initTab(null);
                    }
                }
            }
        });


    }

    /**
     * Genre of the selected tab; null until a tab is tapped.
     */
    private String genre_id;
    private void initTab(List<GenerBean> data) {
        List<GenerBean> tablist = data;
        if (tablist == null) {
            tablist = new ArrayList<>();
        }
        // The "全部" tab is inserted at index 0 of the list from the result itself, so that list is
        // modified.
        tablist.add(0,new GenerBean().setGenre_name("全部"));
        gameListFlTabAdapter.setList(tablist);

        // The first list load uses "" rather than genre_id and the current page, which is still 1
        // at startup.
        mPersenter.indexMore2(page, "");
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        loadSuccess();
        // The spinner shows until the first list result, which only follows the genre result.
        mRefreshLayout.setRefreshing(true);
        mPersenter.getTabData();
    }
}
