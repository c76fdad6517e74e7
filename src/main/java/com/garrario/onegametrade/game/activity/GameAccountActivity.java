/*
 * Shows a paged, sortable and filterable list of trade accounts for one game, passed in as a
 * serializable extra. initData reads the game, initView wires the views and listeners, and
 * loadData asks the presenter for the first page. Every request, whether from pull-to-refresh,
 * load-more, a sort button or a filter choice, sends the same shared fields: game id, orderby,
 * page, type and status. A single presenter observer takes each response and uses the current page
 * value to decide whether to replace the list or append to it. Tapping an item opens a different
 * screen depending on the item's type code.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.game.adapter.GameAccountAdapter;
import com.garrario.onegametrade.game.bean.GameAccountBean;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.game.pop.GameAccountPop;
import com.garrario.onegametrade.game.presenter.GameAccountPersenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class GameAccountActivity extends BaseTitleActivity<GameAccountPersenter> implements View.OnClickListener {

    private RecyclerView recyclerView;
    private GameAccountAdapter adapter;
    private TextView mTvMostNew;
    private TextView mTvMostKe;
    private TextView mTvSelecte;
    private SwipeRefreshLayout refreshLayout;
    /**
     * One-based page number of the latest request; it is reset to 1 whenever the sort or filter
     * changes, so that onSuccess replaces the list instead of appending to it.
     */
    private int page = 1;
    private GameListForGenerBean gameBean;
    /**
     * type and status are filter codes sent with every request; both empty, as set by filter
     * position 0, means no filter.
     */
    private String type = "";
    private String status = "";
    /**
     * Holds either "new" or "paytotal", set only by the two sort buttons; changeOrderby highlights
     * the newest button only for "new".
     */
    private String orderby = "new";
    /**
     * Built on the first tap of the filter label and reused afterwards, so the listener created at
     * that point handles every later choice.
     */
    private GameAccountPop selectePop;
    /**
     * Index of the last applied filter, handed to the popup so it can highlight it; position 5 is
     * never stored because it leaves the screen instead of filtering.
     */
    private int selectePosition = 0;

    /**
     * The extra key "gameBean" must match the key read back in initData.
     */
    public static void toActivity(Context context, GameListForGenerBean gameBean) {
        Intent intent = new Intent(context, GameAccountActivity.class);
        intent.putExtra("gameBean", gameBean);
        context.startActivity(intent);
    }

    @Override
    public String getTitleName() {
        // Without the extra there is no game, so a fixed placeholder title is shown.
        if (gameBean == null) {
            return "标题";
        }
        return gameBean.getGamename();
    }

    @Override
    public GameAccountPersenter getPersenter() {
        return new GameAccountPersenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        mTvMostNew = findViewById(R.id.tv_most_new);
        mTvMostKe = findViewById(R.id.tv_most_ke);
        mTvSelecte = findViewById(R.id.tv_selecte);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GameAccountAdapter(R.layout.item_game_account);
        recyclerView.setAdapter(adapter);
        mTvMostNew.setOnClickListener(this::onClick);
        mTvMostKe.setOnClickListener(this::onClick);
        mTvSelecte.setOnClickListener(this::onClick);

        // Shown by the adapter whenever the list is empty, including after a filter returns no
        // accounts.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null);
        TextView tv = emptyView.findViewById(R.id.ep_msg);
        tv.setText("暂无内容");
        adapter.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GameAccountBean item = (GameAccountBean) adapter.getItem(position);
                // Routes by the item's type code: "2" opens ScListActivity with cid and game name,
                // "3" and "5" open the detail screen by cid, and "4" opens it by unid; any other
                // code does nothing.
                if ("2".equals(item.getType())) {
                    ScListActivity.toActivity(mContext, item.getCid(), item.getGamename());
                } else if ("3".equals(item.getType())) {
                    GameDetailsActivity2.toActivityForCid(mContext, item.getCid());
                } else if ("4".equals(item.getType())) {
                    GameDetailsActivity2.toActivityForUid(mContext, item.getUnid());
                } else if ("5".equals(item.getType())) {
                    GameDetailsActivity2.toActivityForCid(mContext, item.getCid());
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the response replace the list rather than append to
                // it.
                if (gameBean != null) {
                    page = 1;
                    mPersenter.getData(gameBean.getGameid(), orderby, page, type, status);
                }
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so onSuccess appends; if there is no
                // game, loadMoreEnd stops further load-more triggers.
                if (gameBean != null) {
                    page++;
                    mPersenter.getData(gameBean.getGameid(), orderby, page, type, status);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GameAccountBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameAccountBean>> baseResult) {
                // Both loading indicators are cleared before isOk is checked, so a failed request
                // does not leave a spinner running.
                refreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                if (baseResult.isOk()) {
                    // Page 1 covers the first load, refresh, sort change and filter change, so all
                    // of them replace the list.
                    if (page == 1) {
                        adapter.setList(baseResult.getData());
                    } else {
                        adapter.addData(baseResult.getData());
                    }
                    // Fewer than a full page means there is nothing more to load
                    if (baseResult.getData() == null || baseResult.getData().size() < 12) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else if (page > 1) {
                    // The failed page is asked again on the next load-more.
                    page--;
                }
            }
        });

        // Sets the starting look of the filter label and the sort buttons, with "new" highlighted
        // because orderby starts as "new".
        changeSelecteView();
        changeOrderby();

    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            gameBean = (GameListForGenerBean) getIntent().getSerializableExtra("gameBean");
        }
    }

    @Override
    public void loadData() {
        // The first request uses the field defaults: page 1, "new" and empty filters. This method
        // uses refreshLayout, so it must run after initView.
        loadSuccess();
        if (gameBean != null) {
            refreshLayout.setRefreshing(true);
            mPersenter.getData(gameBean.getGameid(), orderby, page, type, status);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_most_new) {
            // Both sort buttons scroll back to the top even when the tapped order is already
            // active.
            if (adapter != null && adapter.getData().size() > 0) {
                recyclerView.smoothScrollToPosition(0);
            }
            // Tapping the active sort only scrolls and does not reload.
            if (orderby.equals("new")) {
                return;
            }
            // The page is reset before the request because onSuccess reads it to choose setList.
            page = 1;
            orderby = "new";
            changeOrderby();
            if (gameBean != null) {
                refreshLayout.setRefreshing(true);
                mPersenter.getData(gameBean.getGameid(), orderby, page, type, status);
            }
        } else if (view.getId() == R.id.tv_most_ke) {
            if (adapter != null && adapter.getData().size() > 0) {
                recyclerView.smoothScrollToPosition(0);
            }
            if (orderby.equals("paytotal")) {
                return;
            }
            page = 1;
            orderby = "paytotal";
            changeOrderby();
            if (gameBean != null) {
                refreshLayout.setRefreshing(true);
                mPersenter.getData(gameBean.getGameid(), orderby, page, type, status);
            }
        } else if (view.getId() == R.id.tv_selecte) {
            // The popup is anchored under the title bar and receives the current selection index.
            if (selectePop == null) {
                selectePop = (GameAccountPop) new XPopup.Builder(mContext)
                        .atView(findViewById(R.id.lin_title))
                        .asCustom(new GameAccountPop(mContext, selectePosition, new GameAccountPop.OnSelecteListener() {
                            @Override
                            public void onSelecte(int position) {
                                // Position 5 opens the verify screen for this game and leaves the
                                // current filter and list unchanged.
                                if (position == 5) {
                                    VerifyAccountActivity.toActivity(mContext, gameBean.getGameid(), gameBean.getGameicon(), gameBean.getGamename());
                                    return;
                                }
                                selectePosition = position;
                                // Each position sets type and status, resets the page, reloads and
                                // relabels the filter; for example, position 1 sends type "4" with
                                // empty status, while position 6 sends the same type "4" plus
                                // status "3".
                                if (position == 0) {
                                    type = "";
                                    status = "";
                                    page = 1;
                                    mPersenter.getData(gameBean.getGameid(), orderby, page, type, status);
                                    mTvSelecte.setText("全部");
                                    changeSelecteView();
                                } else if (position == 1) {
                                    type = "4";
                                    status = "";
                                    page = 1;
                                    mPersenter.getData(gameBean.getGameid(), orderby, page, type, status);
                                    mTvSelecte.setText("氪金号");
                                    changeSelecteView();
                                } else if (position == 2) {
                                    type = "3";
                                    status = "";
                                    page = 1;
                                    mPersenter.getData(gameBean.getGameid(), orderby, page, type, status);
                                    mTvSelecte.setText("福利号");
                                    changeSelecteView();
                                } else if (position == 3) {
                                    type = "5";
                                    status = "";
                                    page = 1;
                                    mPersenter.getData(gameBean.getGameid(), orderby, page, type, status);
                                    mTvSelecte.setText("折扣号");
                                    changeSelecteView();
                                } else if (position == 4) {
                                    type = "2";
                                    status = "";
                                    page = 1;
                                    mPersenter.getData(gameBean.getGameid(), orderby, page, type, status);
                                    mTvSelecte.setText("首充号");
                                    changeSelecteView();
                                } else if (position == 6) {
                                    type = "4";
                                    status = "3";
                                    page = 1;
                                    mPersenter.getData(gameBean.getGameid(), orderby, page, type, status);
                                    mTvSelecte.setText("历史氪金号");
                                    changeSelecteView();
                                }
                            }
                        }));
                selectePop.toggle();

            } else {
                // The popup is created only once, so on later taps it is re-highlighted from
                // selectePosition before it is shown again.
                selectePop.initViewColor(selectePosition);
                selectePop.toggle();
            }
        }
    }

    /**
     * Puts the selected arrow icon and the highlight color on the filter label; the result is the
     * same whichever filter is active.
     */
    private void changeSelecteView() {
        Drawable icon_down = getResources().getDrawable(R.mipmap.icon_game_s_down);
        icon_down.setBounds(0, 0, icon_down.getMinimumWidth(), icon_down.getMinimumHeight());
        mTvSelecte.setCompoundDrawables(null, null, icon_down, null);
        mTvSelecte.setTextColor(ResCompat.getColor(R.color.cFF5C6A));
    }

    /**
     * Resets both sort buttons to the plain arrow and gray text, then highlights only the active
     * one; for example, orderby "paytotal" takes the else branch, which highlights the second
     * button.
     */
    private void changeOrderby() {
        Drawable icon_down = getResources().getDrawable(R.mipmap.icon_game_down);
        icon_down.setBounds(0, 0, icon_down.getMinimumWidth(), icon_down.getMinimumHeight());
        Drawable icon_s_down = getResources().getDrawable(R.mipmap.icon_game_s_down);
        icon_s_down.setBounds(0, 0, icon_s_down.getMinimumWidth(), icon_s_down.getMinimumHeight());
        mTvMostNew.setCompoundDrawables(null, null, icon_down, null);
        mTvMostNew.setTextColor(ResCompat.getColor(R.color.c_47));
        mTvMostKe.setCompoundDrawables(null, null, icon_down, null);
        mTvMostKe.setTextColor(ResCompat.getColor(R.color.c_47));
        if (orderby.equals("new")) {
            mTvMostNew.setCompoundDrawables(null, null, icon_s_down, null);
            mTvMostNew.setTextColor(ResCompat.getColor(R.color.teal_200));
        } else {
            mTvMostKe.setCompoundDrawables(null, null, icon_s_down, null);
            mTvMostKe.setTextColor(ResCompat.getColor(R.color.teal_200));
        }

    }

    @Override
    public int getContentView() {
        return R.layout.activity_game_account;
    }
}
