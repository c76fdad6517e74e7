/*
 * Shows one game listing and handles every action on it: buying or claiming an account, claiming
 * cards and platform coupons, and downloading or opening the game. loadData sends the details
 * request, and its result (num 1) builds the page through GameDetailsHelp2 and stores that helper
 * in help, which most later handlers read. initView registers one observer per result type, and
 * each acts only on the getNum() values it checks. A button handler therefore sends a presenter
 * request, and the matching observer opens the next popup or screen. Aria download callbacks reach
 * this class through the listener proxy, and all of them end in initDownView, which sets the
 * download button's label.
 */
package com.garrario.onegametrade.game.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.google.gson.Gson;
import com.garrario.library.utils.AppUtils;
import com.garrario.library.utils.ILog;
import com.garrario.library.utils.ResCompat;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity;
import com.garrario.onegametrade.download.DownHelp;
import com.garrario.onegametrade.download.DownloadActivity;
import com.garrario.onegametrade.download.DownloadExtendBean;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.bean.AccountBean;
import com.garrario.onegametrade.game.bean.CardgetBean;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.game.help.GameDetailsHelp2;
import com.garrario.onegametrade.game.pop.CardInfoPop;
import com.garrario.onegametrade.game.pop.CardPop;
import com.garrario.onegametrade.game.pop.CardTipPop;
import com.garrario.onegametrade.game.pop.ConfirmUsernumgetPop;
import com.garrario.onegametrade.game.pop.DownloadGameTipPop;
import com.garrario.onegametrade.game.pop.GameDetailsCouponListPop;
import com.garrario.onegametrade.game.pop.ReceiveAccountTenMinutesPop;
import com.garrario.onegametrade.game.pop.SelecteNoAccountPop2;
import com.garrario.onegametrade.game.pop.UserNumgetErrPop;
import com.garrario.onegametrade.game.pop.UserNumgetPop;
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter;
import com.garrario.onegametrade.guide.GameDetailsGuidePop;
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.main.PermissionActivity;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserInfoUtil;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.TimeUtils;
import com.garrario.onegametrade.view.round.RoundLinearLayout;
import com.garrario.onegametrade.view.round.RoundTextView;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.List;

public class GameDetailsActivity2 extends BaseTitleActivity<GameDetailsPresenter> {

    private LinearLayout linContent;
    /**
     * Each toActivityFor* launcher sets only one of unid, cid and scid and leaves the others null.
     * All three are passed to gameinfo, and unid and cid are also passed to usernumget.
     */
    private String unid;
    private String cid;
    private String scid;
    /**
     * Set only when a num-1 result succeeds and null before that; a new helper replaces it each
     * time that result arrives.
     */
    private GameDetailsHelp2 help;
    /**
     * Optional launch extra. The value "coupon" makes a successful details load also request the
     * platform coupon list.
     */
    private String type;
    private NestedScrollView scrollView;
    private RoundTextView mTvPay;
    private TextView tvDownload;
    /**
     * Called by the download listener proxy while the task runs. Each of these task callbacks only
     * logs its phase and rebuilds the button label from the task's entity, so they differ only in
     * the log text.
     */
    void running(DownloadTask task) {
        ILog.d("DownloadTask","执行中...");
        initDownView(task.getEntity());

    }

    void taskStop(DownloadTask task) {
        ILog.d("DownloadTask","停止");
        initDownView(task.getEntity());

    }

    void onPre(DownloadTask task) {
        ILog.d("DownloadTask","预处理");
        initDownView(task.getEntity());

    }


    void taskStart(DownloadTask task) {
        ILog.d("DownloadTask","开始");
        initDownView(task.getEntity());

    }


    /**
     * The failure exception is not passed in, so the button only reflects the entity's current
     * state.
     */
    void taskFail(DownloadTask task) {
        ILog.d("DownloadTask","失败");
        initDownView(task.getEntity());

    }
    void taskCancel(DownloadTask task) {

        // If the entity's state is STATE_CANCEL, initDownView shows the download label again.
        ILog.d("DownloadTask","删除");
        initDownView(task.getEntity());
    }

