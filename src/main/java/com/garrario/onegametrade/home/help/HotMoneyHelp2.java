/*
 * Builds a home-page section that shows HomeBean.BplistDTO entries with HotMoneyAdapter2 in a
 * horizontally scrolling grid on a white background. The constructor stores the list, and onCreate
 * sets the inherited recycler view's margin, layout manager, adapter and data. It then wires the
 * more link to GameFlListActivity and each entry to GameDetailsActivity2 by its cid. loadData is
 * empty, so the constructor list is the only data.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.activity.GameFlListActivity;
import com.garrario.onegametrade.home.adapter.HotMoneyAdapter2;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class HotMoneyHelp2 extends BaseHelp {
    private HotMoneyAdapter2 adapter;
    private List<HomeBean.BplistDTO> lists;

    public HotMoneyHelp2(ViewGroup viewGroup, List<HomeBean.BplistDTO> lists) {
        super(viewGroup);
        this.lists = lists;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_main_base_help;
    }

    @Override
    protected void onCreate() {
        linContent.setBackgroundColor(Color.parseColor("#ffffff"));
        // The margin cast needs the recycler view to sit in a LinearLayout, and only the left edge
        // gets a gap.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(DpUtils.dip2px(mContext, 13), 0, 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);
        adapter = new HotMoneyAdapter2(R.layout.item_home_hot_money2);
        // With HORIZONTAL orientation the span count 3 is the number of rows, so items fill
        // columns top to bottom: 7 items make three columns of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        mTvMore.setVisibility(View.VISIBLE);

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameFlListActivity.toActivity(mContext);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped position indexes the stored list, which is the same list handed to
                // setList, so the order must stay in step.
                GameDetailsActivity2.toActivityForCid(mContext, lists.get(position).getCid());
            }
        });

    }


    @Override
    protected void loadData() {

    }


    @Override
    public String setTitle() {
        return "真香福利";
    }

    @Override
    public String setTitle2() {
        return "";
    }
}
