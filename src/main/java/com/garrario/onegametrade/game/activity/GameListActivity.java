/*
 * Shows one of several paged lists of GameFlBean, chosen by an int type passed in the launching
 * intent. Type 3 loads pages through GameListPresenter.indexMore2 and every other type through
 * indexMore with empty filters. That branch is repeated in loadData, refresh and load-more. The
 * shared page counter lets the single observer choose between replacing and appending, and the
 * title also depends on type.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.game.adapter.GameListAdapter1;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.presenter.GameListPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

public class GameListActivity extends BaseTitleActivity<GameListPresenter> {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GameListAdapter1 adapter1;
    private int page = 1;
    /**
     * Read from the "type" extra in initData, and -1 when the extra is absent.
     */
    private int type;

    /**
     * type picks the title and the presenter call that loads the list. Any value other than 1, 2
     * or 3 gets the fallback title and the indexMore request.
     */
    public static void toActivity(Context context, int type) {
        Intent intent = new Intent(context, GameListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public String getTitleName() {
        // Maps types 1, 2 and 3 to fixed titles. Any other value, including the -1 default, falls
        // through to the generic title.
        if (type == 1) {
            return "今日上新";
        } else if (type == 2) {
            return "真香推荐";
        } else if (type == 3) {
            return "爆品推荐";
        }
        return "标题";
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
        adapter1 = new GameListAdapter1(R.layout.item_game_account);
        mRecyclerView.setAdapter(adapter1);

        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                GameFlBean item = (GameFlBean) baseQuickAdapter.getItem(i);
                // An item opens details by cid when it has one and otherwise by unid. An item with
                // neither shows a toast instead of navigating.
                if (!TextUtils.isEmpty(item.getCid())) {
                    GameDetailsActivity2.toActivityForCid(mContext, item.getCid());
                } else if (!TextUtils.isEmpty(item.getUnid())) {
                    GameDetailsActivity2.toActivityForUid(mContext, item.getUnid());
                } else {
                    ToastUtils.show("id is null");
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Type 3 uses indexMore2 here, matching loadData and load-more, so refresh reloads
                // the same list that is being paged.
                if (type == 3) {
                    mPersenter.indexMore2(page, "");
                } else {
                    mPersenter.indexMore(page, "", "");
                }
            }
        });

        adapter1.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so that the observer treats the response as a
                // later page and appends it.
                page++;
                if (type == 3) {
                    mPersenter.indexMore2(page, "");
                } else {
                    mPersenter.indexMore(page, "", "");
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameFlBean>> result) {
                mRefreshLayout.setRefreshing(false);
                adapter1.getLoadMoreModule().loadMoreComplete();
                // Apart from stopping the indicators, results whose num is not 1 are ignored. Page
                // 1 replaces the list, later pages with data are appended, and an empty later page
                // marks loading as finished.
                if (result.getNum() == 1) {
                    if (page == 1) {
                        adapter1.setList(result.getData());
                    } else {
                        if (result.hasData()) {
                            adapter1.addData(result.getData());
                        } else {
                            adapter1.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // getIntExtra returns -1 when the extra is missing, and that value selects the
            // indexMore path.
            type = getIntent().getIntExtra("type", -1);
        }
    }

    @Override
    public void loadData() {
        // Requests the page counter's starting value of 1 using the same type branch as refresh
        // and load-more.
        loadSuccess();
        if (type == 3) {
            mPersenter.indexMore2(page, "");
        } else {
            mPersenter.indexMore(page, "", "");
        }
    }
}