    void taskComplete(DownloadTask task) {
        ILog.d("DownloadTask","完成");
        initDownView(task.getEntity());

    }
    @Override
    public int getContentView() {
        return R.layout.activity_game_details2;
    }

    /**
     * Each launcher puts a single identifying extra, and initData reads it under the same key, so
     * the keys here and there must match.
     */
    public static void toActivityForUid( Context mContext,String unid){
        Intent intent=new Intent(mContext, GameDetailsActivity2.class);
        intent.putExtra("unid",unid);
        mContext.startActivity(intent);
    }

    public static void toActivityForCid(Context mContext,String cid){
        Intent intent=new Intent(mContext, GameDetailsActivity2.class);
        intent.putExtra("cid",cid);
        mContext.startActivity(intent);
    }
    /**
     * Also sets the type extra. Passing "coupon" opens the coupon list once the details have
     * loaded.
     */
    public static void toActivityForCid(Context mContext,String cid,String type){
        Intent intent=new Intent(mContext, GameDetailsActivity2.class);
        intent.putExtra("cid",cid);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }
    public static void toActivityForScid(Context mContext,String scid){
        Intent intent=new Intent(mContext, GameDetailsActivity2.class);
        intent.putExtra("scid",scid);
        mContext.startActivity(intent);
    }

    /**
     * Builds the presenter that backs mPersenter, which every observer and button handler below
     * uses.
     */
    @Override
    public GameDetailsPresenter getPersenter() {
        return new GameDetailsPresenter(mActivity);
    }

