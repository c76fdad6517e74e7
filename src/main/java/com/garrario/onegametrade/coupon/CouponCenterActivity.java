/*
 * Runs the coupon center screen: a banner, a row of coupons bought with points, a timed daily
 * coupon section, category tabs over a paged list of games with coupons, and a game search popup.
 * Most user actions call a presenter method, and replies come back through several LiveObserver
 * callbacks that check result.getNum() before touching any view. Loading starts with couponList
 * and customizegenre. The num 2 reply rebuilds the tabs and then calls getTabData, whose num 3
 * reply adds genre tabs and asks for the first page of the list. The two claim flows share
 * couponId, couponAccount and dayReceivedCoupon: a click stores them, an account lookup (num 5 or
 * 11) shows an account chooser, and the claim reply (num 6 or 12) reads them back.
 */
package com.garrario.onegametrade.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.garrario.library.utils.AppUtils;
import com.garrario.library.utils.ResCompat;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean;
import com.garrario.onegametrade.coupon.bean.CouponPlatBean;
import com.garrario.onegametrade.coupon.bean.CustomTabBean;
import com.garrario.onegametrade.coupon.bean.MmkvCouponBean;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.pop.UserNumgetErrPop;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.task.activity.IntegralToCouponActivity;
import com.garrario.onegametrade.task.adapter.TaskCouponAdapter;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.ExchangeCouponPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.garrario.onegametrade.view.round.RoundLinearLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/*
优惠券中心
 */
public class CouponCenterActivity extends BaseTitleActivity<CouponCenterPresenter> implements View.OnTouchListener {
    /**
     * Banner at the top. It is set up only when the num 2 reply carries slider entries.
     */
    private Banner mBanner;
    private SliderAdapter sliderAdapter;
    private RecyclerView mExchangeErcyclerview;
    private RecyclerView mTabRecyclerview;
    private RecyclerView mCouponRecyclerView;
    /**
     * Adapter for the horizontal row of coupons exchanged for points, filled by the num 1 reply.
     */
    private TaskCouponAdapter exchangeAdapter;
    private CouponCenterTabAdapter tabAdapter;
    private CouponCenterGameCouponAdapter gameCouponAdapter;

    /**
     * Backing list for the tab row, in this order: the fixed first tab, then the custom tabs from
     * num 2, then the genre tabs from num 3. It is cleared only in the num 2 handler, so the genre
     * tabs added by num 3 must come after that reply.
     */
    private List<CustomTabBean> tabs = new ArrayList<>();
    private EditText mEtSearch;
    private RoundLinearLayout mLinSearch;
    /**
     * The open search popup, or null. It is built lazily on the first touch of the search box and
     * set back to null in xPopupCallback.onDismiss. Because of this, each reply that targets the
     * popup checks for null first.
     */
    private CouponSearchPop searchPop;
    /**
     * 1-based page of the game coupon list. Tab clicks and pull-to-refresh reset it to 1,
     * load-more raises it by one, and the num 4 handler lowers it again after a failed later page.
     */
    private int page = 1;
    private SwipeRefreshLayout mRefreshLayout;
    private ExchangeCouponPop couponPop;
    /**
     * couponId is the coupon being claimed in either flow. couponAccount is the username picked in
     * the account chooser, later shown in the success popup. Both are overwritten by each new
     * click or pick.
     */
    private String couponId, couponAccount;
    // True while a picked game's name is put into the search box, which then sends no search.
    private boolean picking;

    private RecyclerView mDayCouponTimeRecycler;
    private RecyclerView mDayCouponContentRecycler;
    private DayCouponTimeAdapter dayCouponTimeAdapter;
    private DayCouponContentAdapter dayCouponContentAdapter;
    /**
     * Daily coupon item whose claim is in progress. The num 10 and num 12 handlers read its
     * coupon_id and begintime to record it locally. It is never cleared, so it keeps the last item
     * clicked.
     */
    private CouponCenterTypeBean.DaycouponList.ListBean dayReceivedCoupon;

