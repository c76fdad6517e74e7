/*
 * Shows the coupons handed in through the intent, above a horizontal genre tab bar and a paged
 * game list filtered by the selected tab. loadData asks the presenter for tabs. A successful tag-1
 * reply builds the tabs with a leading "全部" entry, selects it and requests the first game page
 * with an empty genre. Tag-2 replies either replace or extend the game list depending on the
 * shared page counter, which tab clicks reset to 1 and load-more increments. A tag-0 reply hides
 * the header image.
 */
package com.garrario.onegametrade.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.library.utils.AppUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.coupon.adapter.CouponEveryDayShowAdapter;
import com.garrario.onegametrade.coupon.adapter.CouponEveryDayShowTabAdapter;
import com.garrario.onegametrade.coupon.presenter.CouponEveryDayShowPresenter;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.adapter.GameListFlAdapter2;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.pop.DownloadGameTipPop;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.pop.MyCouponExplainPop;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获得优惠券展示
 */
public class CouponEveryDayShowActivity extends BaseTitleActivity<CouponEveryDayShowPresenter> {

    private RecyclerView mCouponRecyclerView;
    private CouponEveryDayShowAdapter couponEveryDayShowAdapter;

    /**
     * The cast means the list passed in must be Serializable at runtime (an ArrayList is), or it
     * throws ClassCastException before the activity starts.
     */
    public static void ToActivity(Context context, List<CouponBean> couponData) {
        Intent intent = new Intent(context, CouponEveryDayShowActivity.class);
        intent.putExtra("couponData", (Serializable) couponData);
        context.startActivity(intent);
    }

    @Override
    public CouponEveryDayShowPresenter getPersenter() {
        return new CouponEveryDayShowPresenter(mActivity);
    }

    private RecyclerView mTabRecyclerview;
    private CouponEveryDayShowTabAdapter couponEveryDayShowTabAdapter;
    private RecyclerView mFlRecyclerview;
    private GameListFlAdapter2 gameListFlAdapter;
    private ImageView ivImg;

