/*
 * Shows a page after payment with two exits, to the order list or to the main screen, and a grid
 * of recommended games. The page is opened with either an scid or a cid extra. initData reads both
 * extras, leaving the missing one null, and loadData passes both to the presenter's dc_game_like.
 * A successful result from that call fills the grid. The back icon is hidden and key presses are
 * swallowed, so the user leaves through the buttons or a recommendation.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.game.adapter.RecommendAdapter;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.presenter.PayResultPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.me.activity.MyOrderActivity;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

public class PayResultActivity extends BaseTitleActivity<PayResultPresenter> {
    private RecyclerView mRecyclerView;
    private RecommendAdapter adapter;
    private String scid;
    private String cid;

    public static void toActivity(Context context,String scid){
        Intent intent = new Intent(context,PayResultActivity.class);
        intent.putExtra("scid",scid);
        context.startActivity(intent);
    }

    public static void toActivityForCid(Context context,String cid){
        Intent intent = new Intent(context,PayResultActivity.class);
        intent.putExtra("cid",cid);
        context.startActivity(intent);
    }


    @Override
    public String getTitleName() {
        // Besides returning the title, this hides the back icon. The user cannot go back from this
        // screen by the toolbar.
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        return "首充号续充";
    }

    @Override
    public PayResultPresenter getPersenter() {
        return new PayResultPresenter(mActivity);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.tv_seek_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyOrderActivity.toActivity(mActivity,0);
            }
        });

        findViewById(R.id.tv_to_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(Mainactivity.class);
            }
        });

        adapter = new RecommendAdapter(R.layout.item_home_delicious);
        // Recommendations are laid out in a three-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GameDetailsBean.ListDTO item = (GameDetailsBean.ListDTO) adapter.getItem(position);
                // An item that has a unid opens its details by unid. Otherwise it opens by cid. An
                // item with neither does nothing when tapped.
                if(!TextUtils.isEmpty(item.getUnid())){
                    GameDetailsActivity2.toActivityForUid(mContext,item.getUnid());
                }else if(!TextUtils.isEmpty(item.getCid())){
                    GameDetailsActivity2.toActivityForCid(mContext,item.getCid());
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GameDetailsBean.ListDTO>>() {
            @Override
            public void onSuccess(BaseResult<List<GameDetailsBean.ListDTO>> baseResult) {
                // A failed result leaves the grid as it was, so it stays empty if no earlier
                // result filled it.
                if(baseResult.isOk()){
                    adapter.setList(baseResult.getData());
                }
            }
        });
    }

    @Override
    public void initData() {
        // Both extras are read whichever starter was used. The absent one is null, and both are
        // sent unchanged to dc_game_like in loadData.
        if(getIntent() != null){
            scid = getIntent().getStringExtra("scid");
            cid = getIntent().getStringExtra("cid");
        }
    }

    @Override
    public void loadData() {
        loadSuccess();
        mPersenter.dc_game_like(scid,cid);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_pay_result;
    }

    /**
     * Every key press is reported as handled without calling super. The default back handling,
     * which would finish the activity, therefore never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
