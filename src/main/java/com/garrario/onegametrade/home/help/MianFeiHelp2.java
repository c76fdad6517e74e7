/*
 * Builds a second free-coupon section that shows HomeBean.mfnlist entries with MainFeiAdapter2 in
 * one horizontally scrolling row on a white background. The constructor stores the list, and
 * onCreate applies the inherited recycler view's left margin, layout manager, adapter and data.
 * The more link opens CouponCenterActivity, and tapping an entry opens GameDetailsActivity2 with
 * its cid and "coupon". loadData is empty.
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
import com.garrario.onegametrade.coupon.CouponCenterActivity;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.home.adapter.MainFeiAdapter2;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class MianFeiHelp2 extends BaseHelp{

    private MainFeiAdapter2 adapter;
    private List<HomeBean.mfnlist> lists;
    public MianFeiHelp2(ViewGroup viewGroup, List<HomeBean.mfnlist> data) {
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
        // The margin cast requires a LinearLayout parent around the recycler view, and only the
        // left side gets a gap.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(DpUtils.dip2px(mContext, 13), 0, 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);
        adapter = new MainFeiAdapter2(R.layout.item_home_mianfei_coupon2);
        // A horizontal LinearLayoutManager gives a single row that scrolls sideways, one entry
        // after another.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        mTvMore.setVisibility(View.VISIBLE);

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponCenterActivity.toActivity(mContext);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The entry is read back from the adapter at the tapped index and cast to mfnlist,
                // which holds because setList received a list of that type.
                HomeBean.mfnlist item = (HomeBean.mfnlist)baseQuickAdapter.getItem(i);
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
