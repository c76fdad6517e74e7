/*
 * Lists coupons that can be bought with points, pages them with pull-to-refresh and load-more, and
 * runs the purchase as a chain of presenter calls. The presenter's results are told apart by their
 * num: 1 for the coupon list, 2 for the user's game accounts, 3 for the purchase itself and 4 for
 * the games offered when there is no account. A tap opens the exchange pop, which stores couponId
 * and asks for accounts. Picking an account stores couponAccount and requests the exchange.
 * Success posts a login event that this screen also observes to reload the user centre.
 */
package com.garrario.onegametrade.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.pop.UserNumgetErrPop;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.task.adapter.InregralToCouponAdapter;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.ExchangeCouponPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.task.presenter.IntegralToCouponPresenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * 积分兑换优惠券
 */
public class IntegralToCouponActivity extends BaseTitleActivity<IntegralToCouponPresenter> {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private InregralToCouponAdapter adapter;
    /**
     * Page number of the next coupon list request; refresh resets it to 1 and load-more raises it
     * by one.
     */
    private int page = 1;
    /**
     * Created on the first tap and reused afterwards, with setData swapping in the tapped coupon.
     */
    private ExchangeCouponPop couponPop;
    /**
     * Set by the exchange pop before myUsernum is called, and read later when an account is
     * picked, so it must outlive the num 2 result.
     */
    private String couponId;
    /**
     * Account label kept from the account pop so the success pop can show it once the num 3 result
     * arrives.
     */
    private String couponAccount;

    @Override
    public IntegralToCouponPresenter getPersenter() {
        return new IntegralToCouponPresenter(mActivity);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_integral_to_coupon;
    }

    @Override
    public String getTitleName() {
        return "优惠券兑换";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);

        adapter = new InregralToCouponAdapter(R.layout.item_integral_to_coupon);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!MMkvUtils.isLogin()) {
                    LoginActivity.toActivity(mContext);
                    return;
                }
                CouponCenterBean item = ((BaseQuickAdapter<CouponCenterBean, ?>) adapter).getItem(position);
                // Compares the user's stored points with the coupon's price: with points "120" and
                // a need_amount of 150, 120 < 150, so the prompt is shown instead of the exchange
                // pop.
                if (Double.parseDouble(MMkvUtils.getUserCenter().getIntegral()) < item.getNeed_amount()) {
                    new XPopup.Builder(mContext)
                        .asCustom(new UserNumgetErrPop(mContext, "提示", new UserNumgetErrPop.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(mContext, Mainactivity.class);
                                // Opens the main screen with the string extra "position" set to
                                // "2".
                                intent.putExtra("position", "2");
                                startActivity(intent);
                            }
                        }))
                        .show();
                    return;
                }
                if (couponPop == null) {
                    couponPop = (ExchangeCouponPop) new XPopup.Builder(mContext)
                        .asCustom(new ExchangeCouponPop(mContext, item, new ExchangeCouponPop.OnExchangeListener() {
                            @Override
                            public void onExchange(String couponId) {
                                IntegralToCouponActivity.this.couponId = couponId;
                                mPersenter.myUsernum();
                            }
                        }));
                    couponPop.show();
                } else {
                    couponPop.setData(item).show();
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from the first page, so the num 1 handler below
                // replaces the list rather than appending to it.
                page = 1;
                mPersenter.couponList(page);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                mPersenter.couponList(page);
            }
        });

        mPersenter.observe(new LiveObserver<List<CouponCenterBean>>() {
            @Override
            public void onSuccess(BaseResult<List<CouponCenterBean>> responseInfo) {
                // Each observer acts only on results whose num matches its own step; the others
                // are ignored.
                if (responseInfo.getNum() == 1) {
                    // Both the refresh spinner and the load-more footer are stopped first, whether
                    // the request succeeded or not.
                    mRefreshLayout.setRefreshing(false);
                    adapter.getLoadMoreModule().loadMoreComplete();
                    if (responseInfo.isOk()) {
                        // Page 1 replaces the whole list. Later pages are appended, and an empty
                        // later page marks the end of loading.
                        if (page == 1) {
                            adapter.setList(responseInfo.getData());
                        } else {
                            if (!responseInfo.hasData()) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                                return;
                            }
                            adapter.addData(responseInfo.getData());
                        }
                    } else if (page > 1) {
                        // The failed page is asked again on the next load-more.
                        page--;
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> responseInfo) {
                if (responseInfo.getNum() == 2) {
                    if (responseInfo.isOk()) {
                        // The msg string picks the branch: "ok" with at least one account opens
                        // the account picker, and "ok1" fetches the games to suggest instead,
                        // whose result comes back as num 4.
                        if ("ok".equals(responseInfo.getMsg()) && responseInfo.getData() != null && responseInfo.getData().size() > 0) {
                            new XPopup.Builder(mContext)
                                .asCustom(new SelecteAccountPop(mContext, responseInfo.getData(), new SelecteAccountPop.OnExchangeListener() {
                                    @Override
                                    public void onExchange(String unid, String account) {
                                        couponAccount = account;
                                        // Uses the couponId saved when the exchange pop confirmed,
                                        // pairing it with the chosen account's unid.
                                        mPersenter.getCouponByintegral(unid, couponId);
                                    }
                                }))
                                .show();
                        } else if ("ok1".equals(responseInfo.getMsg())) {
                            mPersenter.indexMore2();
                        }
                    }
                } else if (responseInfo.getNum() == 3) {
                    if (responseInfo.isOk()) {
                        // Posting on the "login" channel reaches this activity's own observer
                        // below, which calls userCenter so the stored points reflect the spent
                        // amount.
                        LiveDataBus
                            .get()
                            .with("login")
                            .setValue(new LoginEvent(LoginEvent.LOGIN, false));
                        new XPopup.Builder(mContext)
                            .asCustom(new CouponExchangeSuccessPop(mContext, couponAccount))
                            .show();
                    } else {
                        // A failed exchange only shows the server's message; no state on this
                        // screen is changed.
                        ToastUtils.show(responseInfo.getMsg());
                    }
                }
            }
        });
        mPersenter.observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameFlBean>> responseInfo) {
                if (responseInfo.getNum() == 4) {
                    if (responseInfo.isOk()) {
                        // The pop is shown only when at least one game is returned; an empty or
                        // null list shows nothing.
                        if (responseInfo.getData() != null && responseInfo.getData().size() > 0) {
                            new XPopup.Builder(mContext)
                                .asCustom(new SelecteNoAccountPop(mContext,
                                    responseInfo.getData(),
                                    new SelecteNoAccountPop.OnClickListener() {
                                        @Override
                                        public void onMoreAccount() {
                                            H5Activity.ToActivity(mContext,
                                                "https://www.gameportal.example/index.php/Appnq",
                                                "限时福利");
                                        }

                                        @Override
                                        public void onToGameDetails(String cid) {
                                            GameDetailsActivity2.toActivityForCid(mContext, cid);
                                        }
                                    }))
                                .show();
                        }
                    }
                }
            }
        });
        LiveDataBus
            .get()
            .with("login", LoginEvent.class)
            .observe(IntegralToCouponActivity.this, new Observer<LoginEvent>() {
                @Override
                public void onChanged(LoginEvent loginEvent) {

                    // Runs on every "login" event, including the one posted after a successful
                    // exchange, so later point checks use fresh data.
                    mPersenter.userCenter();
                }
            });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        loadSuccess();
        // Shows the spinner by hand for the first load, since no pull gesture started it; the num
        // 1 handler turns it off.
        mRefreshLayout.setRefreshing(true);
        mPersenter.couponList(page);
    }


}
