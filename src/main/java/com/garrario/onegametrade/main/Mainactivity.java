/*
 * Hosts the app's five bottom tabs. Each tab is a fragment created on first use and kept, and a
 * switch hides the visible fragment and then adds or shows the next. Every request result from
 * MainPresenter reaches the observers registered in initView, which tell them apart by getNum()
 * and answer with dialogs, popups or new screens. LiveDataBus channels let other screens switch
 * tabs, trigger the coupon popup or announce a login. The coupon flow goes from the popup to an
 * account query to a card request. The cards received are cached per user and reopened from that
 * cache.
 */
package com.garrario.onegametrade.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrario.library.utils.ILog;
import com.garrario.library.utils.ResCompat;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.base.BaseActivity;
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.event.MainTabEvent;
import com.garrario.onegametrade.game.GameFragment2;
import com.garrario.onegametrade.game.activity.GameCouponActivity;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.activity.GameFlListActivity;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.guide.HomeGuidePop;
import com.garrario.onegametrade.home.HomeFragment;
import com.garrario.onegametrade.home.HomeFragment2;
import com.garrario.onegametrade.home.coupon.CouponMainPop;
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.presenter.MainPresenter;
import com.garrario.onegametrade.me.MeFragment;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.task.TaskFragment2;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.StateBarUtils;
import com.garrario.onegametrade.utils.TimeUtils;
import com.garrario.onegametrade.utils.down.dialog.VersionDialogHelper;
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo;
import com.garrario.onegametrade.wan.WanFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.lang.reflect.Type;
import java.util.List;

public class Mainactivity extends BaseActivity<MainPresenter> implements View.OnClickListener {

    private FrameLayout mFrlContent;
    private RadioButton mTabMainPage1;
    private RadioButton mTabMainPage2;
    private RadioButton mTabMainPage3;
    private RadioButton mTabMainPage4;
    private RadioButton mTabMainPage5;
    private RadioGroup mRadiogroup;
    /**
     * The fragment currently shown in frl_content. It is null until the first tab switch and is
     * compared by identity in changeTabFragment and onResume.
     */
    private Fragment mContent;
    /**
     * Tab fragments are created lazily in initFragment or by a bus event, then reused on later
     * switches so their state survives.
     */
    private Fragment homeFragmeng;
    private Fragment gameFragment;
    private Fragment taskFragment;
    private Fragment meFragment;
    private Fragment appFragment;
    /**
     * Holds the "position" intent extra, which onResume reads to jump to the task tab.
     */
    private String position;

