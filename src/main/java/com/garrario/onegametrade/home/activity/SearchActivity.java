/*
 * Runs game search on HomePresenter's shared result stream. loadData requests the hot games (tag
 * 6) for a four-column grid. Each change to the search box either shows that grid again, when the
 * trimmed text is empty, or calls search (tag 7); that observer swaps the grid for the result
 * list. Two observers on the same presenter split the stream by tag, and both lists open the
 * tapped game's details by cid.
 */
package com.garrario.onegametrade.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.bean.DcGameBean;
import com.garrario.onegametrade.home.bean.SelecthotBean;
import com.garrario.onegametrade.home.presenter.HomePresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

/**
 * Game search: the hot games (selecthot) until the user types, then the games whose name holds
 * the text (search). A tap on a game opens its listing by cid.
 */
public class SearchActivity extends BaseTitleActivity<HomePresenter> {
    private EditText mEtSearch;
    /**
     * mLinHot and mRecyclerView are switched together: the hot section is shown while results are
     * hidden, and the other way round.
     */
    private View mLinHot;
    private RecyclerView mRecyclerView;
    private HotAdapter hotAdapter;
    private Adapter adapter;

    @Override
    public String getTitleName() {
        return "搜索";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    public HomePresenter getPersenter() {
        return new HomePresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtSearch = findViewById(R.id.et_search);
        mLinHot = findViewById(R.id.lin_hot);
        mRecyclerView = findViewById(R.id.recyclerView);
        RecyclerView hotRecyclerView = findViewById(R.id.hot_recyclerView);

        // Four hot games per row.
        hotRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        hotAdapter = new HotAdapter(R.layout.item_search_hot);
        hotRecyclerView.setAdapter(hotAdapter);
        // The item is read by position at tap time, so it comes from whatever list setList last
        // stored.
        hotAdapter.setOnItemClickListener((a, view, position) ->
                GameDetailsActivity2.toActivityForCid(mContext, hotAdapter.getItem(position).getCid()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter(R.layout.item_search);
        // This text shows when a successful search returns no games.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty1, null, false);
        ((TextView) emptyView.findViewById(R.id.ep_msg)).setText("没有找到相关游戏");
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                GameDetailsActivity2.toActivityForCid(mContext, adapter.getItem(position).getCid()));

        // Only afterTextChanged does anything; TextWatcher requires the other two callbacks, and
        // they are left empty.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, a box holding only spaces counts as empty and brings back
                // the hot games instead of sending a search.
                String kw = s.toString().trim();
                // An empty box shows the hot games again; any text asks the server.
                if (TextUtils.isEmpty(kw)) {
                    mLinHot.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    // A request goes out on every edit that leaves text. Typing "abc" sends three
                    // searches, "a", "ab" and "abc", and each reply that passes the checks in the
                    // observer replaces the list.
                    mPersenter.search(kw);
                }
            }
        });
    }

    @Override
    public void initData() {
        mPersenter.observe(new LiveObserver<List<SelecthotBean>>() {
            @Override
            public void onSuccess(BaseResult<List<SelecthotBean>> result) {
                // The hot grid is filled only on success; a failure leaves it as it was and shows
                // no message.
                if (result.getNum() == 6 && result.isOk()) {
                    hotAdapter.setList(result.getData());
                }
            }
        });
        mPersenter.observe(new LiveObserver<List<DcGameBean>>() {
            @Override
            public void onSuccess(BaseResult<List<DcGameBean>> result) {
                // This second observer sees the same stream; tag 7 marks the search reply, and any
                // other tag is skipped.
                if (result.getNum() != 7) {
                    return;
                }
                // A reply that comes after the box was cleared is dropped.
                if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    return;
                }
                if (result.isOk()) {
                    // Only a successful reply switches from the hot grid to the results, so a
                    // failed search keeps whichever list was showing and only toasts the message.
                    mLinHot.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    adapter.setList(result.getData());
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Only the hot list loads at start; searches are started by the text watcher.
        mPersenter.selecthot();
    }

    /**
     * A hot game: its name.
     */
    private static class HotAdapter extends BaseQuickAdapter<SelecthotBean, BaseViewHolder> {
        HotAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, SelecthotBean item) {
            // Only the name is bound; the cid used on a tap is read from the item itself.
            holder.setText(R.id.tv_gamename, item.getGamename());
        }
    }

    /**
     * A found game: icon, name and genres.
     */
    private static class Adapter extends BaseQuickAdapter<DcGameBean, BaseViewHolder> {
        Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DcGameBean item) {
            ImageView ivGameicon = holder.getView(R.id.iv_gameicon);
            GlideUtils.loadImg(item.getGameicon(), ivGameicon, R.drawable.ic_place_holder_game);
            holder.setText(R.id.tv_gamename, item.getGamename())
                    .setText(R.id.tv_genre, item.getGenre());
        }
    }
}
