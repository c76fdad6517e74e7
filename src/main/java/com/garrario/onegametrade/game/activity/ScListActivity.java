/*
 * Shows a paged list of items for the cid passed in the launch intent, with the screen titled by
 * the name extra. loadData requests page 1, pull-to-refresh resets to page 1 and load-more
 * advances the page, all through the presenter's dcGamelist3. One LiveObserver merges each reply
 * into the adapter. The shared page field is changed before each request and read when the reply
 * arrives, to decide between replacing and appending.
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
import com.garrario.onegametrade.game.adapter.ScListAdapter;
import com.garrario.onegametrade.game.bean.ScBean;
import com.garrario.onegametrade.game.presenter.GameListPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

public class ScListActivity extends BaseTitleActivity<GameListPresenter> {
    private RecyclerView mRecyclerView;
    private ScListAdapter adapter;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Both extras are read back by key: "name" for the title and "cid" for every list request.
     */
    public static void toActivity(Context context,String cid,String name){
        Intent intent = new Intent(context,ScListActivity.class);
        intent.putExtra("cid",cid);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_game_list;
    }

    @Override
    public String getTitleName() {
        // The title is whatever the caller passed as "name".
        return getIntent().getStringExtra("name");
    }

    @Override
    public GameListPresenter getPersenter() {
        return new GameListPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ScListAdapter(R.layout.item_sc_list);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Each row opens the detail screen by its scid.
                ScBean item = (ScBean) adapter.getItem(position);
                GameDetailsActivity2.toActivityForScid(mContext,item.getScid());
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, and its reply replaces the whole list.
                page = 1;
                mPersenter.dcGamelist3(page,cid);
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the observer steps it back if that page
                // fails.
                page++;
                mPersenter.dcGamelist3(page,cid);
            }
        });

        mPersenter.observe(new LiveObserver<List<ScBean>>() {
            @Override
            public void onSuccess(BaseResult<List<ScBean>> result) {
                // Both loading indicators are cleared on every reply, so neither spinner stays
                // stuck.
                mRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                if (result.getNum() == 1){
                    // A failed later page is asked again on the next load-more.
                    if (!result.isOk() && page > 1) {
                        page--;
                        return;
                    }
                    // Page 1 replaces the list, while later pages append. An empty later page
                    // marks the end so load-more stops firing.
                    if (page == 1){
                        adapter.setList(result.getData());
                    }else {
                        if (!result.hasData()){
                            adapter.getLoadMoreModule().loadMoreEnd();
                            return;
                        }
                        adapter.addData(result.getData());
                    }
                }
            }
        });
    }

    /**
     * Set in loadData and reused by refresh and load-more.
     */
    private String cid;
    private int page = 1;
    @Override
    public void loadData() {
        loadSuccess();
        // The cid is read before the first request, and the refresh spinner is shown until that
        // reply clears it.
        cid = getIntent().getStringExtra("cid");
        mRefreshLayout.setRefreshing(true);
        mPersenter.dcGamelist3(page,cid);
    }

    @Override
    public void initData() {

    }
}
