/*
 * Builds a home page section from the genre list it is handed. onCreate fills a four-column grid
 * through the nested adapter. A tap leaves the section through LiveDataBus rather than by starting
 * an activity. Nothing is fetched, so loadData stays empty and the genres shown are exactly the
 * list given to the constructor.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.MainTabEvent;
import com.garrario.onegametrade.home.bean.HomeBean;

import java.util.List;

/**
 * "游戏分类": the genres, four to a row; a tap posts "main_change_tab" (position 1, the genre id),
 * which switches to the game tab on that genre.
 */
public class GenreHelp extends BaseHelp {
    private Adapter adapter;
    private List<HomeBean.GenrelistDTO> lists;

    /**
     * Only stores the list; unlike HomeCouponHelp, this constructor does not call build().
     */
    public GenreHelp(ViewGroup viewGroup, List<HomeBean.GenrelistDTO> lists) {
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
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new Adapter(R.layout.item_home_genre);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener's adapter is wildcard-typed, so the item is cast back to
                // GenrelistDTO; a null element in the list would fail on getGenre_id().
                HomeBean.GenrelistDTO item = (HomeBean.GenrelistDTO) adapter.getItem(position);
                LiveDataBus.get().with("main_change_tab").setValue(new MainTabEvent(1, item.getGenre_id()));
            }
        });
    }

    /**
     * Empty because the data arrives with the constructor.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return "游戏分类";
    }

    @Override
    public String setTitle2() {
        return "";
    }

    /**
     * Binds the genre name.
     */
    public static class Adapter extends BaseQuickAdapter<HomeBean.GenrelistDTO, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HomeBean.GenrelistDTO item) {
            // Only the name is bound; the genre id is read from the item at tap time instead.
            holder.setText(R.id.tv_name, item.getGenre_name());
        }
    }
}
