/*
 * Builds a home-page section that lists HomeBean.BplistDTO entries in a vertical list on a white
 * background, using the views inherited from BaseHelp (linContent, mRecyclerView, mTvMore) and the
 * layout id that setContentView returns. The constructor only stores the list, and onCreate wires
 * the layout, adapter, data and two click paths. Tapping an entry opens GameDetailsActivity2 with
 * that entry's cid, and tapping the more link opens GameListActivity with 3. loadData does
 * nothing, so the list passed in is all the section ever shows.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.activity.GameListActivity;
import com.garrario.onegametrade.home.adapter.HotMoneyAdapter;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class HotMoneyHelp extends BaseHelp {
    private HotMoneyAdapter adapter;
    /**
     * Kept after setList so the item click can index it by position; the adapter must show this
     * list in the same order for the positions to match.
     */
    private List<HomeBean.BplistDTO> lists;

    public HotMoneyHelp(ViewGroup viewGroup, List<HomeBean.BplistDTO> lists) {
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
        // The cast assumes the recycler view's parent in layout_main_base_help is a LinearLayout;
        // any other parent type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Only a left inset is added; top, right and bottom stay 0.
        layoutParams.setMargins(DpUtils.dip2px(mContext, 13), 0, 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);
        adapter = new HotMoneyAdapter(R.layout.item_home_hot_money);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        // Entries stack vertically, one per row, through a LinearLayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameListActivity.toActivity(mContext, 3);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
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