    /**
     * Binds the views and registers the presenter observers. Each observer checks getNum() so that
     * it acts only on the result of its own request.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        linContent=findViewById(R.id.lin_content);
        scrollView=findViewById(R.id.scrollView);
        mTvPay=findViewById(R.id.tv_pay);
        tvDownload = findViewById(R.id.tv_download);
        mIvKefu = findViewById(R.id.iv_kefu);
        tvTime = findViewById(R.id.tv_time);
        linDownloadView = findViewById(R.id.lin_download_view);
        // Num 1 is the details request. It builds the page, sets the action button's text and
        // state, shows the on-sale time and restores the download label.
        mPersenter.observe(new LiveObserver<GameDetailsBean>() {
            @Override
            public void onSuccess(BaseResult<GameDetailsBean> result) {
                if(result.getNum()==1){
                    if (result.isOk() ){
                        loadSuccess();
                        // setView fills linContent from the data and returns the lifecycle
                        // listener that onPause, onDestroy and onBackPressed forward to.
                        help = new GameDetailsHelp2();
                        onLifecycleListener = help.setView(linContent, mActivity, result.getData(),onClickListener);
                        if (result!=null){
                            // Type 2 gets the purchase label, and type 3 and every other type get
                            // the free-claim label. For example, type 5 shows the same text as
                            // type 3.
                            if (result.getData().getType()==2){
                                mTvPay.setText("立即购买");
                            }else if (result.getData().getType()==3){
                                mTvPay.setText("免费领号");
                            }else {
                                mTvPay.setText("免费领号");
                            }
                        }
                        // The coupon list opens automatically only for the "coupon" type and only
                        // when flinfo exists, because its cid is the request key.
                        if (!TextUtils.isEmpty(type)){ //从优惠券过来的
                            if ("coupon".equals(type)){

                                if (help!=null && help.getData()!=null){
                                    if (help.getData().getFlinfo()!=null){
                                        mPersenter.getPlatCouponList(help.getData().getFlinfo().getCid());
                                    }
                                }
                            }
                        }

                        if (result.getData()!=null){
                            if (result.getData().getUnkzinfo()!=null){
                                // Status "3" disables the claim bar and turns it grey. Any other
                                // status re-enables the bar and applies the red gradient to the
                                // pay label.
                                if ("3".equals(result.getData().getUnkzinfo().getStatus())){//控制中的游戏已领取
                                mTvPay.setText("已被领取");

                                linDownloadView.setEnabled(false);
                                linDownloadView.setrGradientEnabled(false);
                                linDownloadView.setBackgroungColor(ResCompat.getColor(R.color.c_9c));
                            }else {
                                    linDownloadView.setEnabled(true);

                                mTvPay.setGraColor(ResCompat.getColor(R.color.cFF6C79),ResCompat.getColor(R.color.cFF3748));
                                }

                            }
                        }

                        if (result.getData()!=null){
                            if (result.getData().getGameinfo()!=null){
                                if (!TextUtils.isEmpty(result.getData().getGameinfo().getDownload_url())){
                                    // Looks up an existing Aria task for this URL so that the
                                    // button shows its saved state. A null entity makes
                                    // initDownView choose between the Open and Download labels
                                    // based on whether the app is installed.
                                    DownloadEntity task=DownHelp.getTaskForUrl(mContext,result.getData().getGameinfo().getDownload_url());
                                initDownView(task);
                                }
                            }
                        }

                        if (result.getData()!=null){
                            if (result.getData().getType()==4){
                                if (result.getData().getUnkzinfo()!=null){
                                    if (!TextUtils.isEmpty(result.getData().getUnkzinfo().getCangettime())){
                                        // cangettime is in seconds. A value of 100 is compared
                                        // with the current time in seconds and then multiplied to
                                        // 100000 ms for formatting. The label is shown only while
                                        // that moment is still in the future.
                                        long time= Long.parseLong(result.getData().getUnkzinfo().getCangettime());
                                        if (time>System.currentTimeMillis()/1000){
                                            tvTime.setVisibility(View.VISIBLE);
                                            String mDate= TimeUtils.getDateToString(time*1000, "MM月dd日 HH:mm");
                                            tvTime.setText(mDate+"上架");
                                        }
                                    }
                                }
                            }
                        }


                        if (result.getData()!=null){
                            if (result.getData().getGameinfo()!=null){
                                if (result.getData().getType()==3){//返利游戏新手指导
                                    // Each guide is skipped when its MMKV flag is true. The popup
                                    // receives the same key that is checked here.
                                    if (!MMkvUtils.decodeBool("flguide")){
                                    new XPopup.Builder(mContext).asCustom(new GameDetailsGuidePop(mActivity, 3, "flguide")).show();
                                }
                            }else if (result.getData().getType()==5){
                                if (!MMkvUtils.decodeBool("zkguide")){
                                    new XPopup.Builder(mContext).asCustom(new GameDetailsGuidePop(mActivity, 5, "zkguide")).show();
                                }
                                }
                            }
                        }




                    }else {
                        loadFailure();
                    }
                }
            }
        });
        // Num 2 is a card claim. On success it shows the returned card in a popup together with
        // the time that getCard stored; on failure it shows the server message.
        mPersenter.observe(new LiveObserver<CardgetBean>() {
            @Override
            public void onSuccess(BaseResult<CardgetBean> result) {
                if(result.getNum()==2){
                    if (result.isOk() ){
                        new XPopup.Builder(mContext).asCustom(new CardPop(mContext,cardTime,result.getData().getCard())).show();

                    }else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });

        // Num 3 is the account claim from usernumget. On success it opens the result screen,
        // taking the title from unkzinfo for type 4 and from gameinfo for types 3 and 5; other
        // types do nothing.
        mPersenter.observe(new LiveObserver<AccountBean>() {
            @Override
            public void onSuccess(BaseResult<AccountBean> result) {
                if(result.getNum()==3){
                    if (result.isOk() ){
                        if (help!=null && help.getData()!=null){
                                if (help.getData().getType()==3){//返利游戏
                                    ReceiveGameAccountSuccessActivity.toActivity(mContext, help.getData().getGameinfo().getTitle(),help.getData().getGameinfo().getGamename(), result.getData().getUsername(), result.getData().getPassword(), result.getData().getUnid(),help.getData().getType(),help.getData().getList());
                                }else if (help.getData().getType()==5){
                                    ReceiveGameAccountSuccessActivity.toActivity(mContext, help.getData().getGameinfo().getTitle(),help.getData().getGameinfo().getGamename(), result.getData().getUsername(), result.getData().getPassword(), result.getData().getUnid(),help.getData().getType(),help.getData().getList());

                                }else if (help.getData().getType()==4){
                                    ReceiveGameAccountSuccessActivity.toActivity(mContext, help.getData().getUnkzinfo().getTitle(),help.getData().getGameinfo().getGamename(), result.getData().getUsername(), result.getData().getPassword(), result.getData().getUnid(),help.getData().getType(),help.getData().getList());

                                }
                        }


                    }else {
                        // A failed account claim branches on the state string. "ok1", "ok2" and
                        // "err1" each open a different popup, and any other state shows the server
                        // message.
                        if (result.getState().equals("ok1")){
                            new XPopup.Builder(mContext).asCustom(new UserNumgetPop(mContext, 2, help.getGamename(),"","",false,false,null)).show();

                        }else if (result.getState().equals("ok2")){
                            new XPopup.Builder(mContext).asCustom(new ReceiveAccountTenMinutesPop(mContext)).show();
                        }
                        else if (result.getState().equals("err1")){
                            new XPopup.Builder(mContext).asCustom(new UserNumgetErrPop(mContext, new UserNumgetErrPop.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Opens the main screen with position "2" as an extra.
                                    Intent intent = new Intent(mContext, Mainactivity.class);
                                    intent.putExtra("position","2");
                                    startActivity(intent);
                                }
                            })).show();
                        }
                        else {
                            ToastUtils.show(result.getMsg());
                        }
                    }
                }
            }
        });

        // Num 4. On success it posts a login event on the "login" bus channel and then opens the
        // daily coupon screen with the returned list.
        mPersenter.observe(new LiveObserver<List<CouponBean>>() {
            @Override
            public void onSuccess(BaseResult<List<CouponBean>> result) {
                if (result.getNum()==4){
                    if (result.isOk()) {
                        LiveDataBus.get().with("login").setValue (new LoginEvent(LoginEvent.LOGIN,false));
                         CouponEveryDayShowActivity.ToActivity(mContext, result.getData());
                    }else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });
        // Num 5 is the platform coupon list. Picking a coupon stores its id in selecteCouponId,
        // which the num-6 handler reads, and then requests the user's accounts. A failed result
        // shows nothing.
        mPersenter.observe(new LiveObserver<List<PlatCouponBean>>() {
            @Override
            public void onSuccess(BaseResult<List<PlatCouponBean>> result) {
                if (result.getNum()==5){
                    if (result.isOk() ){
                        new XPopup.Builder(mContext).asCustom(new GameDetailsCouponListPop(mContext, result.getData(), new GameDetailsCouponListPop.OnSelecteAccountListener() {
                            @Override
                            public void showSelecteAccount(String couponid) {
                                selecteCouponId = couponid;
                                mPersenter.myUsernum();
                            }
                        })).show();

                    }
                }
            }
        });

        // Handles two request numbers: 6 is the account list used to claim a coupon, and 7 is the
        // result of that coupon claim.
        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> result) {
                if (result.getNum()==6){
                    if (result.isOk() ){
                        // The msg text chooses the branch. "ok" opens the account picker, "ok1"
                        // means there is no account to choose, and any other value shows a
                        // data-error toast. With no account, type-3 games show a popup and other
                        // types call indexMore2.
                        if ("ok".equals(result.getMsg())){
                            new XPopup.Builder(mContext).asCustom(new CouponSelecteAccount2Pop(mContext, result.getData(), new CouponSelecteAccount2Pop.OnConfirmListener() {
                                @Override
                                public void onConfirm(MyUsernumBean myUsernumBean) {
                                    // If no coupon id is stored, confirming an account does
                                    // nothing.
                                    if (!TextUtils.isEmpty(selecteCouponId)){
                                        mPersenter.getPlatCoupon(selecteCouponId,myUsernumBean.getUnid());
                                    }
                                }
                            })).show();
                        }else if ("ok1".equals(result.getMsg())){
                            if (help!=null && help.getData().getType()==3){
                                new XPopup.Builder(mContext).asCustom(new SelecteNoAccountPop2(mContext)).show();
                            }else {
                                mPersenter.indexMore2();
                            }
                        }else {
                            ToastUtils.show("数据错误");
                        }


                    }
                }else if (result.getNum()==7){
                    if (result.isOk()){
                        ToastUtils.show("领取成功");
                    }else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });


        // Num 8. A non-empty list opens a picker that can browse more listings or open one listing
        // by its cid. An empty or failed result shows nothing.
        mPersenter.observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameFlBean>> result) {
                if (result.getNum()==8){
                    if (result.isOk() && result.getData()!=null && result.getData().size()>0){
                        new XPopup.Builder(mContext).asCustom(new SelecteNoAccountPop(mContext, result.getData(), new SelecteNoAccountPop.OnClickListener() {
                            @Override
                            public void onMoreAccount() {
                                GameFlListActivity.toActivity(mContext);

                            }

                            @Override
                            public void onToGameDetails(String cid) {
                                GameDetailsActivity2.toActivityForCid(mContext,cid);
                            }
                        })).show();
                    }
                }
            }
        });


        // Untyped observer for num 9. It only shows a success toast or the server message.
        mPersenter.observe(new LiveObserver() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result.getNum()==9){
                    if (result.isOk()){
                        ToastUtils.show("领取成功");
                    }else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });
        // Num 10 follows the same msg branches as num 6. Once an account is chosen, it calls
        // getcardyj with that account's unid and the game's cid.
        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> result) {
                if (result.getNum()==10){
                    if (result.isOk() ){
                        if ("ok".equals(result.getMsg())){
                            new XPopup.Builder(mContext).asCustom(new CouponSelecteAccount2Pop(mContext, result.getData(), new CouponSelecteAccount2Pop.OnConfirmListener() {
                                @Override
                                public void onConfirm(MyUsernumBean myUsernumBean) {
                                        mPersenter.getcardyj(myUsernumBean.getUnid(),help.getData().getGameinfo().getCid());
                                }
                            })).show();
                        }else if ("ok1".equals(result.getMsg())){
                            if (help!=null && help.getData().getType()==3){
                                new XPopup.Builder(mContext).asCustom(new SelecteNoAccountPop2(mContext)).show();
                            }else {
                                mPersenter.indexMore2();
                            }
                        }else {
                            ToastUtils.show("数据错误");
                        }


                    }
                }

            }
        });
        // Num 11 follows the same msg branches as num 6 for a single card. The chosen account's
        // unid goes to getCard together with the selectedCardid stored by the card click.
        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> result) {
                if (result.getNum()==11){
                    if (result.isOk() ){
                        if ("ok".equals(result.getMsg())){
                            new XPopup.Builder(mContext).asCustom(new CouponSelecteAccount2Pop(mContext, result.getData(), new CouponSelecteAccount2Pop.OnConfirmListener() {
                                @Override
                                public void onConfirm(MyUsernumBean myUsernumBean) {
                                        mPersenter.getCard(selectedCardid,myUsernumBean.getUnid(),help.getData().getGameinfo().getCid());
                                }
                            })).show();
                        }else if ("ok1".equals(result.getMsg())){
                            if (help!=null && help.getData().getType()==3){
                                new XPopup.Builder(mContext).asCustom(new SelecteNoAccountPop2(mContext)).show();
                            }else {
                                mPersenter.indexMore2();
                            }
                        }else {
                            ToastUtils.show("数据错误");
                        }


                    }
                }

            }
        });
    }

    /**
     * Reads the launch extras. It also hides the download label unless AppConfig.status is "2",
     * the same value that getTitleName checks before showing the download-list icon.
     */
    @Override
    public void initData() {

        if (getIntent()!=null){
            unid = getIntent().getStringExtra("unid");
            cid = getIntent().getStringExtra("cid");
            scid = getIntent().getStringExtra("scid");
            type = getIntent().getStringExtra("type");
            if (!"2".equals(AppConfig.status)  ) {
                tvDownload.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Shows the loading state and registers with Aria through DownHelp; onDestroy undoes that
     * registration. It then requests the details, whose result arrives as num 1.
     */
    @Override
    public void loadData() {
        statLoad();
           DownHelp.registerAria(mContext);
        mPersenter.gameinfo(unid,cid,scid);
    }

    /**
     * Rechecks installation when the screen returns, so a game installed in the meantime shows the
     * Open label. This method never sets the label back to Download.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (help!=null && help.getData()!=null ) {
            if (help.getData().getGameinfo()!=null){
                if (!TextUtils.isEmpty(help.getData().getGameinfo().getClient_package_name())){
                    if (AppUtils.isAppInstalled(help.getData().getGameinfo().getClient_package_name())){
                        tvDownload.setText("打开");
                    }
                }
            }
        }
    }

    /**
     * Forwards the pause to the helper's listener, which stays null until the details have loaded.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (onLifecycleListener!=null){
            onLifecycleListener.onPause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onLifecycleListener!=null){
            onLifecycleListener.onDestroy();
        }
        DownHelp.unRegister(mContext);

    }

    /**
     * Returned by help.setView. It receives the pause, destroy and back-press events from this
     * screen.
     */
    private GameDetailsHelp2.OnLifecycleListener onLifecycleListener;
    @Override
    public void onBackPressed() {
        if (onLifecycleListener!=null){
            onLifecycleListener.onBackPressed();
        }
        super.onBackPressed();
    }

    /**
     * Time string from the last card click. The num-2 card popup shows it.
     */
    private String cardTime;

    /**
     * Click callbacks from the details helper's views. Each one turns a tap into a presenter
     * request, and one of the observers handles the answer.
     */
    private GameDetailsHelp2.OnClickListener onClickListener = new GameDetailsHelp2.OnClickListener() {
        @Override
        public void getCard(String time,String id) {
            cardTime = time;
            selectedCardid =id;
            if (help.getData() != null) {
                if ("3".equals(help.getData().getGameinfo().getPlat_id())) {
                    mPersenter.myUsernum3();
                } else {
                    mPersenter.getCard(id,"",help.getData().getGameinfo().getCid());
                }
            }
        }

        @Override
        public void getAllCard() {

            if (help!=null && help.getData()!=null ){
                if (!TextUtils.isEmpty( help.getData().getGameinfo().getCid())){
                    mPersenter.myUsernum2();
                }

            }
        }

        @Override
        public void showCardTip() {
            new XPopup.Builder(mContext).asCustom(new CardTipPop(mContext)).show();
        }

        @Override
        public void showCardInfo(String data) {
            new XPopup.Builder(mContext).asCustom(new CardInfoPop(mContext,data)).show();
        }

        @Override
        public void getPlatCouponList() {
            // Requests the coupon list using flinfo's cid.
            if (help!=null && help.getData()!=null ) {
                mPersenter.getPlatCouponList(help.getData().getFlinfo().getCid());
            }
        }
    };

    /**
     * Claim-button handler. It needs the loaded details and a logged-in user, sends type 2 to
     * checkout, and blocks type 4 until cangettime has passed by showing the on-sale label as a
     * toast. Otherwise it claims the account.
     */
    public void userNumget(View view){
        if (help!=null && help.getData()!=null){

            if (!MMkvUtils.isLogin()){
                startActivity(LoginActivity.class);
                return;
            }

            if (help.getData().getType()==2){
                BuyOrderActivity.toActivity(mContext,help.getData());
                return;
            }else         if (help.getData().getType()==4){
                // An empty cangettime or "0" means there is no wait. For example, a time 200
                // seconds ahead of now keeps the claim blocked.
                if (help!=null  && help.getData().getUnkzinfo()!=null && !TextUtils.isEmpty(help.getData().getUnkzinfo().getCangettime()) && !"0".equals(help.getData().getUnkzinfo().getCangettime())  ){
                    long time= Long.parseLong(help.getData().getUnkzinfo().getCangettime());
                    if (System.currentTimeMillis()/1000<time){
                        ToastUtils.show(tvTime.getText().toString());
                        return;
                    }
                }
            }


            String integral=null;
            if (help!=null){
                // A free listing passes an empty cost, which still opens the confirmation popup.
                // Only a paid listing with a null need_integral claims without confirmation.
                if (help.getData().getFree()==1) {
                    integral =  "";
                } else {
                    integral = help.getData().getNeed_integral();
                }


                if (integral==null) {
                    mPersenter.usernumget(unid, cid);
                }else {
                    new XPopup.Builder(mContext).asCustom(new ConfirmUsernumgetPop(mContext, integral, new ConfirmUsernumgetPop.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mPersenter.usernumget(unid, cid);
                        }
                    })).show();
                }
            }
        }

    }



    /**
     * Opens online support only from the callback of UserInfoUtil.login.
     */
    public void toKefu(View view){
            UserInfoUtil.login(new UserInfoUtil.OnLoginCallBack() {
                @Override
                public void onCallBack() {
                    UserInfoUtil.toOnLineKeFu(mContext);
                }
            });
    }

    /**
     * Set when a coupon is picked in the num-5 popup and read when an account is confirmed under
     * num 6. It is not cleared after use.
     */
    public String selecteCouponId;
    /**
     * Card id from the last card click. The num-11 account picker uses it when the user confirms.
     */
    private String selectedCardid;
    /**
     * Also sets up the right-hand icon, which is shown as a shortcut to the download list only
     * when AppConfig.status is "2".
     */
    @Override
    public String getTitleName() {
        if ("2".equals(AppConfig.status)) {
            getIvRight().setVisibility(View.VISIBLE);
            getIvRight().setImageResource(R.mipmap.icon_game_details_download);
            getIvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(DownloadActivity.class);
                }
            });
        }else {
            getIvRight().setVisibility(View.GONE);
        }

        return "详情";
    }

    /**
     * Download-button handler, checked in this order. With no URL it shows a tip popup with a
     * support link, and with no package name it opens the URL in the browser. If the package is
     * installed it opens the app; otherwise the Aria task's state decides.
     */
    public void download(View view){
        if (help!=null && help.getData()!=null){
            if (TextUtils.isEmpty(help.getData().getGameinfo().getDownload_url())){
                new XPopup.Builder(mContext).asCustom(new DownloadGameTipPop(mContext, help.getData().getGameinfo().getXiazaitishi(), new DownloadGameTipPop.OnToKefuListener() {
                    @Override
                    public void onKefu() {
                        UserInfoUtil.login(new UserInfoUtil.OnLoginCallBack() {
                            @Override
                            public void onCallBack() {
                                UserInfoUtil.toOnLineKeFu(mContext);
                            }
                        });
                    }
                })).show();
                return;
            }

            if (TextUtils.isEmpty(help.getData().getGameinfo().getClient_package_name())){
                Uri uri =Uri.parse( help.getData().getGameinfo().getDownload_url());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri); //系统默认的action，用来打开默认的浏览器
                startActivity(intent);
            }else {
                if (help.getData().getGameinfo()!=null){
                    if (AppUtils.isAppInstalled(help.getData().getGameinfo().getClient_package_name())){
                        AppUtils.openApp(mContext,help.getData().getGameinfo().getClient_package_name());
                        return;
                    }
                }



                 DownloadEntity task=DownHelp.getTaskForUrl(mContext,help.getData().getGameinfo().getDownload_url());
                // With no task or a cancelled one, a fresh download starts once storage permission
                // is granted. The game's details are serialized to JSON, passed to startDownload,
                // and then the download list opens.
                if (task==null  || task.getState()==DownloadEntity.STATE_CANCEL){//已删除
                    PermissionActivity.request(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},false,new PermissionActivity.PermissionCallback() {
                        @Override
                        public void over(boolean allGranted, boolean neverAsk) {
                            if (allGranted) {
                                DownloadExtendBean downloadExtendBean = new DownloadExtendBean();
                               downloadExtendBean.setGameId(String.valueOf(help.getData().getGameinfo().getGameid()));
                                downloadExtendBean.setGame_name(help.getData().getGameinfo().getGamename());
                                downloadExtendBean.setGame_icon(help.getData().getGameinfo().getGameicon());
                                downloadExtendBean.setDownload_url(help.getData().getGameinfo().getDownload_url());
                                downloadExtendBean.setPackage_name(help.getData().getGameinfo().getClient_package_name());
                                DownHelp.startDownload(mActivity,help.getData().getGameinfo().getDownload_url(),help.getData().getGameinfo().getGamename(), new Gson().toJson(downloadExtendBean));
                                startActivity(DownloadActivity.class);
                            } else if (neverAsk) {
                                ToastUtils.show("请打开存储权限");
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent,1000);
                                //用户选择了拒绝并且勾选了“以后不再询问”，这里可以做一些提示用户的操作
                            }
                        }
                    });
                }else {
                    // A finished file opens the app if it is installed, or installs the APK from
                    // the task's file path. Any other state goes to the download list.
                    if ( task.getState()==DownloadEntity.STATE_COMPLETE){//完成
                        if (AppUtils.isAppInstalled(help.getData().getGameinfo().getClient_package_name())){
                            AppUtils.openApp(mActivity,help.getData().getGameinfo().getClient_package_name());
                        }else {
                            AppUtils.install(mContext,new File(task.getFilePath()));
                        }

                    }else {
                        //跳转到下载列表，显示正在下载的进度
                        startActivity(DownloadActivity.class);
                    }
                }
            }
        }


    }

    private TextView mIvKefu;
    private TextView tvTime;
    private RoundLinearLayout linDownloadView;
    /**
     * Turns a task entity into the button label. With no task the label is Open or Download
     * depending on whether the app is installed. For this game's task, complete gives Open or
     * Install, cancelled gives Download, and any other state gives Downloading.
     */
    private void initDownView(DownloadEntity task){
        if (task==null) {
            Drawable drawable=getResources().getDrawable(R.mipmap.icon_game_download);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if ( AppUtils.isAppInstalled(help.getData().getGameinfo().getClient_package_name())){
                tvDownload.setText("打开");
            }else {
                tvDownload.setText("下载");
            }
             return;
        }
        if (help!=null && help.getData()!=null ){
            if (help.getData().getGameinfo().getDownload_url()!=null){
                // Only a task whose URL equals this game's download URL changes the label; tasks
                // for other URLs are ignored.
                if (help.getData().getGameinfo().getDownload_url().equals(task.getUrl())){
                    if ( task.getState()==DownloadEntity.STATE_COMPLETE){//完成
                    if ( AppUtils.isAppInstalled(help.getData().getGameinfo().getClient_package_name())){
                        tvDownload.setText("打开");
                    }else {
                        tvDownload.setText("安装");

                    }
                }else    if ( task.getState()==DownloadEntity.STATE_CANCEL){//已删除
                                Drawable drawable=getResources().getDrawable(R.mipmap.icon_game_download);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                                tvDownload.setText("下载");
                }
                    else{
                    tvDownload.setText("正在下载");

                }
                }
            }

        }

    }
}
