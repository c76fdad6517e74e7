/*
 * Builds the new home page's section for newly listed items from the list handed to the
 * constructor. onCreate indents the RecyclerView, lays it out horizontally and binds the items
 * through the shared TodayNewAdapter. Nothing is fetched, so loadData stays empty. A tap leaves
 * the section by opening GameDetailsActivity2.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.home.adapter.TodayNewAdapter;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

/**
 * New home page's "氪金上新": the newly listed 氪金号 in a horizontal row; a tap opens the listing
 * by unid.
 */
public class TodayNewHelp2 extends BaseHelp {
    private TodayNewAdapter adapter;
    private List<HomeBean.SxlistDTO> lists;

    public TodayNewHelp2(ViewGroup viewGroup, List<HomeBean.SxlistDTO> lists) {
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
        // The cast needs the RecyclerView's parent in layout_main_base_help to be a LinearLayout;
        // any other parent type would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Overwrites all four margins from the layout, with 13dp converted to pixels on the left
        // and 0 on every other side.
        layoutParams.setMargins(DpUtils.dip2px(mContext, 13), 0, 0, 0);
        // Set back on the view so the changed margins are applied in the next layout pass.
        mRecyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new TodayNewAdapter(R.layout.item_home_today_new);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeBean.SxlistDTO item = (HomeBean.SxlistDTO) adapter.getItem(position);
                // Opens by unid here, while ZkHelp opens by cid.
                GameDetailsActivity2.toActivityForUid(mContext, item.getUnid());
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return "氪金上新";
    }

    @Override
    public String setTitle2() {
        return "";
    }
}
