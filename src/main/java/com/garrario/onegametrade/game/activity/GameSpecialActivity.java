/*
 * Shows one game container: its title, its description and its list of games.
 * GameSpecialPresenter.gameContainer fetches these once, using the id passed in the launching
 * intent. initData reads the container id and loadData uses it, and the observer fills all three
 * views together when the result is OK. There is no paging or refresh, and tapping a game opens
 * its details by cid.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseActivity;
import com.garrario.onegametrade.game.adapter.GameSpecialAdapter;
import com.garrario.onegametrade.game.bean.GameContainerBean;
import com.garrario.onegametrade.game.presenter.GameSpecialPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.utils.StateBarUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.garrario.onegametrade.view.round.RoundTextView;

public class GameSpecialActivity extends BaseActivity<GameSpecialPresenter> {

    private TextView mTvTitle;
    private RoundTextView mTvDescription;//描述
    private RecyclerView mRecyclerView;
    private GameSpecialAdapter adapter;
    /**
     * Taken from the "container_id" extra. It is null when the extra is missing and is passed
     * unchanged to gameContainer.
     */
    private String containerId;

    public static void toActivity(Context context, String containerId) {
        Intent intent = new Intent(context, GameSpecialActivity.class);
        intent.putExtra("container_id", containerId);
        context.startActivity(intent);
    }

    @Override
    public GameSpecialPresenter getPersenter() {
        return new GameSpecialPresenter(mActivity);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_game_special;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StateBarUtils.setImmersive(mActivity, true);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDescription = findViewById(R.id.tv_description);
        mRecyclerView = findViewById(R.id.recyclerView);

        adapter = new GameSpecialAdapter(R.layout.item_game_special);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Items are GameContainerBean.GameList entries, the same objects the observer gave
                // to setList, so the cast matches the adapter's data.
                GameContainerBean.GameList item = (GameContainerBean.GameList) baseQuickAdapter.getItem(i);

                GameDetailsActivity2.toActivityForCid(mContext, item.getCid());
            }
        });

        mPersenter.observe(new LiveObserver<GameContainerBean>() {
            @Override
            public void onSuccess(BaseResult<GameContainerBean> result) {
                // Only an OK result updates the screen. Otherwise the title, description and list
                // keep whatever they showed before.
                if (result.isOk()) {
                    mTvTitle.setText(result.getData().getTitle());
                    mTvDescription.setText(result.getData().getDescription());
                    adapter.setList(result.getData().getGamelist());
                }
            }
        });
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            containerId = getIntent().getStringExtra("container_id");
        }
    }

    @Override
    public void loadData() {
        loadSuccess();

        // Makes the single request for this screen, and the observer fills the views when the
        // result arrives.
        mPersenter.gameContainer(containerId);
    }
}
