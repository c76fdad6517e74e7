/*
 * initView wires the views, the entry clicks, the presenter observer and a listener on the login
 * bus key. loadData paints the cached user centre at once and, when someone is signed in, asks
 * userCenter, whose ok reply (num 3) is cached and painted again. loadData runs again when the
 * fragment is unhidden and on every login event, so the header follows the current sign-in state.
 */
package com.garrario.onegametrade.me;

import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.activity.CertificationActivity;
import com.garrario.onegametrade.me.activity.MyCardActivity;
import com.garrario.onegametrade.me.activity.MyCouponActivity;
import com.garrario.onegametrade.me.activity.MyOrderActivity;
import com.garrario.onegametrade.me.activity.MyUserNumActivity;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.me.bean.UserInfoUtil;
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.utils.MMkvUtils;

/**
 * The Me tab: the signed-in user's name, wallet balance and integral (userCenter), or a way to sign
 * in; entries to the user's accounts, coupons, orders, gift cards, real-name check and customer
 * service, each asking for a sign-in first. Refreshes when shown again and after a sign-in.
 */
public class MeFragment extends BaseFragment<MyUsernumPresenter> {
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvPingtaibi;
    private TextView mTvIntegral;

    @Override
    protected int setContentView() {
        return R.layout.fragment_me;
    }

    @Override
    public MyUsernumPresenter getPersenter() {
        return new MyUsernumPresenter(mActivity);
    }

    @Override
    protected void initView() {
        mIvHead = findViewById(R.id.iv_head);
        mTvName = findViewById(R.id.tv_name);
        mTvPingtaibi = findViewById(R.id.tv_pingtaibi);
        mTvIntegral = findViewById(R.id.tv_integral);

        // Tapping the header opens sign-in only when no one is signed in; for a signed-in user it
        // does nothing.
        findViewById(R.id.lin_user).setOnClickListener(v -> {
            if (!MMkvUtils.isLogin()) {
                LoginActivity.toActivity(mContext);
            }
        });
        // Every entry passes its target to UserInfoUtil.login as a callback rather than opening it
        // directly.
        findViewById(R.id.tv_my_account).setOnClickListener(v -> UserInfoUtil.login(() -> MyUserNumActivity.toActivity(mContext)));
        findViewById(R.id.tv_my_coupon).setOnClickListener(v -> UserInfoUtil.login(() -> MyCouponActivity.toActivity(mContext)));
        findViewById(R.id.tv_my_order).setOnClickListener(v -> UserInfoUtil.login(() -> MyOrderActivity.toActivity(mContext, 0)));
        findViewById(R.id.tv_my_card).setOnClickListener(v -> UserInfoUtil.login(() -> MyCardActivity.toActivity(mContext)));
        findViewById(R.id.tv_certification).setOnClickListener(v -> UserInfoUtil.login(() -> startActivity(CertificationActivity.class)));
        findViewById(R.id.tv_kefu).setOnClickListener(v -> UserInfoUtil.login(() -> UserInfoUtil.toOnLineKeFu(mActivity)));

        mPersenter.observe(new LiveObserver<UserCenter>() {
            @Override
            public void onSuccess(BaseResult<UserCenter> data) {
                // The presenter's liveData carries all its requests, so only the num 3 reply with
                // an ok result is taken; errors leave the shown values as they are.
                if (data.getNum() == 3 && data.isOk()) {
                    MMkvUtils.saveUserCenter(data.getData());
                    showUser();
                }
            }
        });
        // Observed with this fragment as owner, so the listener is dropped when the fragment is
        // destroyed.
        LiveDataBus.get().with("login", LoginEvent.class).observe(this, loginEvent -> loadData());
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Painting from the cache first shows the last known values before the request returns.
        showUser();
        if (MMkvUtils.isLogin()) {
            mPersenter.userCenter();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible reloads; being hidden does nothing.
        if (!hidden) {
            loadData();
        }
    }

    /** The cached user center, or the sign-in prompt when no one is signed in. */
    private void showUser() {
        UserCenter userCenter = MMkvUtils.getUserCenter();
        // Two cases share this branch: signed out shows the sign-in prompt, while signed in with
        // no cached centre shows the stored nickname; both show a 0.00 balance and 0 integral.
        if (!MMkvUtils.isLogin() || userCenter == null) {
            mIvHead.setImageResource(R.drawable.ic_place_holder);
            mTvName.setText(MMkvUtils.isLogin() ? MMkvUtils.getUserInfo().getNickname() : "登录/注册");
            mTvPingtaibi.setText("0.00");
            mTvIntegral.setText("0");
            return;
        }
        GlideUtils.loadCirleImg(userCenter.getHeadimg(), mIvHead, R.drawable.ic_place_holder, 30);
        mTvName.setText(userCenter.getNickname());
        mTvPingtaibi.setText(userCenter.getPingtaibi());
        mTvIntegral.setText(userCenter.getIntegral());
    }
}
