/*
 * Renders a grid of shortcut icons from HomeBean.TutuiList entries inside layout_main_navigation.
 * onCreate finds the recycler view, picks a column count from the list size, and attaches the
 * nested Adapter, which binds each title and image. A tap serializes the tapped entry with Gson
 * for AppJumpAction. No titles are returned and loadData is empty.
 */
package com.garrario.onegametrade.home.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

public class NavigationHelp extends BaseHelp {

    /**
     * This field hides any inherited mRecyclerView of the same name and uses the app's own
     * RecyclerView type; onCreate sets it from R.id.recyclerView.
     */
    public RecyclerView mRecyclerView;
    private Adapter adapter;
    private List<HomeBean.TutuiList> lists;

    public NavigationHelp(ViewGroup viewGroup, List<HomeBean.TutuiList> lists) {
        super(viewGroup);
        this.lists = lists;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_main_navigation;
    }

    @Override
    protected void onCreate() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new Adapter(R.layout.item_main_navigation);
        // fewer than four entries share the row evenly
        if (lists != null && lists.size() > 0 && lists.size() < 4) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,lists.size()));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        }
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeBean.TutuiList item = (HomeBean.TutuiList) adapter.getItem(position);
                // The cast needs mContext to be an Activity.
                new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(item));

            }
        });

    }

    @Override
    protected void loadData() {

    }


    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setTitle2() {
        return null;
    }
    public static class Adapter extends BaseQuickAdapter<HomeBean.TutuiList, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HomeBean.TutuiList item) {
            holder.setText(R.id.tv_name, item.getTitle());
            ImageView imageView = holder.getView(R.id.iv_img);
            // A missing or failed icon shows the game placeholder drawable.
            GlideUtils.loadImg(item.getPic(), imageView, R.drawable.ic_place_holder_game);
        }
    }
}
