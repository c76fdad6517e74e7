/*
 * Builds the points-and-tasks screen: a sideways list of coupons bought with points, a list of
 * newbie tasks, a sign-in popup, the user's point balance and a vertically scrolling ticker. Every
 * network call goes through TaskPersenter, and each answer comes back tagged with a number from 1
 * to 8; the LiveObserver callbacks registered in initView each act only on the numbers they check.
 * Some answers start further requests, so flows chain: a coupon tap leads to the bound-account
 * lookup (6), then either to the account popup and the exchange (7) or to recommended games (8).
 * The fields couponId and couponAccount carry state between these steps. The saved user data in
 * MMkvUtils carries the balance between the user-info answer and iniViewData.
 */
package com.garrario.onegametrade.task;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.garrario.library.utils.H5Url;
import com.garrario.library.utils.ILog;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.activity.CertificationActivity;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.task.activity.IntegralToCouponActivity;
import com.garrario.onegametrade.task.adapter.TaskAdapter;
import com.garrario.onegametrade.task.adapter.TaskCouponAdapter;
import com.garrario.onegametrade.task.bean.SiginBean;
import com.garrario.onegametrade.task.bean.TaskBean;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.ExchangeCouponPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.task.pop.TaskSiginPop;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.garrario.onegametrade.view.VerticalTextview;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment2 extends BaseFragment<TaskPersenter> {

    /**
     * Built lazily on the first tap of the sign-in entry and kept for later taps; the user-info
     * observer also calls refreshData on it while it is showing.
     */
    private TaskSiginPop siginPop;
    private TaskAdapter taskAdapter;
    private TaskCouponAdapter couponAdapter;
    private RecyclerView taskRecycleView,mCouponRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView mScrollView;
    private VerticalTextview mTvBc;
    private LinearLayout mLinTitleBar;
    private TextView mTvIntegral;

    //兑换优惠券弹窗
    private ExchangeCouponPop couponPop;
    //优惠券id
    private String couponId;
    //兑换所用的游戏账号
    private String couponAccount;

    @Override
    protected int setContentView() {
        return R.layout.fragment_task2;
    }

    @Override
    protected void initView() {

        // The fields are of the project's own RecyclerView view class, so the layout ids must hold
        // that type or this throws ClassCastException.
        mCouponRecyclerView = findViewById(R.id.coupon_recyclerView);
        taskRecycleView = findViewById(R.id.task_recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        mScrollView = findViewById(R.id.scrollView);
        mLinTitleBar = findViewById(R.id.lin_title_bar);
        mTvIntegral = findViewById(R.id.tv_integral);
        mTvBc = findViewById(R.id.tv_bc);

        // Coupons scroll sideways, while tasks use a default vertical manager.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCouponRecyclerView.setLayoutManager(manager);
        couponAdapter = new TaskCouponAdapter(R.layout.item_task_coupon);
        mCouponRecyclerView.setAdapter(couponAdapter);

        taskAdapter = new TaskAdapter(R.layout.item_task);
        taskRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        taskRecycleView.setAdapter(taskAdapter);

        //优惠券 兑换
        couponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapters, View view, int position) {
                // Only the points-amount view in a coupon item starts an exchange; other child
                // clicks do nothing. A logged-out user is sent to login and the flow stops here.
                if (view.getId() == R.id.tv_need_amount) {
                    if (!MMkvUtils.isLogin()) {
                        LoginActivity.toActivity(mContext);
                        return;
                    }

                    CouponCenterBean bean = (CouponCenterBean) adapters.getItem(position);
                    // Compares the saved balance with the coupon's price: a saved "80" against
                    // need_amount 100 shows the shortfall toast and returns, while "100" passes
                    // because the check is strictly less than. parseDouble throws if the saved
                    // value is null or not a number.
                    double integral = Double.parseDouble(MMkvUtils.getUserCenter().getIntegral());
                    if (integral < bean.getNeed_amount()){
                        ToastUtils.show("积分不足");
                        return;
                    }
                    // Must be stored before myUsernum, because the exchange request fires later
                    // from the account popup callback and reads this field, not the tapped item.
                    couponId = bean.getCoupon_id();
                    // 先查看用户有没有绑定的游戏账号 绑定了进入
                    mPersenter.myUsernum();
                }
            }
        });

        // Pull-to-refresh reloads tasks and user info; the coupon list is loaded only in loadData.
        // The spinner is cleared in the user-info and task-list observers, and when logged out
        // userCenter sends nothing, so the task-list answer is what ends it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新重新获取数据
                mPersenter.communityNewbieTasklist();
                mPersenter.userCenter();
            }
        });

        // Status 1 means a reward is waiting and claims it by tid; status 0 means not done and
        // opens the page for that task; any other status does nothing on tap.
        taskAdapter.setOnItemChildClickListener((adapters, view, position) -> {
            if (view.getId() == R.id.tv_state){
                TaskBean bean = (TaskBean) adapters.getItem(position);
                if (bean.getTask_status() == 1){
                    // 1.待领取 去领取
                    mPersenter.communityTaskReward(String.valueOf(bean.getTid()));
                }else if (bean.getTask_status() == 0){//0.未完成 去完成
                    // The tid picks the page: 1 opens certification, while 3 and 4 open web pages
                    // with the given titles.
                    if (bean.getTid() == 1){
                        //1.实名认证
                        startActivity(CertificationActivity.class);
                    }else if (bean.getTid() == 2){
                        //2.完善信息  资料设置
                    }else if (bean.getTid() == 3){
                        //3.邀请好友
                        H5Activity.ToActivity(mContext, H5Url.share,"邀请好友",true);
                    }else if (bean.getTid() == 4){
                        //4.线上问卷调查
                        H5Activity.ToActivity(mContext, H5Url.wenjuan,"问卷调查",true);
                    }
                }
            }
        });

        findViewById(R.id.lin_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Activity.ToActivity(mContext, H5Url.jfrule,"积分规则",true);
            }
        });

        //点获取积分明细
        findViewById(R.id.iv_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntegralDetailedActivity.toActivity(mContext);
            }
        });

        //点获取积分的邀请好友
        findViewById(R.id.lin_yq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //邀请好友
                H5Activity.ToActivity(mContext, H5Url.share,"邀请好友",true);
            }
        });

        //点签到弹窗
        findViewById(R.id.lin_sigin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //签到弹窗
                if (siginPop == null){
                    // The popup reports a type, and only type 1 triggers the sign-in request,
                    // whose answer arrives as number 2.
                    siginPop = (TaskSiginPop) new XPopup.Builder(mContext)
                            .asCustom(new TaskSiginPop(mContext, new TaskSiginPop.OnClickListener() {
                                @Override
                                public void onClick(int type) {
                                    if (type == 1){
                                        //签到
                                        mPersenter.communitySign();
                                    }
                                }
                            }));
                    siginPop.show();
                }else {
                    // The reused popup is shown again only when not already visible, so repeated
                    // taps don't call show on an open popup.
                    if (!siginPop.isShow()){
                        siginPop.show();
                    }
                }
            }
        });

        //点击优惠券 跳转兑换优惠券页面
        findViewById(R.id.tv_coupon_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(IntegralToCouponActivity.class);
            }
        });

        //滚动监听 滚动超过50时标题栏改为不透明背景
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ILog.d("onScrollChange", "" + scrollY);
                // At scrollY 49 the bar stays transparent; from 50 on it takes the color, and
                // scrolling back below 50 clears it again.
                if (scrollY >= 50) {
                    mLinTitleBar.setBackgroundColor(getColor(R.color.bottom_select_color));
                } else {
                    mLinTitleBar.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });

        //个人资料更新后 刷新界面
        LiveDataBus.get().with("up_data_center_info",String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The user-info observer below posts this key after saving new data; iniViewData
                // then rereads the saved user center, so the balance and ticker follow it.
                iniViewData();
            }
        });

        //获取用户信息 调用接口
        mPersenter.observe(new LiveObserver<UserCenter>() {
            @Override
            public void onSuccess(BaseResult<UserCenter> result) {
                // Runs before the number check, so it fires for every result this observer is
                // given, not only user info.
                refreshLayout.setRefreshing(false);  //取消刷新动画
                if (result.getNum() == 1){
                    // On success the data is saved before the bus message, because that message
                    // triggers iniViewData, which reads the saved copy rather than this result;
                    // the balance text is then also set directly.
                    if (result.isOk()){
                        //保存用户信息
                        MMkvUtils.saveUserCenter(result.getData());
                        //刷新用户信息，同步到其他界面
                        LiveDataBus.get().with("up_data_center_info").setValue("");
                        mTvIntegral.setText(result.getData().getIntegral()+"");
                        // Lets an open sign-in popup redraw with the new user info, which is how
                        // it reflects a completed sign-in.
                        if (siginPop != null && siginPop.isShow()){
                            siginPop.refreshData();
                        }
                    }
                }
            }
        });

        //签到结果
        mPersenter.observe(new LiveObserver<SiginBean>() {
            @Override
            public void onSuccess(BaseResult<SiginBean> result) {
                if (result.getNum() == 2){
                    // User info is requested even when signing in failed, so the balance is
                    // refreshed either way and any open sign-in popup updates through answer 1.
                    if (result.isOk()){
                        ToastUtils.show("签到成功");
                    }
                    //重新获取用户信息 更新积分
                    mPersenter.userCenter();
                }
            }
        });

        //获取新手任务列表  调用接口
        mPersenter.observe(new LiveObserver<List<TaskBean>>() {
            @Override
            public void onSuccess(BaseResult<List<TaskBean>> result) {
                refreshLayout.setRefreshing(false);  //取消刷新动画
                if (result.getNum() == 3) {
                    if (result.isOk()){
                        taskAdapter.setList(result.getData());
                    }
                }
            }
        });

        //获取新手任务奖励  调用接口
        mPersenter.observe(new LiveObserver() {
            @Override
            public void onSuccess(BaseResult result) {
                // A claimed reward changes both the task's status and the balance, so both are
                // requested again; a failed claim shows nothing.
                if (result.getNum() == 4) {
                    if (result.isOk()){
                        // 成功 刷新列表，获取积分数量
                        mPersenter.communityNewbieTasklist();
                        mPersenter.userCenter();
                    }
                }
            }
        });

        //获取优惠券列表
        mPersenter.observe(new LiveObserver<List<CouponCenterBean>>() {
            @Override
            public void onSuccess(BaseResult<List<CouponCenterBean>> result) {
                // The presenter asks only for the first page, and this list is requested only from
                // loadData, so it changes only when the fragment loads again.
                if (result.getNum() == 5){
                    if (result.isOk()){
                        //优惠券
                        couponAdapter.setList(result.getData());
                    }
                }
            }
        });

        //查询用户绑定的游戏用账号
        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> result) {
                // One observer handles two numbers: 6 is the bound-account lookup started by a
                // coupon tap, and 7 is the exchange started from the account popup.
                if (result.getNum() == 6) {
                    //如果已经绑定过游戏账号 msg = ok  如果没有绑定过游戏账号 msg = ok1
                    if (result.isOk()){
                        // The message text picks the branch: "ok" with a non-empty list offers the
                        // accounts, "ok1" asks for recommended games instead (answer 8), and "ok"
                        // with an empty list shows nothing.
                        if ("ok".equals(result.getMsg())){
                            //已经绑定游戏 弹窗选择账号
                            if (result.getData() != null && result.getData().size() > 0){
                                new XPopup.Builder(mContext)
                                        .asCustom(new SelecteAccountPop(mContext, result.getData(), new SelecteAccountPop.OnExchangeListener() {
                                            @Override
                                            public void onExchange(String unid, String account) {
                                                // Kept so the success popup for answer 7 can name
                                                // the account; the unid goes to the exchange request
                                                // together with the couponId stored at the tap.
                                                couponAccount = account;
                                                //选择之后兑换
                                                mPersenter.getCouponByintegral(unid,couponId);
                                            }
                                        })).show();
                            }

                        }else if ("ok1".equals(result.getMsg())){
                            //新用户没绑定过 弹窗显示游戏推荐
                            mPersenter.indexMore2();
                        }
                    }
                }else if (result.getNum() == 7){
                    // On success a login event with false is posted on the "login" key before the
                    // success popup; on failure the server message is shown as a toast.
                    if (result.isOk()){
                        //刷新用户信息，同步到其他界面
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN,false));
                        //兑换成功弹窗
                        new XPopup.Builder(mContext)
                                .asCustom(new CouponExchangeSuccessPop(mContext,couponAccount))
                                .show();
                    }else {
                        //失败提示
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameFlBean>> result) {
                // Reached only through the "ok1" branch of answer 6, and an empty list shows no
                // popup. The more button opens a fixed web page, and a game entry opens its
                // details by cid.
                if (result.getNum() == 8) {
                    if (result.isOk()) {
                        //未绑定游戏账号 弹窗推荐游戏
                        if (result.getData() != null && result.getData().size() > 0) {
                            new XPopup.Builder(mContext)
                                    .asCustom(new SelecteNoAccountPop(mContext, result.getData(), new SelecteNoAccountPop.OnClickListener() {
                                        @Override
                                        public void onMoreAccount() {
                                            //查看更多
                                            H5Activity.ToActivity(mContext, "https://www.gamesite.example/index.php/Appnq", "限时福利");
                                        }

                                        @Override
                                        public void onToGameDetails(String cid) {
                                            //跳转详情
                                            GameDetailsActivity2.toActivityForCid(mContext, cid);
                                        }
                                    })).show();
                        }

                    }
                }
            }
        });
    }

    /**
     * Fills the balance and ticker from saved data only, never from the network. When logged out
     * the list stays null, so the ticker is hidden and the balance text is left as it was.
     */
    private void iniViewData() {
        List<String> userIntegralList = null;
        if (MMkvUtils.isLogin()) {
            userIntegralList = MMkvUtils.getUserCenter().getUser_integral_list();
            mTvIntegral.setText(MMkvUtils.getUserCenter().getIntegral() + "");
        }
        //纵向滚动参数设置
        if (userIntegralList == null || userIntegralList.size() == 0){
            mTvBc.setVisibility(View.GONE);
        }else {
            // The cast needs the saved list to be an ArrayList. Each call sets the data again and
            // restarts auto-scroll with the given size, color, a 3000 ms stay and a 300 ms
            // animation.
            if (mTvBc.getVisibility() != View.VISIBLE){
                mTvBc.setVisibility(View.VISIBLE);
            }
            //设置数据源
            mTvBc.setTextList((ArrayList<String>) userIntegralList);
            //设置字体大小以及颜色
            mTvBc.setText(12, 0, getColor(R.color.teal_200));
            //设置停留时长间隔
            mTvBc.setTextStillTime(3000);
            //设置动画时间
            mTvBc.setAnimTime(300);
            //开始自动滚动
            mTvBc.startAutoScroll();
        }
    }

    @Override
    public TaskPersenter getPersenter() {
        // Creates a new presenter bound to the host activity rather than to the fragment's
        // context.
        return new TaskPersenter(mActivity);
    }

    @Override
    protected void loadData() {
        // Shows the saved points first, then requests tasks and coupons; user info is not fetched
        // here, so the balance shown is the saved one until a refresh, sign-in or claimed reward.
        super.loadData();

        //显示本地保存的积分
        iniViewData();

        //获取新手任务列表
        mPersenter.communityNewbieTasklist();
        //获取优惠券列表
        mPersenter.couponList();
    }
}
