/*
 * Builds the free-coupon section of the home page: HomeBean.mfnlist entries shown with
 * MainFeiAdapter in a vertical list on a white background inside the inherited layout. onCreate
 * sets the recycler view's left margin, adapter and data, shows the more link, and wires the taps.
 * The more link goes to GameListActivity, and an entry opens GameDetailsActivity2 with its cid and
 * the extra value "coupon". loadData is empty, so only the constructor list is shown.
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
import com.garrario.onegametrade.home.adapter.MainFeiAdapter;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class MianFeiHelp extends BaseHelp{


    private MainFeiAdapter adapter;
    private List<HomeBean.mfnlist> lists;

    public MianFeiHelp(ViewGroup viewGroup, List<HomeBean.mfnlist> data) {
        super(viewGroup);
        lists = data;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_main_base_help;
    }

    @Override
    protected void onCreate() {
        linContent.setBackgroundColor(Color.parseColor("#ffffff"));
        // Assumes the recycler view sits in a LinearLayout; the cast fails for any other parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(DpUtils.dip2px(mContext, 13), 0, 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);
        adapter = new MainFeiAdapter(R.layout.item_coupon_center_game_coupon);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        // Entries scroll vertically through a LinearLayoutManager, one per row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link opens GameListActivity with 3, the same as HotMoneyHelp.
                GameListActivity.toActivity(mContext,3);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The item is read from the adapter rather than the stored field, so the cast
                // relies on the adapter holding only mfnlist entries.
                HomeBean.mfnlist item = (HomeBean.mfnlist)baseQuickAdapter.getItem(i);
                // Passes "coupon" as a third argument, unlike the two-argument call that the
                // hot-money sections use.
                GameDetailsActivity2.toActivityForCid(mContext,item.getCid(),"coupon");
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return "免费领优惠券";
    }

    @Override
    public String setTitle2() {
        return "";
    }
}
