/*
 * Builds a home section that lists HomeBean.SxlistDTO entries with TodayNewAdapter in a vertical
 * list on a white background inside the inherited layout. onCreate adds a left margin, sets the
 * layout manager, adapter and data, and makes a tap open GameDetailsActivity2 by the entry's unid.
 * loadData is empty, so only the constructor list appears.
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

public class TodayNewHelp  extends BaseHelp {
    TodayNewAdapter adapter;
    private List<HomeBean.SxlistDTO> lists;

    public TodayNewHelp(ViewGroup viewGroup, List<HomeBean.SxlistDTO> lists) {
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
        // The cast needs a LinearLayout parent around the recycler view.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Only the left value is non-zero in dp; the top and bottom pass 0 dp through the same
        // conversion.
        layoutParams.setMargins(DpUtils.dip2px(mContext, 13), DpUtils.dip2px(mContext,0), 0, DpUtils.dip2px(mContext,0));
        mRecyclerView.setLayoutParams(layoutParams);
        // Entries stack vertically, one per row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TodayNewAdapter(R.layout.item_home_today_new);

        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Unlike the other game sections, this one opens details by unid through
                // toActivityForUid rather than by cid, and the position indexes the stored list.
                GameDetailsActivity2.toActivityForUid(mContext, lists.get(position).getUnid());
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
