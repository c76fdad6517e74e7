/*
 * Builds a home section of HomeBean.Sclist offers in a horizontally scrolling two-row grid, bound
 * by the nested Adapter. onCreate attaches the layout manager, adapter and data to the inherited
 * recycler view without changing its background or margin. Tapping an offer opens ScListActivity
 * with the offer's cid and game name. The subtitle is null and loadData is empty.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.ScListActivity;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.GlideUtils;

import java.util.List;

public class ScHelp extends BaseHelp {
    private Adapter adapter;
    private List<HomeBean.Sclist> list;

    public ScHelp(ViewGroup viewGroup, List<HomeBean.Sclist> list) {
        super(viewGroup);
        this.list = list;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_main_base_help;
    }

    @Override
    protected void onCreate() {

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        // Horizontal orientation makes the span count the row count: 5 offers fill three columns
        // of 2, 2 and 1.
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new Adapter(R.layout.item_home_sc);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The offer comes from the adapter at the tapped position, so its cid and game
                // name match the bound row.
                HomeBean.Sclist sclist = (HomeBean.Sclist) adapter.getItem(position);
                ScListActivity.toActivity(mContext, sclist.getCid(), sclist.getGamename());

            }
        });
    }

    @Override
    protected void loadData() {

    }


    @Override
    public String setTitle() {
        return "低价首充";
    }

    @Override
    public String setTitle2() {
        return null;
    }


    public static class Adapter extends BaseQuickAdapter<HomeBean.Sclist, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HomeBean.Sclist item) {
            ImageView imageView = holder.getView(R.id.iv_gameicon);
            GlideUtils.loadImg(item.getGameicon(), imageView, R.drawable.ic_place_holder_game);
            TextView tv_total = holder.getView(R.id.tv_total);
            // setFlags replaces the whole paint flag set, so anti-aliasing is added back alongside
            // strike-through. Applying it on every bind means recycled rows always show the total
            // struck through.
            tv_total.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Price and total get the same currency prefix. Values are concatenated as returned,
            // so a null value would read as "null".
            holder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_gamename, item.getGamename())
                    .setText(R.id.tv_price, "￥" + item.getPrice())
                    .setText(R.id.tv_total, "￥" + item.getTotal());
        }
    }
}
