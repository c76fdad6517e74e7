/*
 * Builds a home page section from the list handed to the constructor. onCreate indents a vertical
 * RecyclerView and binds each item through the nested adapter, which loads the item's icon with
 * GlideUtils. Nothing is fetched, so loadData stays empty. The set-up matches TodayNewHelp2 except
 * for the list direction, the item layout and the id used to open the details page.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;

import java.util.List;

/**
 * "折扣专区": the 折扣号 listings in a vertical list; a tap opens the listing by cid.
 */
public class ZkHelp extends BaseHelp {
    private Adapter adapter;
    private List<HomeBean.BpzklistDTO> lists;

    public ZkHelp(ViewGroup viewGroup, List<HomeBean.BpzklistDTO> lists) {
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
        // Overwrites all four margins, with 13dp converted to pixels on the left and 0 on every
        // other side.
        layoutParams.setMargins(DpUtils.dip2px(mContext, 13), 0, 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);
        // A LinearLayoutManager lays out vertically by default, so the items stack.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter(R.layout.item_home_zk);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeBean.BpzklistDTO item = (HomeBean.BpzklistDTO) adapter.getItem(position);
                // The id passed is the cid, not the unid that TodayNewHelp2 uses.
                GameDetailsActivity2.toActivityForCid(mContext, item.getCid());
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return "折扣专区";
    }

    @Override
    public String setTitle2() {
        return "";
    }

    /**
     * Binds icon, title, game name and genres of a 折扣号.
     */
    public static class Adapter extends BaseQuickAdapter<HomeBean.BpzklistDTO, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HomeBean.BpzklistDTO item) {
            ImageView imageView = holder.getView(R.id.iv_gameicon);
            // The icon load runs on every bind, so a recycled row is given this item's image each
            // time.
            GlideUtils.loadImg(item.getGameicon(), imageView, R.drawable.ic_place_holder_game);
            holder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_gamename, item.getGamename())
                    .setText(R.id.tv_genre, item.getGenre());
        }
    }
}