    /**
     * Opens this screen from any Context; no extras are passed.
     */
    public static void toActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, CouponCenterActivity.class));
    }

    @Override
    public CouponCenterPresenter getPersenter() {
        // Builds the presenter on this activity; all mPersenter calls below go to it.
        return new CouponCenterPresenter(mActivity);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_coupon_center;
    }

    @Override
    public String getTitleName() {
        return "领券中心";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mBanner = findViewById(R.id.banner);
        mExchangeErcyclerview = findViewById(R.id.exchange_ercyclerview);
        mTabRecyclerview = findViewById(R.id.tab_recyclerview);
        mCouponRecyclerView = findViewById(R.id.coupon_recyclerView);
        mEtSearch = findViewById(R.id.et_search);
        mLinSearch = findViewById(R.id.lin_search);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mDayCouponTimeRecycler = findViewById(R.id.day_coupon_time_recycler);
        mDayCouponContentRecycler = findViewById(R.id.day_coupon_content_recycler);

        LinearLayoutManager exchangeManager = new LinearLayoutManager(mContext);
        exchangeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mExchangeErcyclerview.setLayoutManager(exchangeManager);
        exchangeAdapter = new TaskCouponAdapter(R.layout.item_task_coupon);
        mExchangeErcyclerview.setAdapter(exchangeAdapter);

        LinearLayoutManager tabManager = new LinearLayoutManager(mContext);
        tabManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabRecyclerview.setLayoutManager(tabManager);
        tabAdapter = new CouponCenterTabAdapter(R.layout.item_coupon_center_tab);
        mTabRecyclerview.setAdapter(tabAdapter);
        // Vertical game list with an empty view. With load-more disabled on a page that is not
        // full, a short first page does not trigger page 2 on its own.
        mCouponRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        gameCouponAdapter = new CouponCenterGameCouponAdapter(R.layout.item_coupon_center_game_coupon);
        mCouponRecyclerView.setAdapter(gameCouponAdapter);
        View emptyView1 = LayoutInflater.from(mContext).inflate(R.layout.layout_empty1, null, false);
        ((TextView) emptyView1.findViewById(R.id.ep_msg)).setText("暂无内容");
        gameCouponAdapter.setEmptyView(emptyView1);
        gameCouponAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        // Four time slots per row in the daily coupon grid. Each slot owns its own list of
        // coupons, shown in the horizontal row below it.
        mDayCouponTimeRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        dayCouponTimeAdapter = new DayCouponTimeAdapter(R.layout.item_home_coupon_time, onSateListener);
        mDayCouponTimeRecycler.setAdapter(dayCouponTimeAdapter);
        dayCouponContentAdapter = new DayCouponContentAdapter(R.layout.item_home_coupon_content);
        LinearLayoutManager dayCouponContentManager = new LinearLayoutManager(mContext);
        dayCouponContentManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDayCouponContentRecycler.setLayoutManager(dayCouponContentManager);
        mDayCouponContentRecycler.setAdapter(dayCouponContentAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the first load from page 1 and clears the selected time
                // slot. The spinner is stopped by whichever of the num 1 or num 2 replies comes
                // back.
                page = 1;
                mPersenter.couponList();
                mPersenter.customizegenre();
                if (dayCouponTimeAdapter != null) {
                    dayCouponTimeAdapter.setSelectePosition(-1);
                }
            }
        });

        // This button opens the points-to-coupon screen; it makes no presenter call.
        findViewById(R.id.tv_coupon_more).setOnClickListener(v -> startActivity(IntegralToCouponActivity.class));

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher runs for typed text and for setText calls. An empty box clears the
                // popup's game results, but only when the popup exists.
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    if (searchPop == null) {
                        return;
                    }
                    searchPop.setSearchData(null);
                } else if (!picking) {
                    // Every typed change sends a game search. The num 7 reply is dropped if the
                    // popup has been closed.
                    mPersenter.dcGamelist(text);
                }
            }
        });

        // Picking a time slot shows that slot's coupons, marks the slot as selected and scrolls
        // the row back to its first card.
        dayCouponTimeAdapter.setOnItemClickListener((adapter, view, position) -> {
            CouponCenterTypeBean.DaycouponList bean = (CouponCenterTypeBean.DaycouponList) adapter.getItem(position);
            dayCouponContentAdapter.setList(bean.getList());
            dayCouponTimeAdapter.setSelectePosition(position);
            mDayCouponContentRecycler.smoothScrollToPosition(0);
        });

        dayCouponContentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Claiming needs a logged-in user; otherwise the login screen opens and nothing is
            // stored.
            if (!MMkvUtils.isLogin()) {
                LoginActivity.toActivity(mContext);
                return;
            }
            CouponCenterTypeBean.DaycouponList.ListBean bean = (CouponCenterTypeBean.DaycouponList.ListBean) adapter.getItem(position);
            if (view.getId() == R.id.tv_lq) {
                // Checks run in this order: sold out (baifenbi equal to 100), not started yet,
                // already claimed on this device. Only a coupon that passes all three starts the
                // claim.
                if (bean.getBaifenbi() == 100) {
                    ToastUtils.show("已抢光");
                } else {
                    // begintime is read as Unix seconds, so the current time is converted from
                    // milliseconds to match. For example, begintime "1700003600" with now at
                    // 1700000000 is in the future, so the not-started toast shows.
                    long now = System.currentTimeMillis() / 1000;
                    if (Long.parseLong(bean.getBegintime()) > now) {
                        ToastUtils.show("即将开始");
                        return;
                    }
                    // Coupons claimed before are stored locally by the num 12 handler. A match
                    // needs both coupon_id and begintime, so the same coupon in a later time slot
                    // can still be claimed.
                    List<MmkvCouponBean> receivedDayCoupon = MMkvUtils.getReceivedDayCoupon();
                    boolean isGet = false;
                    if (receivedDayCoupon != null && receivedDayCoupon.size() != 0) {
                        for (MmkvCouponBean b : receivedDayCoupon) {
                            if (b.getCoupon_id().equals(bean.getCoupon_id()) && b.getBegintime().equals(bean.getBegintime())) {
                                isGet = true;
                                break;
                            }
                        }
                    }
                    if (isGet) {
                        ToastUtils.show("已领取");
                    } else {
                        // Stores the clicked coupon for the num 11 and 12 handlers, then asks for
                        // the user's accounts (reply num 11).
                        dayReceivedCoupon = bean;
                        couponId = bean.getCoupon_id();
                        mPersenter.myUsernum2();
                    }
                }
            }
        });

        gameCouponAdapter.setOnItemClickListener((adapter, view, position) -> {
            CouponPlatBean bean = (CouponPlatBean) adapter.getItem(position);
            // Tapping a game opens its details by cid with the "coupon" source tag.
            GameDetailsActivity2.toActivityForCid(mActivity, bean.getCid(), "coupon");
        });

        exchangeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the price button of an exchange coupon reacts.
                if (view.getId() == R.id.tv_need_amount) {
                    if (!MMkvUtils.isLogin()) {
                        LoginActivity.toActivity(mContext);
                        return;
                    }
                    CouponCenterBean bean = (CouponCenterBean) adapter.getItem(position);
                    // Points come from the cached user center as a string and are compared as a
                    // double. For example, 30 points against a need_amount of 50 shows the
                    // not-enough-points popup; with no cached user center the same popup shows.
                    // Its confirm button opens Mainactivity with position "2".
                    if (MMkvUtils.getUserCenter() == null || Double.parseDouble(MMkvUtils.getUserCenter().getIntegral()) < bean.getNeed_amount()) {
                        new XPopup.Builder(mContext).asCustom(new UserNumgetErrPop(mContext, "提示", new UserNumgetErrPop.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(mContext, Mainactivity.class);
                                intent.putExtra("position", "2");
                                startActivity(intent);
                            }
                        })).show();
                    } else {
                        // Enough points: remember the coupon and ask for the user's accounts
                        // (reply num 5).
                        couponId = bean.getCoupon_id();
                        mPersenter.myUsernum();
                    }
                }
            }
        });

        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ((CouponCenterTabAdapter) adapter).setSelectedPosition(position);
                CustomTabBean tabBean = (CustomTabBean) adapter.getItem(position);
                // A new tab restarts paging, and the tab's genre_id and cids select the list. The
                // num 4 handler replaces the list because page is 1.
                page = 1;
                mPersenter.selectCouponPlat(tabBean.getGenre_id(), tabBean.getCids(), page);
            }
        });

        gameCouponAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page uses the filter of whichever tab is selected now, so later pages
                // match the first one.
                page++;
                int selectedPosition = tabAdapter.getSelectedPosition();
                mPersenter.selectCouponPlat(tabAdapter.getItem(selectedPosition).getGenre_id(), tabAdapter.getItem(selectedPosition).getCids(), page);
            }
        });

        // The touch listener opens or refocuses the search popup; see onTouch.
        mEtSearch.setOnTouchListener(this::onTouch);

        mPersenter.observe(new LiveObserver<List<CouponCenterBean>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<CouponCenterBean>> result) {
                // The spinner is stopped before the num check, so any reply of this type ends a
                // refresh.
                mRefreshLayout.setRefreshing(false);
                if (result.getNum() == 1) {
                    if (result.isOk()) {
                        exchangeAdapter.setList(result.getData());
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<CouponCenterTypeBean>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CouponCenterTypeBean> result) {
                mRefreshLayout.setRefreshing(false);
                if (result.getNum() == 2) {
                    if (result.isOk()) {
                        // Rebuilds the tabs from scratch: the fixed first tab, then one tab per
                        // custom genre with its cids. Every success branch then selects tab 0 and
                        // calls getTabData. The tab row itself is refreshed only when the num 3
                        // reply calls setList.
                        tabs.clear();
                        CustomTabBean tabBean1 = new CustomTabBean();
                        tabBean1.setTitle("全部");
                        tabs.add(tabBean1);
                        if (result.getData() != null) {
                            if (result.getData().getCustomizegenre() != null && result.getData().getCustomizegenre().size() > 0) {
                                for (CouponCenterTypeBean.Customizegenre item : result.getData().getCustomizegenre()) {
                                    CustomTabBean tabBean = new CustomTabBean();
                                    tabBean.setTitle(item.getTitle());
                                    tabBean.setCids(item.getCids());
                                    tabs.add(tabBean);
                                }
                                if (tabs.size() > 0) {
                                    tabAdapter.setSelectedPosition(0);
                                }
                                mPersenter.getTabData();
                            } else {
                                if (tabs.size() > 0) {
                                    tabAdapter.setSelectedPosition(0);
                                }
                                mPersenter.getTabData();
                            }
                            //设置banner数据
                            initBanner(result.getData().getSlider_list());
                            // The daily section is hidden when there are no time slots. Otherwise
                            // the grid gets all slots, and the row shows the first slot whose
                            // status is 1. If no slot has status 1, the row keeps its previous
                            // content.
                            if (result.getData().getDaycouponlist() != null && result.getData().getDaycouponlist().size() > 0) {
                                findViewById(R.id.lin_every_day_coupon).setVisibility(View.VISIBLE);
                                dayCouponTimeAdapter.setList(result.getData().getDaycouponlist());
                                if (result.getData().getDaycouponlist().size() > 0) {
                                    for (CouponCenterTypeBean.DaycouponList daycouponList : result.getData().getDaycouponlist()) {
                                        if (daycouponList.getStatus() == 1) {
                                            dayCouponContentAdapter.setList(daycouponList.getList());
                                            break;
                                        }
                                    }
                                }
                            } else {
                                findViewById(R.id.lin_every_day_coupon).setVisibility(View.GONE);
                            }
                        } else {
                            if (tabs.size() > 0) {
                                tabAdapter.setSelectedPosition(0);
                            }
                            mPersenter.getTabData();
                        }
                        // loadSuccess or loadFailure ends the loading state begun by statLoad in
                        // loadData. Only the num 2 reply does this.
                        loadSuccess();
                    } else {
                        loadFailure();
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GenerBean>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<GenerBean>> result) {
                if (result.getNum() == 3) {
                    if (result.isOk()) {
                        // Appends one tab per genre after the tabs from num 2. It then shows the
                        // full tab list and asks for page 1 with empty genre and cids, which
                        // matches the tab 0 selection made earlier.
                        for (GenerBean bean : result.getData()) {
                            CustomTabBean tabBean = new CustomTabBean();
                            tabBean.setTitle(bean.getGenre_name());
                            tabBean.setGenre_id(bean.getGenre_id());
                            tabs.add(tabBean);
                        }
                        tabAdapter.setList(tabs);
                        mPersenter.selectCouponPlat("", "", page);
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<CouponPlatBean>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<CouponPlatBean>> result) {
                if (result.getNum() == 4) {
                    // Load-more is released on every num 4 reply, even a failed one, so the user
                    // can scroll to try again.
                    gameCouponAdapter.getLoadMoreModule().loadMoreComplete();
                    if (result.isOk()) {
                        // Page 1 replaces the list, and a later page appends to it. An empty later
                        // page, for example page 3 with no data, marks the end so no more pages
                        // are asked for.
                        if (page == 1) {
                            gameCouponAdapter.setList(result.getData());
                        } else {
                            if (!result.hasData()) {
                                gameCouponAdapter.getLoadMoreModule().loadMoreEnd();
                                return;
                            }
                            gameCouponAdapter.addData(result.getData());
                        }
                    } else if (page > 1) {
                        // The failed page is asked again on the next load-more.
                        page--;
                    }
                } else if (result.getNum() == 8) {
                    //搜索优惠券结果
                    if (result.isOk()) {
                        // Coupon search results go to the popup only while it is open.
                        if (searchPop == null) {
                            return;
                        }
                        searchPop.setSearchCouponData(result.getData());
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<MyUsernumBean>> result) {
                if (result.getNum() == 5) {
                    if (result.isOk()) {
                        // The reply msg picks the branch. "ok" lists the user's accounts in a
                        // chooser, and picking one sends the points exchange for the stored
                        // couponId (reply num 6). "ok1" calls indexMore2 instead of showing the
                        // chooser.
                        if ("ok".equals(result.getMsg())) {
                            new XPopup.Builder(mContext).asCustom(new SelecteAccountPop(mContext, result.getData(), new SelecteAccountPop.OnExchangeListener() {
                                @Override
                                public void onExchange(String account, String username) {
                                    couponAccount = username;
                                    mPersenter.getCouponByintegral(account, couponId);
                                }
                            })).show();
                        } else if ("ok1".equals(result.getMsg())) {
                            mPersenter.indexMore2();
                        }
                    }
                } else if (result.getNum() == 6) {
                    if (result.isOk()) {
                        // After an exchange, a LoginEvent is posted on the "login" channel that
                        // this activity also observes, so userCenter is fetched again and the
                        // cached points change. The success popup then names the chosen account.
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
                        new XPopup.Builder(mContext).asCustom(new CouponExchangeSuccessPop(mContext, couponAccount)).show();
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GameListForGenerBean>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<GameListForGenerBean>> result) {
                // Game name results fill the search popup while it is open.
                if (result.getNum() == 7) {
                    if (result.isOk()) {
                        if (searchPop == null) {
                            return;
                        }
                        searchPop.setSearchData(result.getData());
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<GameFlBean>> result) {
                if (result.getNum() == 9) {
                    // Shows a popup listing the returned games, and only when the list is not
                    // empty. Picking a game opens its details, and the other action opens a web
                    // page in H5Activity.
                    if (result.isOk() && result.getData() != null && result.getData().size() > 0) {
                        new XPopup.Builder(mContext).asCustom(new SelecteNoAccountPop(mContext, result.getData(), new SelecteNoAccountPop.OnClickListener() {
                            @Override
                            public void onToGameDetails(String cid) {
                                GameDetailsActivity2.toActivityForCid(mContext, cid);
                            }

                            @Override
                            public void onMoreAccount() {
                                H5Activity.ToActivity(mContext, "https://www.coupon-site.example/index.php/Appnq", "限时福利");
                            }
                        })).show();
                    }
                } else if (result.getNum() == 10) {
                    //预约购买
                    if (result.isOk()) {
                        // A successful reservation is stored locally under coupon_id and
                        // begintime. The row is redrawn whether or not it worked, so item views
                        // can show the new state.
                        if (dayReceivedCoupon != null) {
                            MMkvUtils.saveYuyDayCoupon(new MmkvCouponBean(dayReceivedCoupon.getCoupon_id(), dayReceivedCoupon.getBegintime()));
                        }
                        ToastUtils.show("预约成功");
                    }
                    dayCouponContentAdapter.notifyDataSetChanged();
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<MyUsernumBean>> result) {
                if (result.getNum() == 11) {
                    if (result.isOk()) {
                        // Same account choice as num 5, but for a daily coupon: the chosen account
                        // goes to getCouponByintegral2 (reply num 12).
                        if ("ok".equals(result.getMsg())) {
                            new XPopup.Builder(mContext).asCustom(new SelecteAccountPop(mContext, result.getData(), new SelecteAccountPop.OnExchangeListener() {
                                @Override
                                public void onExchange(String account, String username) {
                                    couponAccount = username;
                                    mPersenter.getCouponByintegral2(account, couponId);
                                }
                            })).show();
                        } else if ("ok1".equals(result.getMsg())) {
                            mPersenter.indexMore2();
                        }
                    }
                } else if (result.getNum() == 12) {
                    if (result.isOk()) {
                        //领取成功
                        if (dayReceivedCoupon != null) {
                            MMkvUtils.saveReceivedDayCoupon(new MmkvCouponBean(dayReceivedCoupon.getCoupon_id(), dayReceivedCoupon.getBegintime()));
                        }
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
                        new XPopup.Builder(mContext).asCustom(new CouponExchangeSuccessPop(mContext, couponAccount)).show();
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                    dayCouponContentAdapter.notifyDataSetChanged();
                }
            }
        });

        // Any login event, including the ones posted after a successful claim, makes the presenter
        // fetch the user center again. The observer is tied to this activity's lifecycle.
        LiveDataBus.get().with("login", LoginEvent.class).observe(this, new Observer<LoginEvent>() {
            @Override
            public void onChanged(LoginEvent o) {
                mPersenter.userCenter();
            }
        });
    }

    @Override
    public void loadData() {
        // statLoad starts the loading state, which the num 2 handler ends. The two calls below
        // start the whole first-load chain.
        statLoad();
        mPersenter.couponList();
        mPersenter.customizegenre();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open search popup first and consumes the key; otherwise normal back
        // handling runs.
        if (searchPop != null && searchPop.isShow() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            searchPop.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reacts to the search popup closing: it hides the cursor and keyboard and drops searchPop, so
     * the next touch builds a fresh popup. The other callbacks are left empty.
     */
    private XPopupCallback xPopupCallback = new XPopupCallback() {
        @Override
        public void onShow(BasePopupView popupView) {

        }

        @Override
        public void onDismiss(BasePopupView popupView) {
            mEtSearch.setCursorVisible(false);
            AppUtils.hideSoftKeyboard(mActivity);
            searchPop = null;
        }

        @Override
        public boolean onBackPressed(BasePopupView popupView) {
            // Returning false leaves the back press to the popup's own dismissOnBackPressed
            // handling.
            return false;
        }

        @Override
        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

        }

        @Override
        public void onCreated(BasePopupView popupView) {

        }

        @Override
        public void beforeShow(BasePopupView popupView) {

        }

        @Override
        public void beforeDismiss(BasePopupView popupView) {

        }

        @Override
        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_search) {
            if (searchPop == null) {
                // The popup is shown in view mode, does not close on outside touches, takes no
                // focus from the EditText and passes touches through. Because of this, typing
                // continues in the search box while results show below it.
                searchPop = (CouponSearchPop) new XPopup.Builder(mContext)
                        .setPopupCallback(xPopupCallback)
                        .atView(mLinSearch)
                        .isViewMode(true)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(true)
                        .isRequestFocus(false)
                        .isClickThrough(true)
                        .moveUpToKeyboard(false)
                        .asCustom(new CouponSearchPop(mContext, new CouponSearchPop.OnSelecteSearchGameListener() {
                            @Override
                            public void onSelecteName(String gameId, String gameName) {
                                // Setting the text sends no game search, whose late reply
                                // would put the names back over the game's coupons.
                                picking = true;
                                mEtSearch.setText(gameName);
                                picking = false;
                                mEtSearch.setCursorVisible(false);
                                // After a pick, the cursor is hidden and the coupon list is asked
                                // for by the chosen game's id alone.
                                mPersenter.selectCouponPlat(gameId);
                            }

                            @Override
                            public void onSelecteCoupon(String cid) {
                                // Picking a coupon result opens that game's details by cid, with
                                // the "coupon" tag.
                                GameDetailsActivity2.toActivityForCid(mActivity, cid, "coupon");
                            }
                        }));
            }
            if (!searchPop.isShow()) {
                searchPop.show();
            } else {
                if (!mEtSearch.isCursorVisible()) {
                    mEtSearch.setCursorVisible(true);
                }
            }
        } else if (v.getId() == R.id.lin_content) {
            mEtSearch.setCursorVisible(false);
        }
        return false;
    }

    private void initBanner(List<CouponCenterTypeBean.SliderList> list) {
        // A null or empty list leaves the banner as it was, with no visibility change. Each
        // non-empty reply builds a new adapter and sets up the gallery effect, rounded corners and
        // indicator again.
        if (list != null && list.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            sliderAdapter = new SliderAdapter(list);
            mBanner.setAdapter(sliderAdapter).setBannerGalleryEffect(18, 10);
            mBanner.setBannerRound2(DpUtils.dip2px(mContext, 15));
            // The banner is bound to this activity's lifecycle, which is why mContext is cast to
            // LifecycleOwner.
            mBanner.addBannerLifecycleObserver((LifecycleOwner) mContext);
            mBanner.setIndicator(new RectangleIndicator(mContext));
            mBanner.setIndicatorSelectedColor(ResCompat.getColor(R.color.white));
            mBanner.setIndicatorNormalColor(ResCompat.getColor(R.color.white));
            mBanner.setIndicatorHeight(DpUtils.dip2px(mContext, 5));
            mBanner.setIndicatorWidth(DpUtils.dip2px(mContext, 9), DpUtils.dip2px(mContext, 5));
            mBanner.setIndicatorRadius(DpUtils.dip2px(mContext, 3));
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    AppJumpAction appJumpAction = new AppJumpAction((Activity) mContext);
                    // A tapped slide is turned into JSON with Gson and passed to AppJumpAction,
                    // which decides where to go.
                    appJumpAction.jumpAction(new Gson().toJson(list.get(position)));
                }
            });
        }
    }

    /**
     * Listener passed to the time-slot adapter when it is built; its onState body is empty.
     */
    private DayCouponTimeAdapter.OnSateListener onSateListener = new DayCouponTimeAdapter.OnSateListener() {
        @Override
        public void onState(int position, List<CouponCenterTypeBean.DaycouponList.ListBean> list) {

        }
    };

    @Override
    public void initData() {

    }
}