    @Override
    public void initView(Bundle savedInstanceState) {
        mCouponRecyclerView = findViewById(R.id.coupon_recyclerView);
        mTabRecyclerview = findViewById(R.id.tab_recyclerview);
        mFlRecyclerview = findViewById(R.id.fl_recyclerview);
        ivImg = findViewById(R.id.iv_img);
        GlideUtils.loadImg(R.mipmap.icon_coupon_every_day_gf, ivImg);
        mPersenter.toMain();
        couponEveryDayShowAdapter = new CouponEveryDayShowAdapter(R.layout.item_coupon_every_day_show);
        mCouponRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCouponRecyclerView.setAdapter(couponEveryDayShowAdapter);

        couponEveryDayShowTabAdapter = new CouponEveryDayShowTabAdapter(R.layout.item_coupon_every_dat_show_tab);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabRecyclerview.setLayoutManager(manager);
        mTabRecyclerview.setAdapter(couponEveryDayShowTabAdapter);

        gameListFlAdapter = new GameListFlAdapter2(R.layout.item_game_list_fl2);
        // Load-more is not triggered when the first page does not fill the screen, so a short list
        // never asks for page 2 on its own.
        gameListFlAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mFlRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mFlRecyclerview.setAdapter(gameListFlAdapter);

        couponEveryDayShowAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the tv_to_use child is handled. It opens an explanation popup whose two
                // callbacks either store the coupon code or open the game's detail page.
                if (view.getId() == R.id.tv_to_use) {
                    CouponBean item = (CouponBean) adapter.getItem(position);
                    new XPopup.Builder(mContext).asCustom(new MyCouponExplainPop(mContext, item, new MyCouponExplainPop.OnBtClickListener() {
                        @Override
                        public void onCopy(String code, String couponId) {
                            // Both branches record the coupon through setCouponMsg. When
                            // AppConfig.status is not "2", a download tip popup is shown; when it
                            // is "2", the code is copied to the clipboard instead.
                            if (!"2".equals(AppConfig.status)) {
                                mPersenter.setCouponMsg(code, couponId);
                                new XPopup.Builder(mContext).asCustom(new DownloadGameTipPop(mContext)).show();
                            } else {
                                AppUtils.putTextIntoClip(mContext, code);
                                mPersenter.setCouponMsg(code, couponId);
                            }
                        }

                        @Override
                        public void ontoUse(String cid) {
                            GameDetailsActivity2.toActivityForCid(mContext, cid);
                        }
                    })).show();
                }
            }
        });
        couponEveryDayShowTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The highlight moves first, and page is reset to 1 so that the tag-2 observer
                // replaces the game list instead of appending to the previous tab's results.
                couponEveryDayShowTabAdapter.setSelectedPosition(position);

                GenerBean item = (GenerBean) adapter.getItem(position);
                page = 1;
                mPersenter.indexMore2(page, item.getGenre_id());
            }
        });
        gameListFlAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GameFlBean gameFlBean = (GameFlBean) adapter.getItem(position);
                GameDetailsActivity2.toActivityForCid(mContext, gameFlBean.getCid());
            }
        });
        gameListFlAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                // Uses the tab currently selected; initTab selects "全部" first.
                mPersenter.indexMore2(page, couponEveryDayShowTabAdapter.getItem(couponEveryDayShowTabAdapter.getSelectedPosition()).getGenre_id());
            }
        });

        // Each of the three observers checks its own tag and ignores other numbers, so all replies
        // can share the presenter's single stream.
        mPersenter.observe(new LiveObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult<BaseResult> result) {
                if (result.getNum() == 0) {
                    ivImg.setVisibility(View.GONE);
                }
            }
        });
        mPersenter.observe(new LiveObserver<List<GenerBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GenerBean>> result) {
                // Tabs are built only from a successful tag-1 reply. On failure the bar stays
                // empty, and no game request is made, because the first one comes from initTab.
                if (result.getNum() == 1 && result.isOk())
                    initTab(result.getData());
            }
        });
        mPersenter.observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameFlBean>> result) {
                if (result.getNum() == 2) {
                    // loadMoreComplete runs for every tag-2 reply, including failures, so the
                    // loading footer never stays stuck.
                    gameListFlAdapter.getLoadMoreModule().loadMoreComplete();
                    if (result.isOk()) {
                        // Page 1 replaces the list, whether on first load or after a tab switch;
                        // later pages append. An empty later page calls loadMoreEnd and returns
                        // without changing page. For example, if page 3 comes back empty the list
                        // keeps pages 1–2 and no further loads fire.
                        if (page == 1)
                            gameListFlAdapter.setList(result.getData());
                        else {
                            if (!result.hasData()){
                                gameListFlAdapter.getLoadMoreModule().loadMoreEnd();
                                return;
                            }
                            gameListFlAdapter.addData(result.getData());
                        }
                    } else if (page > 1) {
                        // The failed page is asked again on the next load-more.
                        page--;
                    }
                }
            }
        });
    }

    private void initTab(List<GenerBean> data) {
        // A null list becomes an empty one, so "全部" can still be inserted. For example, [A, B]
        // becomes [全部, A, B] with index 0 selected, and a null list gives just [全部].
        if (data==null) data=new ArrayList<>();
        data.add(0,new GenerBean().setGenre_name("全部"));
        couponEveryDayShowTabAdapter.setList(data);
        couponEveryDayShowTabAdapter.setSelectedPosition(0);
        // An empty genre id asks for games of all genres on the current page, which is still 1 on
        // first load.
        mPersenter.indexMore2(page, "");
    }

    /**
     * Shared by the tab click, load-more and tag-2 observer; it always holds the page most
     * recently requested for the selected tab.
     */
    private int page = 1;

    @Override
    public void initData() {
        if (getIntent() != null) {
            // The extra is read back with the key used in ToActivity. Any list passed there
            // arrives here and is shown as the coupon rows.
            List<CouponBean> couponData = (List<CouponBean>) getIntent().getSerializableExtra("couponData");
            couponEveryDayShowAdapter.setList(couponData);
        }
    }

    @Override
    public void loadData() {
        // The page is marked loaded before the tab request goes out; the game list then fills only
        // once the tag-1 reply arrives and initTab runs.
        loadSuccess();
        mPersenter.getTabData();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_coupon_every_day;
    }

    @Override
    public String getTitleName() {
        return "获得优惠券";
    }
}
