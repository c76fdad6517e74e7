/*
 * Builds the home screen as a vertical stack of sections inside a pull-to-refresh scroll view,
 * filled from one home-data response. Both loadData and the refresh gesture ask the presenter for
 * data. The observer registered in initView then clears the content column and rebuilds it in
 * order: banner, navigation row, up to four list sections in an order read from
 * MMkvUtils.getLbSort(), then a footer. A floating image, shown only when AppConfig allows it, is
 * placed using its loaded bitmap size and opens the configured jump action on tap. A host can
 * register an OnInitCallBack that fires after the first successful build.
 */
package com.garrario.onegametrade.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.download.DownloadActivity;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.home.help.HotMoneyHelp;
import com.garrario.onegametrade.home.help.ImageBannerHelp;
import com.garrario.onegametrade.home.help.MianFeiHelp;
import com.garrario.onegametrade.home.help.NavigationHelp;
import com.garrario.onegametrade.home.help.TodayNewHelp;
import com.garrario.onegametrade.home.help.ZkHelp;
import com.garrario.onegametrade.home.presenter.HomePresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.imageview.DraggingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type parameter ties mPersenter to HomePresenter, which getPersenter creates.
 */
public class HomeFragment extends BaseFragment<HomePresenter>{

    private SwipeRefreshLayout refreshLayout;
    private LinearLayout linTitleBar;
    private LinearLayout mLinContent;
    private NestedScrollView scrollView;
    private DraggingImageView ivSuspension;
    /**
     * Guards onInitCallBack so it fires after one successful build only. It stays true until a
     * callback is actually present, so a callback set after the first load still fires on the next
     * successful refresh.
     */
    private boolean isFirstInit = true;

    @Override
    protected int setContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        mLinContent = findViewById(R.id.lin_content);
        refreshLayout = findViewById(R.id.refreshLayout);
        linTitleBar = findViewById(R.id.lin_title_bar);
        scrollView = findViewById(R.id.scrollView);
        ivSuspension = findViewById(R.id.iv_suspension);