    @Override
    public MainPresenter getPersenter() {
        return new MainPresenter(mActivity);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    /**
     * The account picked in the coupon account popup, kept after its unid is sent to request the
     * platform coupon card.
     */
    private MyUsernumBean myUsernumBean;

    @Override
    public void initView(Bundle savedInstanceState) {
        StateBarUtils.setImmersive(mActivity, true);
        mFrlContent = findViewById(R.id.frl_content);
        mTabMainPage1 = findViewById(R.id.tab_main_page_1);
        mTabMainPage2 = findViewById(R.id.tab_main_page_2);
        mTabMainPage3 = findViewById(R.id.tab_main_page_3);
        mTabMainPage4 = findViewById(R.id.tab_main_page_4);
        mTabMainPage5 = findViewById(R.id.tab_main_page_5);
        mRadiogroup = findViewById(R.id.radiogroup);
        mTabMainPage1.setOnClickListener(this::onClick);
        mTabMainPage2.setOnClickListener(this::onClick);
        mTabMainPage3.setOnClickListener(this::onClick);
        mTabMainPage4.setOnClickListener(this::onClick);
        mTabMainPage5.setOnClickListener(this::onClick);
        initBottomTab();
        // Tab fragments that the system restored are removed, so the tabs below are added once
        // and none stays on screen behind them.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.frl_content) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitNow();
        }
        // Shows the home tab first. This also creates homeFragmeng, which the callback setup at
        // the end of this method needs to be non-null.
        onClick(mTabMainPage1);
        // The radio button is checked by hand because calling onClick directly does not change the
        // RadioGroup selection.
        mRadiogroup.check(R.id.tab_main_page_1);
        //版本更新
        mPersenter.observe(new LiveObserver<VersionVo>() {
            @Override
            public void onSuccess(BaseResult<VersionVo> data) {
                if(data.getNum() == 1){
                    if(data.isOk()){
                        // The callback given to the helper calls AppExit only when isforce equals
                        // 1; for any other value it does nothing.
                        VersionDialogHelper help = new VersionDialogHelper(mActivity, () -> {
                            if (data.getData().getIsforce() == 1) {
                                AppExit();
                            }
                        });
                        help.showVersion(data.getData());
                    }
                }

            }
        });
        //查询可用账号
        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> data) {
                if(data.getNum() == 2){
                    if(data.isOk()){
                        // The message picks the follow-up: "ok" offers a choice among the returned
                        // accounts, "ok1" opens a web page instead, and any other message does
                        // nothing.
                        if("ok".equals(data.getMsg())){
                            new XPopup.Builder(mContext).asCustom(new CouponSelecteAccount2Pop(mContext, data.getData(), new CouponSelecteAccount2Pop.OnConfirmListener() {
                                @Override
                                public void onConfirm(MyUsernumBean myUsernumBean) {
                                    Mainactivity.this.myUsernumBean = myUsernumBean;
                                    // Requesting the card for the chosen account leads to the num
                                    // 3 observer below.
                                    mPersenter.getPlatCouponCard(myUsernumBean.getUnid());
                                }
                            })).show();
                        } else if("ok1".equals(data.getMsg())){
                            //跳转h5
                            H5Activity.ToActivity(mContext, "https://www.app.example/index.php/Appnq", "限时福利");
                        }
                    }
                }
            }
        });

        //领取平台代金卡
        mPersenter.observe(new LiveObserver<List<CouponBean>>() {
            @Override
            public void onSuccess(BaseResult<List<CouponBean>> data) {
                if(data.getNum() == 3){
                    if(data.isOk()){
                        // Posting a LOGIN event makes the login observer in this activity call
                        // userCenter(), which reloads user data after the card is granted.
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
                        //保存到本地
                        if(MMkvUtils.isLogin()){
                            // The cards are cached as JSON under the user's uid, and the
                            // main_coupon_show handler reads them back to reopen them without
                            // another request.
                            MMkvUtils.saveTodayCoup(MMkvUtils.getUserInfo().getUid(),new Gson().toJson(data.getData()));
                        }
                        CouponEveryDayShowActivity.ToActivity(mContext, data.getData());
                    } else {
                        // Only this request reports failures to the user; the other observers
                        // ignore results that are not ok.
                        ToastUtils.show(data.getMsg());
                    }
                }
            }
        });

        //推荐游戏item
        mPersenter.observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameFlBean>> data) {
                if(data.getNum() == 4){
                    if(data.isOk()){
                        // A null or empty list shows no popup.
                        if(data.getData() != null && data.getData().size() > 0){
                            // Asking for more accounts opens the game list; picking a game opens
                            // its details by cid.
                            new XPopup.Builder(mContext).asCustom(new SelecteNoAccountPop(mContext, data.getData(), new SelecteNoAccountPop.OnClickListener() {
                                @Override
                                public void onMoreAccount() {
                                    GameFlListActivity.toActivity(mContext);
                                }

                                @Override
                                public void onToGameDetails(String cid) {
                                    GameDetailsActivity2.toActivityForCid(mContext, cid);
                                }
                            })).show();
                        }
                    }
                }
            }
        });

        // Any LOGIN event reloads the user center data, including the one posted after a coupon
        // card is granted; other states are ignored.
        LiveDataBus.get().with("login", LoginEvent.class).observe(this, new Observer<LoginEvent>() {
            @Override
            public void onChanged(LoginEvent loginEvent) {
                if(LoginEvent.LOGIN.equals(loginEvent.getState())){
                    mPersenter.userCenter();
                }
            }
        });

        // A web page can ask for the task tab, which is reached through the tab 4 button because
        // that button maps to fragment index 2.
        LiveDataBus.get().with("h5_to_zhuan_jf", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                onClick(mTabMainPage4);
                mRadiogroup.check(R.id.tab_main_page_4);
            }
        });

        LiveDataBus.get().with("h5_show_lh_pop", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                GameCouponActivity.toActivity(mContext, s);
            }
        });

        LiveDataBus.get().with("main_change_tab", MainTabEvent.class).observe(this, new Observer<MainTabEvent>() {
            @Override
            public void onChanged(MainTabEvent s) {
                // Only position 1, the game tab, is handled. The fragment is created here if
                // needed, so the sub-tab id is set on the same instance that onClick then shows.
                if(s.getPosition() == 1){
                    if(gameFragment == null){
                        gameFragment = new GameFragment2();
                    }
                    ((GameFragment2)gameFragment).setSelecteTab(s.getId());
                    onClick(mTabMainPage2);
                    mRadiogroup.check(R.id.tab_main_page_2);
                }
            }
        });

        LiveDataBus.get().with("main_coupon_show", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The popup is shown unless the user is logged in, has cardfuli other than 0 (or
                // no stored user center), and has cards cached. In that case the cached list opens
                // directly.
                if(MMkvUtils.isLogin()){
                    if(MMkvUtils.getUserCenter() == null || MMkvUtils.getUserCenter().getCardfuli() != 0){
                        String todayCoup = MMkvUtils.getTodayCoup(MMkvUtils.getUserInfo().getUid());
                        if(TextUtils.isEmpty(todayCoup)){
                            new XPopup.Builder(mContext).asCustom(new CouponMainPop(mContext, onReceiveListener)).toggle();
                        } else {
                            // The TypeToken keeps the generic List<CouponBean> type, so Gson
                            // builds CouponBean objects rather than maps.
                            Type type = new TypeToken<List<CouponBean>>() {}.getType(); // 指定集合对象属性
                            List<CouponBean> list = new Gson().fromJson(todayCoup, type);
                            CouponEveryDayShowActivity.ToActivity(mContext, list);
                        }
                    } else {
                        new XPopup.Builder(mContext).asCustom(new CouponMainPop(mContext, onReceiveListener)).toggle();
                    }

                } else {
                    new XPopup.Builder(mContext).asCustom(new CouponMainPop(mContext, onReceiveListener)).toggle();
                }
            }
        });

        // Whichever home fragment AppConfig.newindex chose gets an init callback. The callback
        // starts the coupon popup check when the fragment calls onInit.
        if(homeFragmeng != null){
            if(homeFragmeng instanceof HomeFragment){
                ((HomeFragment)homeFragmeng).setOnInitCallBack(new HomeFragment.OnInitCallBack() {
                    @Override
                    public void onInit() {
                        initTc();
                    }
                });
            } else if(homeFragmeng instanceof HomeFragment2){
                ((HomeFragment2)homeFragmeng).setOnInitCallBack(new HomeFragment2.OnInitCallBack() {
                    @Override
                    public void onInit() {
                        // Until the homeguide flag is set, the guide popup is shown first,
                        // anchored to the fragment's navigation RecyclerView. Its dismissal then
                        // runs initTc through xPopupCallback, so the coupon popup follows the
                        // guide instead of opening with it.
                        if(!MMkvUtils.decodeBool("homeguide")){
                            new XPopup.Builder(mActivity).setPopupCallback(xPopupCallback).asCustom(new HomeGuidePop(mActivity, ((HomeFragment2)homeFragmeng).navigationHelp.mRecyclerView)).show();
                        } else {
                            initTc();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume reads the "position" extra of the newest launch.
        setIntent(intent);
        getIntent().putExtras(intent);
    }

    /**
     * Handles the coupon popup's choice: go to login, or ask the server which accounts can receive
     * a card. That answer reaches the num 2 observer.
     */
    private CouponMainPop.OnReceiveListener onReceiveListener = new CouponMainPop.OnReceiveListener() {
        @Override
        public void onReceive(boolean isToLogin) {
            if(isToLogin){
                startActivity(LoginActivity.class);
            } else {
                //去查询可以领取卡券的账号
                mPersenter.myUsernum();
            }
        }
    };

    /**
     * Ends the whole process; it is reached from the forced-update path of the version observer.
     */
    public void AppExit() {
        try {
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        loadSuccess();
    }

    @Override
    public void loadData() {
        // Asks for version information; the num 1 observer registered in initView handles the
        // result.
        mPersenter.getVersion();
    }

    /**
     * 切换fragment
     *
     * @param mContent
     */
    private void changeTabFragment(Fragment mContent) {
        // Switching to the fragment already shown does nothing, so repeated taps on one tab start
        // no transaction.
        if (this.mContent != mContent) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment is added only once, and later switches show it again, so its views and
            // state are kept while it is hidden.
            if (!mContent.isAdded()) {    // 先判断是否被add过
                if (this.mContent != null) {
                    transaction.hide(this.mContent);        // 隐藏当前的fragment
                }
                transaction.add(R.id.frl_content, mContent).commitAllowingStateLoss();        // 隐藏当前的fragment，add下一个到Activity中
                // Running the transaction at once keeps isAdded() and the shown fragment in step
                // before the next switch. commitAllowingStateLoss lets the switch happen even
                // after the activity state has been saved, though such a switch is not kept on
                // restore.
                getSupportFragmentManager().executePendingTransactions();//立即执行
            } else {

                if (this.mContent != null) {
                    transaction.hide(this.mContent);        // 隐藏当前的fragment
                }
                transaction.show(mContent).commitAllowingStateLoss();        // 隐藏当前的fragment，显示下一个
                getSupportFragmentManager().executePendingTransactions();//立即执行
            }
            this.mContent = mContent;
        }
    }

    /**
     * 底部导航栏
     *
     * @param index
     */

    private void initFragment(int index) {
        // Index 2 is the task tab and index 3 the me tab; onClick maps tab buttons 3 and 4 to them
        // crosswise.
        switch (index) {
            case 0:
                if (homeFragmeng == null) {
                    if (AppConfig.newindex == 1) {
                        homeFragmeng = new HomeFragment2();
                    } else {
                        homeFragmeng = new HomeFragment();
                    }
                }
                changeTabFragment(homeFragmeng);
                break;
            case 1:
                if (gameFragment == null) {
                    gameFragment = new GameFragment2();
                }
                changeTabFragment(gameFragment);
                break;
            case 2:
                if (taskFragment == null) {
                    taskFragment = new TaskFragment2();
                }
                // The task tab needs a login. Without one, the login screen opens and mContent
                // stays on the previous tab, though the fragment object is still created.
                if (MMkvUtils.isLogin()) {
                    changeTabFragment(taskFragment);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                changeTabFragment(meFragment);
                break;
            case 4:
                if (appFragment == null) {
                    appFragment = new WanFragment();
                }
                changeTabFragment(appFragment);
                break;
        }
    }

    /**
     * 设置底部导航栏的颜色
     */
    private void initBottomTab() {
        // Sets each tab's normal and selected icons, then its text colors for both states.
        BottomTabHelp bottomTabHelp = new BottomTabHelp();

        bottomTabHelp.setDefaultBottomTabSelector(this, mTabMainPage1, R.mipmap.ic_main_1_normal,R.mipmap.ic_main_1_select);
        bottomTabHelp.setDefaultBottomTabSelector(this, mTabMainPage2, R.mipmap.ic_main_2_normal,R.mipmap.ic_main_2_select);
        bottomTabHelp.setDefaultBottomTabSelector(this, mTabMainPage5, R.mipmap.ic_main_5_normal,R.mipmap.ic_main_5_select);
        bottomTabHelp.setDefaultBottomTabSelector(this, mTabMainPage4, R.mipmap.ic_main_4_normal,R.mipmap.ic_main_4_select);
        bottomTabHelp.setDefaultBottomTabSelector(this, mTabMainPage3, R.mipmap.ic_main_3_normal,R.mipmap.ic_main_3_select);

        // 底部导航默认选中和未选中的字体颜色。
        int selectColor = getC(R.color.bottom_select_color);
        int normalColor = getC(R.color.bottom_normal_color);

        bottomTabHelp.setBottomTabColor(mTabMainPage1, normalColor, selectColor);
        bottomTabHelp.setBottomTabColor(mTabMainPage2, normalColor, selectColor);
        bottomTabHelp.setBottomTabColor(mTabMainPage5, normalColor, selectColor);
        bottomTabHelp.setBottomTabColor(mTabMainPage4, normalColor, selectColor);
        bottomTabHelp.setBottomTabColor(mTabMainPage3, normalColor, selectColor);
    }

    /**
     * 底部导航栏的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Button ids map to initFragment indexes as 1 to 0, 2 to 1, 3 to 3, 4 to 2 and 5 to 4.
        if (v.getId() == R.id.tab_main_page_1) {
            initFragment(0);

        } else if (v.getId() == R.id.tab_main_page_2) {
            initFragment(1);

        } else if (v.getId() == R.id.tab_main_page_3) {
            initFragment(3);

        } else if (v.getId() == R.id.tab_main_page_4) {
            initFragment(2);

        } else if (v.getId() == R.id.tab_main_page_5) {
            initFragment(4);

        }
    }


    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    /**
     * 监听返回键
     *
     * @param keyCode
     * @param event
     * @return true 处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //2次点击返回键退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press 1500 ms after the hint is within the 2000 ms interval and
            // finishes the activity. A press 2500 ms after shows the hint again and restarts the
            // interval.
            if ((System.currentTimeMillis() - exitTime) > BACK_OFF_INTERVAL_TIME) {//System.currentTimeMillis()无论何时调用，肯定大于2000
                ToastUtils.show("再按一次退出" + ResCompat.getString(R.string.app_name));
                exitTime = System.currentTimeMillis();
            } else {
                finishAfterTransition();
            }
            // Back is always consumed here, so the default back handling never runs for this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 回调数据到fragment中
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        传递的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the me tab; the other tab fragments do not get them from
        // here.
        if (meFragment != null)
            meFragment.onActivityResult(requestCode, resultCode, data);
    }

    //两次按返回键的间隔时间
    private final int BACK_OFF_INTERVAL_TIME = 2000;

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty "position" extra opens the task tab once. The extra is then overwritten with
        // an empty string so later resumes do not switch again.
        position = getIntent().getStringExtra("position");
        if (!TextUtils.isEmpty(position) && !mTabMainPage4.isChecked()) {
            mTabMainPage4.setChecked(true);
            initFragment(2);
            position = "";
            Intent intent = new Intent();
            intent.putExtra("position", "");
            getIntent().putExtras(intent);
        }

        // Re-syncs the radio buttons with the fragment actually shown. For example, tapping the
        // task tab while logged out checks its button but only opens the login screen.
        if (mContent == homeFragmeng) {
            ILog.d("homeFragmeng");
            mTabMainPage1.setChecked(true);
        } else if (mContent == gameFragment) {
            mTabMainPage2.setChecked(true);
            ILog.d("gameFragment");
        } else if (mContent == taskFragment) {
            ILog.d("taskFragment");
            mTabMainPage4.setChecked(true);
        } else if (mContent == meFragment) {
            mTabMainPage3.setChecked(true);
            ILog.d("meFragment");
        } else if (mContent == appFragment) {
            mTabMainPage5.setChecked(true);
            ILog.d("appFragment");
        }
    }

    private boolean isShowPop = true;

    private void initTc() {
        // The coupon popup check runs only when AppConfig.dakaitanchuang is 1.
        if(AppConfig.dakaitanchuang != 1){
            return;
        }
        // Users who are logged in with cardfuli equal to 1 get no popup here.
        if(MMkvUtils.isLogin() && MMkvUtils.getUserCenter() != null && MMkvUtils.getUserCenter().getCardfuli() == 1){

        } else {
            // Otherwise the popup shows when no show date is stored, or when the stored value
            // differs from today's date in yyyy-MM-dd form.
            String showCoup = MMkvUtils.getShowCoup();
            if(TextUtils.isEmpty(showCoup)){
                new XPopup.Builder(mContext).asCustom(new CouponMainPop(mContext, onReceiveListener)).toggle();
            } else {
                String today = TimeUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd");
                if(!showCoup.equals(today)){
                    new XPopup.Builder(mContext).asCustom(new CouponMainPop(mContext, onReceiveListener)).toggle();
                }
            }
        }
    }

    /**
     * Only onDismiss acts: when the home guide popup closes, the coupon popup check follows.
     */
    private XPopupCallback xPopupCallback = new XPopupCallback() {
        @Override
        public void onCreated(BasePopupView popupView) {

        }

        @Override
        public void beforeShow(BasePopupView popupView) {

        }

        @Override
        public void onShow(BasePopupView popupView) {

        }

        @Override
        public void onDismiss(BasePopupView popupView) {
            initTc();
        }

        @Override
        public boolean onBackPressed(BasePopupView popupView) {
            // Returning false leaves back-key handling to the popup's default behavior.
            return false;
        }

        @Override
        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

        }

        @Override
        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

        }

        @Override
        public void beforeDismiss(BasePopupView popupView) {

        }
    };
}
