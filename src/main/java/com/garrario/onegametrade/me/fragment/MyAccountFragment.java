/*
 * Shows a paged list of the user's game accounts for one type and lets each row copy its username
 * or password, open a prefilled recharge screen, or claim a coupon card. initView wires the
 * adapter, pull-to-refresh and load-more to the presenter's getData(page, type). It also registers
 * two observers on the same presenter, told apart by the result's getNum(): 1 for the account
 * list, 2 for the coupon claim. The page field is shared by refresh, load-more and the list
 * observer, which reads it to choose between replacing and appending. loadData uses the adapter,
 * so initView must run before it.
 */
package com.garrario.onegametrade.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.library.utils.AppUtils;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.activity.RechargeActivity;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.me.adapter.MyUserNumAdapter;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

public class MyAccountFragment extends BaseFragment<MyUsernumPresenter> {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * 1-based number of the most recently requested page; refresh sets it to 1, load-more raises
     * it before asking, and a failed later page lowers it again.
     */
    private int page = 1;

    private MyUserNumAdapter adapter;
    /**
     * List filter sent with every getData call; initView reads it back from the arguments.
     */
    private int type;
    /**
     * Stays 0 when no user center is stored; loadData hands it to the adapter.
     */
    private int cardfuli = 0;

    /** The system recreates the fragment with this constructor and its saved arguments. */
    public MyAccountFragment() {
    }

    /**
     * The type goes into the arguments as well as the field, because initView reads it only from
     * the arguments, which a system-recreated instance still has.
     */
    public MyAccountFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    private String accountNum;

    @Override
    protected void initView() {
        // requireArguments throws IllegalStateException when no arguments were set, so an instance
        // made with the empty constructor and never given arguments fails here.
        type = requireArguments().getInt("type");
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyUserNumAdapter(R.layout.item_my_user_num_title);
        mRecyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null);
        ((TextView) emptyView.findViewById(R.id.ep_msg)).setText("暂无内容");
        adapter.setEmptyView(emptyView);
        // The lambda's adapter parameter shadows the field; the clicked child's id picks the
        // action for the item at that position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyUsernumBean item = (MyUsernumBean) adapter.getItem(position);
            if (view.getId() == R.id.tv_copy_account) {
                AppUtils.putTextIntoClip(mContext, item.getUsername());
            } else if (view.getId() == R.id.tv_copy_pass) {
                AppUtils.putTextIntoClip(mContext, item.getPassword());
            } else if (view.getId() == R.id.tv_xc) {
                // Copies the account's game and platform fields into a VerifyAccountBean so
                // RechargeActivity opens for this account; the item's discount becomes
                // N_pay_discount.
                VerifyAccountBean verifyAccountBean = new VerifyAccountBean();
                verifyAccountBean.setCid(item.getCid());
                verifyAccountBean.setGameicon(item.getGameicon());
                verifyAccountBean.setGameid(item.getGameid());
                verifyAccountBean.setGamename(item.getGamename());
                verifyAccountBean.setN_pay_discount(item.getDiscount());
                verifyAccountBean.setServername(item.getServername());
                verifyAccountBean.setPlat_username(item.getUsername());
                verifyAccountBean.setPlatname(item.getPlatname());
                RechargeActivity.toActivity(mContext, verifyAccountBean);
            } else if (view.getId() == R.id.tv_lq) {
                //获取优惠券
                accountNum = item.getUsername();
                // The reply comes back through the observer that handles getNum() == 2, not here.
                mPersenter.getPlatCouponCard(item.getUnid());
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the list observer replace the rows instead of appending to
                // them.
                page = 1;
                mPersenter.getData(page, type);
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the reply; a failed load rolls it back.
                page++;
                mPersenter.getData(page, type);
            }
        });
        // Handles only results with getNum() == 1, so coupon replies from the same presenter fall
        // through. The refresh spinner and the load-more state are cleared on every such reply,
        // success or not.
        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> data) {
                mRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                // For example, if page 3 succeeds with no data, loadMoreEnd stops further loading;
                // if page 3 fails, page drops back to 2 and the next load-more asks for 3 again. A
                // success on page 1 replaces the whole list.
                if (data.getNum() == 1 && data.isOk()) {
                    if (page == 1) {
                        adapter.setList(data.getData());
                    } else {
                        if (data.hasData()) {
                            adapter.addData(data.getData());
                        } else {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                } else if (data.getNum() == 1 && page > 1) {
                    // The failed page is asked again on the next load-more.
                    page--;
                }
            }

        });
        // On success, posts a LoginEvent on the "login" channel of LiveDataBus and opens
        // CouponEveryDayShowActivity with the returned coupons; on failure, shows the server
        // message as a toast.
        mPersenter.observe(new LiveObserver<List<CouponBean>>() {
            @Override
            public void onSuccess(BaseResult<List<CouponBean>> data) {
                if (data.getNum() == 2) {
                    if (data.isOk()) {//获取优惠券成功
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
                        CouponEveryDayShowActivity.ToActivity(mContext, data.getData());
                    } else {
                        ToastUtils.show(data.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public MyUsernumPresenter getPersenter() {
        return new MyUsernumPresenter(mActivity);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_account;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The user center is read a second time on the next line rather than kept from this check.
        if (MMkvUtils.getUserCenter() != null) {
            cardfuli = MMkvUtils.getUserCenter().getCardfuli();
        }
        adapter.setCardfuli(cardfuli);
        // The request uses the current page value without resetting it to 1.
        mPersenter.getData(page, type);

    }
}
