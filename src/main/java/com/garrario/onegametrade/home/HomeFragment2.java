/*
 * Builds a home feed screen whose sections are rebuilt from one presenter response, and runs a
 * daily-coupon claim flow. The presenter delivers results through three observers, and each
 * observer branches on the result's number: 1 is home data, 2 and 3 are the account list and claim
 * outcome, 4 and 5 are a game list and a reservation outcome. A coupon tap stores that coupon in
 * fields and calls myUsernum; the account picked in the popup then drives the claim request, and
 * its result is saved through MMkvUtils. A floating image and a one-time init callback complete
 * the screen.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.coupon.bean.MmkvCouponBean;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.home.activity.MessageActivity;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.home.help.GenreHelp;
import com.garrario.onegametrade.home.help.HomeCouponHelp;
import com.garrario.onegametrade.home.help.HotMoneyHelp2;
import com.garrario.onegametrade.home.help.ImageBannerHelp;
import com.garrario.onegametrade.home.help.InsertScreenHelp;
import com.garrario.onegametrade.home.help.MianFeiHelp2;
import com.garrario.onegametrade.home.help.NavigationHelp;
import com.garrario.onegametrade.home.help.TodayNewHelp2;
import com.garrario.onegametrade.home.help.ZkHelp;
import com.garrario.onegametrade.home.presenter.HomePresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.imageview.DraggingImageView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment<HomePresenter> {
    private LinearLayout linTitleBar;
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private LinearLayout mLinContent;
    public NavigationHelp navigationHelp;
    /**
     * Coupon from the most recent claim tap; it is read later when a result tagged 3 or 5 arrives,
     * and it stays set after that.
     */
    private HomeBean.DaycouponList.ListBean dayReceivedCoupon;
    public String couponId;
    /**
     * Account name chosen in the selection popup, shown again by the success popup once the claim
     * result arrives.
     */
    private String couponAccount;
    private DraggingImageView ivSuspension;
    /**
     * Makes onInitCallBack fire at most once, after the first successful render with data.
     */
    private boolean isFirstInit = true;

    @Override
    protected void initView() {
        mLinContent = findViewById(R.id.lin_content);
        refreshLayout = findViewById(R.id.refreshLayout);
        linTitleBar = findViewById(R.id.lin_title_bar);
        scrollView = findViewById(R.id.scrollView);
        ivSuspension = findViewById(R.id.iv_suspension);
        // AppConfig's floating-image settings are only read here, when the view is set up.
        initSuspensionView();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        // Pull-to-refresh re-requests the same home data; the spinner is cleared in the home-data
        // observer.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPersenter.getHomeData();
            }
        });
        findViewById(R.id.tv_to_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });
        findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.toActivity(mContext);
            }
        });
        ivSuspension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // home_fb is serialized back to JSON with Gson because AppJumpAction takes a JSON
                // string.
                if (AppConfig.home_fb != null){
                    new AppJumpAction(mActivity).jumpAction(new Gson().toJson(AppConfig.home_fb));
                }
            }
        });

        // Receives home data; the layout is rebuilt from scratch each time, and the order of the
        // build calls below is the on-screen order of the sections.
        mPersenter.observe(new LiveObserver<HomeBean>() {
            @Override
            public void onSuccess(BaseResult<HomeBean> result) {
                // Stopped before the number check, so a result for any request ends the refresh
                // spinner.
                refreshLayout.setRefreshing(false);
                // Results with other numbers also reach this observer and are ignored here.
                if (result.getNum() != 1) {
                    return;
                }
                if (result.isOk()) {
                    loadSuccess();
                    if (result.getData() != null) {
                        // Cleared only when data is present, so a successful result with null data
                        // keeps the previous sections on screen.
                        mLinContent.removeAllViews();
                        //轮播
                        if (result.getData().getSlider_list() != null) {
                            new ImageBannerHelp(mLinContent, result.getData().getSlider_list()).build();
                        }
                        //导航
                        if (result.getData().getTutui_list() != null) {
                            navigationHelp = (NavigationHelp) new NavigationHelp(mLinContent, result.getData().getTutui_list()).build();
                        }
                        //安利楼板
                        String lbSort = MMkvUtils.getLbSort();
                        // With no stored order, the sections come in a fixed order: new, hot,
                        // free, discount, then coupon. The coupon help is created here whenever
                        // its list is non-null, even if the list is empty.
                        if (TextUtils.isEmpty(lbSort)) {
                            //最新上架
                            if (result.getData().getSxlist() != null) {
                                new TodayNewHelp2(mLinContent, result.getData().getSxlist()).build();
                            }
                            //热卖
                            if (result.getData().getBplist() != null) {
                                new HotMoneyHelp2(mLinContent, result.getData().getBplist()).build();
                            }
                            //免费
                            if (result.getData().getMfnlist() != null) {
                                new MianFeiHelp2(mLinContent, result.getData().getMfnlist()).build();
                            }
                            //折扣
                            if (result.getData().getBpzklist() != null) {
                                new ZkHelp(mLinContent, result.getData().getBpzklist()).build();
                            }
                            //优惠券
                            if (result.getData().getDaycouponlist() != null) {
                                homeCouponHelp = new HomeCouponHelp(mLinContent, result.getData().getDaycouponlist(), onCouponReceiveListener);
                            }
                        } else {
                            // Splits the stored order into single characters, so "21" gives
                            // ["2","1"], which puts hot before new. Only multi-digit codes would
                            // need another scheme.
                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < lbSort.length(); ) {
                                strings.add(lbSort.substring(i, i + 1));
                                i = i + 1;
                            }
                            // Each character picks one section, and characters other than 1 to 5
                            // are skipped. A repeated digit builds that section twice. Here the
                            // coupon section also needs a non-empty list.
                            for (int i = 0; i < strings.size(); i++) {
                                switch (strings.get(i)) {
                                    case "1":
                                        //最新上架
                                        if (result.getData().getSxlist() != null) {
                                            new TodayNewHelp2(mLinContent, result.getData().getSxlist()).build();
                                        }
                                        break;
                                    case "2":
                                        //热卖
                                        if (result.getData().getBplist() != null) {
                                            new HotMoneyHelp2(mLinContent, result.getData().getBplist()).build();
                                        }
                                        break;
                                    case "3":
                                        //免费
                                        if (result.getData().getMfnlist() != null) {
                                            new MianFeiHelp2(mLinContent, result.getData().getMfnlist()).build();
                                        }
                                        break;
                                    case "4":
                                        //折扣
                                        if (result.getData().getBpzklist() != null) {
                                            new ZkHelp(mLinContent, result.getData().getBpzklist()).build();
                                        }
                                        break;
                                    case "5":
                                        //优惠券
                                        if (result.getData().getDaycouponlist() != null && result.getData().getDaycouponlist().size()>0) {
                                            homeCouponHelp = new HomeCouponHelp(mLinContent, result.getData().getDaycouponlist(), onCouponReceiveListener);
                                        }
                                        break;
                                }
                            }
                        }
                        //插屏
                        if (result.getData()!=null && result.getData().getChaping_list()!=null && result.getData().getChaping_list().size()>0){
                            // Child count is taken once, before any insert. Because index is
                            // incremented and i is also added, the target positions are 2, 4, 6,
                            // 8, and so on. For example, with 5 children, items 0 and 1 go to
                            // positions 2 and 4, while item 2 (position 6 > 4) gets -1.
                            int child = mLinContent.getChildCount();
                            int index = 2;
                            List<HomeBean.ChapingList> list = result.getData().getChaping_list();
                            for (int i = 0; i < list.size(); i++) {
                                if (child-1>=index+i){
                                    new InsertScreenHelp().init(mContext, mLinContent, index+i,list.get(i));
                                }else {
                                    new InsertScreenHelp().init(mContext, mLinContent, -1,list.get(i));
                                }
                                index++;
                            }
                        }
                        //类别
                        if (result.getData() != null && result.getData().getGenrelist() != null && result.getData().getGenrelist().size()>0) {
                            new GenreHelp(mLinContent,result.getData().getGenrelist()).build();
                        }

                        // Footer is added last, so it stays below every section, insert and genre
                        // block.
                        mLinContent.addView(LayoutInflater.from(mContext).inflate(R.layout.layout_mian_bottom, null));
                        // Fires only if the callback was set before the first successful load; one
                        // set later never sees this first render.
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
        // Results 2 and 3 belong to the claim flow that the coupon listener starts.
        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> result) {
                if (result.getNum() == 2) {
                    if (result.isOk()) {
                        // The message text decides the branch: "ok" opens the account picker,
                        // "ok1" calls indexMore2 instead, and any other message does nothing.
                        if ("ok".equals(result.getMsg())) {
                            new XPopup.Builder(mContext)
                                    .asCustom(new SelecteAccountPop(mContext, result.getData(), new SelecteAccountPop.OnExchangeListener() {
                                        @Override
                                        public void onExchange(String account_id, String account) {
                                            couponAccount = account;
                                            // couponAccount is set before the request, so the
                                            // success popup for result 3 can show it.
                                            mPersenter.getCouponByintegral(account_id, couponId);
                                        }
                                    }))
                                    .show();
                        } else if ("ok1".equals(result.getMsg())) {
                            mPersenter.indexMore2();
                        }
                    }
                } else if (result.getNum() == 3) {
                    // On success the claimed coupon is recorded by id and start time, which is
                    // what the listener's duplicate check compares against.
                    if (result.isOk()) {
                        if (dayReceivedCoupon != null) {
                            MMkvUtils.saveReceivedDayCoupon(new MmkvCouponBean(dayReceivedCoupon.getCoupon_id(), dayReceivedCoupon.getBegintime()));
                        }
                        // Posts a login event on the bus so observers of "login" react after the
                        // claim.
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
                        new XPopup.Builder(mContext)
                                .asCustom(new CouponExchangeSuccessPop(mContext, couponAccount))
                                .show();
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                    // Coupon items are refreshed after both success and failure, so their state
                    // follows the newly saved record.
                    if (homeCouponHelp!=null){
                        homeCouponHelp.notifaData();
                    }
                }

            }
        });
        mPersenter.observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameFlBean>> result) {
                // A result tagged 4 opens a game picker only when the list is non-empty; an empty
                // or failed result shows nothing.
                if (result.getNum() == 4) {
                    if (result.isOk()) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            new XPopup.Builder(mContext)
                                    .asCustom(new SelecteNoAccountPop(mContext, result.getData(), new SelecteNoAccountPop.OnClickListener() {

                                        @Override
                                        public void onToGameDetails(String cid) {
                                            GameDetailsActivity2.toActivityForCid(mContext, cid);
                                        }

                                        @Override
                                        public void onMoreAccount() {
                                            H5Activity.ToActivity(mContext, "https://www.portal.example/index.php/Appnq", "限时福利");
                                        }
                                    }))
                                    .show();
                        }
                    }
                } else if (result.getNum() == 5) {
                    // A result tagged 5 records the coupon in a separate reservation store rather
                    // than the received-coupon store.
                    if (result.isOk()) {
                        if (dayReceivedCoupon != null) {
                            MMkvUtils.saveYuyDayCoupon(new MmkvCouponBean(dayReceivedCoupon.getCoupon_id(), dayReceivedCoupon.getBegintime()));
                        }

                        ToastUtils.show("预约成功");
                    }
                    // Runs regardless of success, so the coupon items always refresh after a
                    // result tagged 5.
                    if (homeCouponHelp!=null){
                        homeCouponHelp.notifaData();
                    }
                }
            }
        });
    }

    private void initSuspensionView() {
        // Shown only when the flag equals 1 and a config object exists; otherwise it is hidden and
        // has no image.
        if (AppConfig.dakaifubiao == 1 && AppConfig.home_fb != null) {
            ivSuspension.setVisibility(View.VISIBLE);
            // Loaded as a bitmap, so an animated image shows its first frame.
            Glide.with(mActivity)
                    .asBitmap()
                    .load(AppConfig.home_fb.getPic())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            ivSuspension.setImageBitmap(bitmap);
                            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                            DisplayMetrics dm = new DisplayMetrics();
                            wm.getDefaultDisplay().getMetrics(dm);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSuspension.getLayoutParams();
                            // Right-aligns the image: on a 1080-pixel-wide screen a 120-pixel
                            // bitmap gets a left margin of 960.
                            params.leftMargin = dm.widthPixels-bitmap.getWidth();
                            // Integer division runs before the multiply. With height 1920 and
                            // bitmap 120: 1800/3 = 600, times 2 = 1200, about two thirds down the
                            // free space. With 1801 the remainder is dropped and the result is
                            // still 1200.
                            params.topMargin = (dm.heightPixels-bitmap.getHeight())/3*2;
                            ivSuspension.setLayoutParams(params);
                        }

                        // Nothing is cleared here, so the last bitmap set on the view stays after
                        // the request is cleared.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

        } else {
            ivSuspension.setVisibility(View.GONE);
        }
    }

    /**
     * Initial load shows the loading state first; loadSuccess or loadFailure in the home observer
     * ends it.
     */
    @Override
    protected void loadData() {
        super.loadData();
        loadStart();
        mPersenter.getHomeData();
    }

    /**
     * The base class builds its presenter from this, bound to the hosting activity.
     */
    @Override
    public HomePresenter getPersenter() {
        return new HomePresenter(mActivity);
    }

    /**
     * Runs when a daily coupon is tapped. It checks the conditions one by one and starts the
     * account lookup only if all of them pass.
     */
    private HomeCouponHelp.OnCouponReceiveListener onCouponReceiveListener = new HomeCouponHelp.OnCouponReceiveListener() {
        @Override
        public void OnReceivel(HomeBean.DaycouponList.ListBean item) {
            if (!MMkvUtils.isLogin()) {
                LoginActivity.toActivity(mContext);
                return;
            }
            // A value of 100 for baifenbi is treated as sold out, and no request is made.
            if (item.getBaifenbi() == 100) {
                ToastUtils.show("已抢光");
            } else {
                // Begin time is parsed as epoch seconds and compared with the current seconds. A
                // non-numeric value makes parseLong throw NumberFormatException.
                long time = System.currentTimeMillis() / 1000;
                if (Long.parseLong(item.getBegintime()) > time) {
                    ToastUtils.show("即将开始");
                    return;
                }
                boolean isSave = false;
                List<MmkvCouponBean> couponBeans = MMkvUtils.getReceivedDayCoupon();
                // A null or empty stored list means nothing has been claimed yet.
                if (couponBeans != null && couponBeans.size() != 0) {
                    for (MmkvCouponBean bean : couponBeans) {
                        // A match needs both id and start time, so the same coupon in a later
                        // round with a new begin time can be claimed again.
                        if (bean.getCoupon_id().equals(item.getCoupon_id())
                                && bean.getBegintime().equals(item.getBegintime())) {
                            isSave = true;
                            break;
                        }
                    }
                }

                if (isSave) {
                    ToastUtils.show("已领取");
                } else {
                    // These fields carry the coupon into the asynchronous results 2, 3 and 5, so a
                    // second tap before those results arrive replaces them.
                    dayReceivedCoupon = item;
                    couponId = item.getCoupon_id();
                    mPersenter.myUsernum();
                }
            }
        }
    };
    /**
     * Set only when a coupon section is created; it stays null, or keeps its old value, when a
     * response has no coupon list.
     */
    private HomeCouponHelp homeCouponHelp;

    @Override
    protected int setContentView() {
        return R.layout.fragment_home2;
    }

    /**
     * Optional listener, called once from the home-data observer after the first successful
     * render.
     */
    private OnInitCallBack onInitCallBack;

    public void setOnInitCallBack(OnInitCallBack onInitCallBack) {
        this.onInitCallBack = onInitCallBack;
    }

    public interface OnInitCallBack {
        void onInit();
    }

    public interface onLifecycle{
        void onResume();
        void onDestroy();
        void onPause();
    }

}
