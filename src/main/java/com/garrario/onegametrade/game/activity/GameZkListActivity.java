/*
 * Shows a paged list of discount game items that can be filtered by a horizontal row of genre
 * tabs. Loading starts by fetching the tabs. Once they arrive, an "all" tab is put first and page
 * 1 of the list is requested. Pull to refresh, scrolling to the end and tapping a tab all call the
 * presenter's indexMore4 with the shared page and genre_id fields. One observer merges every list
 * result, using the page value that is current when the result arrives. Results are told apart by
 * getNum: 1 marks a list page and 2 marks the tab data.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.game.adapter.GameListFlTabAdapter;
import com.garrario.onegametrade.game.adapter.GameListZkAdapter;
import com.garrario.onegametrade.game.bean.GameZkBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.presenter.GameListPresenter;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GameZkListActivity extends BaseTitleActivity<GameListPresenter>{
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mTabRecyclerview;
    private GameListZkAdapter adapter;
    /**
     * Page number of the next list request: reset to 1 on refresh and on a tab change, and
     * incremented just before each load-more request.
     */
    private int page = 1;
    /**
     * Genre filter sent with every list request; it stays null until a tab is tapped, so the first
     * load is unfiltered.
     */
    private String genre_id;
    private GameListFlTabAdapter gameListFlTabAdapter;


    public static void toActivity(Context context){
        Intent intent = new Intent(context, GameZkListActivity.class);
        context.startActivity(intent);
    }


    @Override
    public String getTitleName() {
        // Besides returning the title, this turns the right icon into a search button that opens
        // SearchActivity.
        getIvRight().setVisibility(View.VISIBLE);
        getIvRight().setImageResource(R.mipmap.icon_game_search);
        getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchActivity.class);
            }
        });
        return "折扣号";
    }

    @Override
    public GameListPresenter getPersenter() {
        return new GameListPresenter(mActivity);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTabRecyclerview = findViewById(R.id.tab_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GameListZkAdapter(R.layout.item_game_list_zk);
        mRecyclerView.setAdapter(adapter);

        gameListFlTabAdapter = new GameListFlTabAdapter(R.layout.item_game_fl_tab);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabRecyclerview.setLayoutManager(linearLayoutManager);
        mTabRecyclerview.setAdapter(gameListFlTabAdapter);


        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that the observer replaces the list instead of
                // appending to it.
                page = 1;
                mPersenter.indexMore4(page,genre_id);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. For example, after pages 1 and
                // 2 are loaded, the next scroll to the end asks for page 3.
                page++;
                mPersenter.indexMore4(page,genre_id);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GameZkBean dataBean = (GameZkBean) adapter.getItem(position);
                GameDetailsActivity2.toActivityForCid(mContext,dataBean.getCid());
            }
        });

        gameListFlTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a tab marks it selected, switches the filter and reloads from page 1, so
                // the observer replaces the list. The scroll back to the top keeps the new first
                // page in view.
                gameListFlTabAdapter.setSelectedPosition(position);
                GenerBean generBean = (GenerBean) adapter.getItem(position);
                page = 1;
                genre_id = generBean.getGenre_id();
                mPersenter.indexMore4(page,genre_id);
                mRecyclerView.smoothScrollToPosition(0);
            }
        });

        mPersenter.observe(new LiveObserver<List<GameZkBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameZkBean>> baseResult) {
                // Both loading indicators are stopped for every list result, before the data is
                // looked at, so neither spinner stays on whatever the result holds.
                mRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                if(baseResult.getNum() == 1){
                    // Page 1 replaces the whole list, which covers the first load, a refresh and a
                    // tab change. A later page is appended. A later page with no data marks
                    // load-more as ended so no further requests fire: if page 4 comes back empty,
                    // paging stops there.
                    if(page == 1){
                        adapter.setList(baseResult.getData());
                    }else{
                        if(baseResult.hasData()){
                            adapter.addData(baseResult.getData());
                        }else{
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GenerBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GenerBean>> baseResult) {
                // Only a successful tab result builds the tabs. The first list request is issued
                // from initTab, so if the tab request fails, no list is loaded until the user
                // refreshes.
                if(baseResult.getNum() == 2 && baseResult.isOk()){
                    initTab(baseResult.getData());
                }
            }
        });
    }

    private void initTab(List<GenerBean> generBeans){
        // Null tab data becomes an empty list, so the "all" tab is still shown and the first list
        // page is still requested.
        if(generBeans == null){
            generBeans = new ArrayList<>();
        }
        // The unfiltered entry is inserted at index 0 so it is always the first tab. It is built
        // with only a name, and it is added to the list object taken from the result.
        generBeans.add(0,new GenerBean().setGenre_name("全部"));
        gameListFlTabAdapter.setList(generBeans);

        // The first list load happens here, after the tabs exist, using page and genre_id as they
        // currently stand.
        mPersenter.indexMore4(page,genre_id);
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        loadSuccess();
        // The refresh spinner is switched on by hand because the first list request comes from
        // code, not from a pull gesture.
        mRefreshLayout.setRefreshing(true);
        mPersenter.getTabData();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_game_fl_list;
    }
}
