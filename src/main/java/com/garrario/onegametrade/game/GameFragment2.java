/*
 * Shows a list of genre tabs next to a paged list of games, and reloads the games whenever the
 * selected tab changes. loadData asks the presenter for the tabs. The tab result goes to initTab,
 * which puts an extra tab at the front and then loads either a genre preset through setSelecteTab
 * or page 1 of that first tab. Tab clicks, pull-to-refresh and load-more all go through
 * loadCointent and share the page field and the tab adapter's selected position. The content
 * observer uses page to decide whether to replace the list or append to it.
 */
package com.garrario.onegametrade.game;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.game.activity.GameAccountActivity;
import com.garrario.onegametrade.game.adapter.GameAdapter;
import com.garrario.onegametrade.game.adapter.GameTabAdapter;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GameFragment2 extends BaseFragment<GamePresenter> {

    private ImageView ivSearch;
    private SwipeRefreshLayout refreshLayout;
    private GameTabAdapter tabAdapter;
    private GameAdapter contentAdapter;
    private RecyclerView tabRecycleView, contentRecycleView;
    /**
     * Genre id passed to setSelecteTab, which may be called before the views exist; it is kept so
     * that initTab can apply it once the tabs have arrived.
     */
    private String selecteId;
    /**
     * Page number shared by every loading path: set to 1 before a fresh load, increased by
     * load-more and decreased after a failed later page; the content observer reads it to choose
     * between replacing and appending.
     */
    private int page = 1;

    @Override
    protected int setContentView() {
        return R.layout.fragment_game2;
    }

    @Override
    protected void initView() {
        ivSearch = findViewById(R.id.iv_search);
        tabRecycleView = findViewById(R.id.tab_recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        contentRecycleView = findViewById(R.id.content_recycleView);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class);
            }
        });
        tabAdapter = new GameTabAdapter(R.layout.item_game_tab);
        tabRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        tabRecycleView.setAdapter(tabAdapter);

        contentAdapter = new GameAdapter(R.layout.item_game2);
        contentRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        contentRecycleView.setAdapter(contentAdapter);
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reset before loading because the content observer treats page 1 as a full
                // replacement of the list.
                page = 1;
                GenerBean generBean = (GenerBean) adapter.getItem(position);
                loadCointent(position,generBean.getGenre_id());
            }
        });

        //刷新列表
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Refresh reloads page 1 of whichever tab loadCointent last marked as selected.
                int selectePosition = tabAdapter.getSelectePosition();
                String genre_id = tabAdapter.getItem(selectePosition).getGenre_id();
                loadCointent(selectePosition,genre_id);
            }
        });
        //加载更多
        contentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request is sent, so a load-more from page 2 asks for page 3.
                page++;
                int selectePosition = tabAdapter.getSelectePosition();
                String genre_id = tabAdapter.getItem(selectePosition).getGenre_id();
                loadCointent(selectePosition,genre_id);
            }
        });

        contentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GameListForGenerBean gameListForGenerBean = (GameListForGenerBean) adapter.getItem(position);
                GameAccountActivity.toActivity(mContext,gameListForGenerBean);
            }
        });
        mPersenter.observe(new LiveObserver<List<GenerBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GenerBean>> result) {
                // Both observers get results from the same presenter; the tab list is told apart
                // by getNum() == 1 and the content list by 2.
                if (result.getNum() == 1) {
                    if (result.isOk()) {
                        loadSuccess();
                        initTab(result.getData());
                    } else {
                        loadFailure();
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GameListForGenerBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameListForGenerBean>> result) {
                if (result.getNum() == 2) {
                    // Both the refresh spinner and the load-more state are cleared on success and
                    // on failure alike.
                    refreshLayout.setRefreshing(false);
                    contentAdapter.getLoadMoreModule().loadMoreComplete();
                    if (result.isOk()) {
                        loadSuccess();
                        // Page 1 replaces the list and scrolls back to the top, for example after
                        // switching tabs; the scroll is skipped when the new list is empty.
                        if (page == 1) {
                            contentAdapter.setList(result.getData());
                            if (contentAdapter.getData().size() > 0) {
                                contentRecycleView.smoothScrollToPosition(0);
                            }
                        } else {
                            // An empty later page ends load-more, so no further page requests are
                            // made until the next page-1 load.
                            if (!result.hasData()) {
                                contentAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                contentAdapter.addData(result.getData());
                            }
                        }
                    } else {
                        // The failed page is asked again on the next load-more.
                        if (page > 1) {
                            page--;
                        }
                        loadFailure();
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadStart();
        mPersenter.getTabData();
    }
    /**
     * Position 0 is the tab that initTab puts at the front, so its genre id is sent as blank. The
     * tab is marked selected before the request so that refresh and load-more later read this same
     * position.
     */
    private void loadCointent(int position,String generId) {
        if(position == 0){
            generId = "";
        }
        tabAdapter.setSelectePosition(position);
        mPersenter.getContentData(page,generId);
    }

    @Override
    public GamePresenter getPersenter() {
        return new GamePresenter(mActivity);
    }

    /**
     * A null list becomes an empty one, so the leading tab is still shown. A pending selecteId
     * takes priority; otherwise page 1 of tab 0 is loaded.
     */
    private void initTab(List<GenerBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // This inserted tab has no genre id set; loadCointent blanks the id for position 0 in any
        // case.
        data.add(0,new GenerBean().setGenre_name("全部"));
        tabAdapter.setList(data);
        if(!TextUtils.isEmpty(selecteId)){
            setSelecteTab(selecteId);
        }else{
            page = 1;
            loadCointent(0,"");
        }
    }


    /**
     * Stores the id first and returns if the views are not built yet, in which case initTab
     * applies it later. Each tab whose genre id matches starts a page-1 load; if no tab matches,
     * nothing is loaded.
     */
    public void setSelecteTab(String generId) {
        selecteId = generId;
        if (tabRecycleView == null || tabAdapter == null) {
            return;
        }
        List<GenerBean> data = tabAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (generId.equals(data.get(i).getGenre_id())) {
                page = 1;
                loadCointent(i,generId);
            }
        }
    }

}