        // Visibility and position of the floating image are decided only here, from the AppConfig
        // values at view creation.
        initSuspensionView();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });

        // A pull reuses the same request as loadData. The spinner is stopped by the observer, not
        // here.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                mPersenter.getHomeData();
            }
        });

        findViewById(R.id.tv_to_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });

        findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(DownloadActivity.class);
            }
        });

        ivSuspension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached even when the image is hidden, so this check keeps a
                // tap from serialising a missing config. AppJumpAction receives the config as a
                // JSON string produced by Gson.
                if (AppConfig.home_fb != null) {
                    AppJumpAction jumpAction = new AppJumpAction(mActivity);
                    jumpAction.jumpAction(new Gson().toJson(AppConfig.home_fb));
                }
            }
        });

        // This is the single render path for the first load and for refreshes. Every result,
        // success or not, first stops the refresh spinner.
        mPersenter.observe(new LiveObserver<HomeBean>() {
            @Override
            public void onSuccess(BaseResult<HomeBean> result) {
                refreshLayout.setRefreshing(false);
                // A non-OK result reports failure. An OK result with null data marks loading done
                // but leaves the existing views untouched.
                if (result.isOk()) {
                    loadSuccess();
                    if (result.getData() != null) {
                        // Clearing first makes each response replace the previous stack rather
                        // than append to it. Helpers then add their views to mLinContent in call
                        // order, which is also the on-screen order.
                        mLinContent.removeAllViews();

                        if (result.getData().getSlider_list() != null) {
                            new ImageBannerHelp(mLinContent, result.getData().getSlider_list()).build();
                        }
                        if (result.getData().getTutui_list() != null) {
                            new NavigationHelp(mLinContent, result.getData().getTutui_list()).build();
                        }

                        String homePageSort = MMkvUtils.getLbSort();
                        // isEmpty also covers null, so with no stored order the four sections
                        // appear in the fixed default sequence below.
                        if (TextUtils.isEmpty(homePageSort)) {
                            // 最新游戏
                            if (result.getData().getSxlist() != null) {
                                new TodayNewHelp(mLinContent, result.getData().getSxlist()).build();
                            }
                            // 热门
                            if (result.getData().getBplist() != null) {
                                new HotMoneyHelp(mLinContent, result.getData().getBplist()).build();
                            }
                            // 免费
                            if (result.getData().getMfnlist() != null) {
                                new MianFeiHelp(mLinContent, result.getData().getMfnlist()).build();
                            }
                            // 折扣
                            if (result.getData().getBpzklist() != null) {
                                new ZkHelp(mLinContent, result.getData().getBpzklist()).build();
                            }
                        } else {
                            List<String> sortList = new ArrayList<>();
                            // Splits the stored order into single characters, e.g. "31" becomes
                            // ["3","1"], which builds MianFeiHelp before TodayNewHelp.
                            for (int begin = 0; begin < homePageSort.length(); ) {
                                int end = begin + 1;
                                sortList.add(homePageSort.substring(begin, end));
                                begin = end;
                            }
                            for (int i = 0; i < sortList.size(); i++) {
                                String value = sortList.get(i);
                                // Characters other than 1 to 4 keep key at -1, match no case and
                                // are skipped; e.g. "2x4" builds HotMoneyHelp then ZkHelp.
                                // Sections missing from the string are not shown, and a repeated
                                // digit builds that section twice.
                                int key = -1;
                                if (value.equals("1")) {
                                    key = 0;
                                } else if (value.equals("2")) {
                                    key = 1;
                                } else if (value.equals("3")) {
                                    key = 2;
                                } else if (value.equals("4")) {
                                    key = 3;
                                }
                                switch (key) {
                                    case 0:
                                        // 最新游戏
                                        if (result.getData().getSxlist() != null) {
                                            new TodayNewHelp(mLinContent, result.getData().getSxlist()).build();
                                        }
                                        break;
                                    case 1:
                                        // 热门
                                        if (result.getData().getBplist() != null) {
                                            new HotMoneyHelp(mLinContent, result.getData().getBplist()).build();
                                        }
                                        break;
                                    case 2:
                                        // 免费
                                        if (result.getData().getMfnlist() != null) {
                                            new MianFeiHelp(mLinContent, result.getData().getMfnlist()).build();
                                        }
                                        break;
                                    case 3:
                                        // 折扣
                                        if (result.getData().getBpzklist() != null) {
                                            new ZkHelp(mLinContent, result.getData().getBpzklist()).build();
                                        }
                                        break;
                                }
                            }
                        }

                        // The footer is inflated with no parent, so the layout attributes on its
                        // root are ignored. It is added last so it sits below every section.
                        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.layout_mian_bottom, null);
                        mLinContent.addView(bottomView);

                        if (onInitCallBack != null && isFirstInit) {
                            onInitCallBack.onInit();
                            isFirstInit = false;
                        }
                    }
                } else {
                    loadFailure();
                }
            }
        });
    }

    private void initSuspensionView() {
        // The image shows only when dakaifubiao equals 1 and home_fb is set. Otherwise it is
        // removed from layout with GONE.
        if (AppConfig.dakaifubiao == 1 && AppConfig.home_fb != null) {
            ivSuspension.setVisibility(View.VISIBLE);
            // Loaded as a bitmap, so an animated image shows its first frame.
            Glide.with(mActivity)
                    .asBitmap()
                    .load(AppConfig.home_fb.getPic())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            ivSuspension.setImageBitmap(bitmap);
                            // Reads the full display metrics so the image can be placed by its
                            // bitmap pixel size.
                            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            wm.getDefaultDisplay().getMetrics(outMetrics);
                            // This cast requires the parent of ivSuspension to be a
                            // RelativeLayout.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSuspension.getLayoutParams();
                            // Puts the right edge flush with the screen: a 1080-pixel-wide display
                            // and a 120-pixel bitmap give a left margin of 960.
                            params.leftMargin = outMetrics.widthPixels - bitmap.getWidth();
                            // Integer division happens before the multiply, placing the image
                            // about two-thirds of the way down the free height. A 1920-high screen
                            // and a 120 bitmap give 1800 / 3 = 600, times 2 = 1200; 1000 free
                            // pixels give 333 * 2 = 666.
                            params.topMargin = (outMetrics.heightPixels - bitmap.getHeight()) / 3 * 2;
                            ivSuspension.setLayoutParams(params);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        } else {
            ivSuspension.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Marks the loading state before requesting; the observer later calls loadSuccess or
        // loadFailure.
        loadStart();
        mPersenter.getHomeData();
    }

    @Override
    public HomePresenter getPersenter() {
        // Returns a fresh presenter bound to the hosting activity; its home-data results reach the
        // observer registered in initView.
        return new HomePresenter(mActivity);
    }

    public interface onLifecycle {
        void onResume();
        void onPause();
        void onDestroy();
    }

    /**
     * Lets the host learn when the home content first finishes building.
     */
    public interface OnInitCallBack {
        void onInit();
    }

    private OnInitCallBack onInitCallBack;

    /**
     * Stores one listener, replacing any earlier one; passing null turns off the first-build
     * notification.
     */
    public void setOnInitCallBack(OnInitCallBack onInitCallBack) {
        this.onInitCallBack = onInitCallBack;
    }
}
