/*
 * Presenters call the single HttpModule from getInstance. Each public method pairs one ApiService
 * method with an act string, lets params build the request map, and hands the resulting Observable
 * to request. request runs the call on an IO thread and delivers the parsed reply to the caller's
 * BaseResultObserver. The ApiService is built once, in the constructor, so the server address is
 * read only on the first successful getInstance call. No request state is kept between calls:
 * every call gets its own map and its own subscription.
 */
package com.garrario.onegametrade.http;

import android.text.TextUtils;

import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean;
import com.garrario.onegametrade.coupon.bean.CouponPlatBean;
import com.garrario.onegametrade.game.bean.AccountBean;
import com.garrario.onegametrade.game.bean.AliPayBean;
import com.garrario.onegametrade.game.bean.CardgetBean;
import com.garrario.onegametrade.game.bean.DcGameBean;
import com.garrario.onegametrade.game.bean.GameAccountBean;
import com.garrario.onegametrade.game.bean.GameContainerBean;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GameKjBean;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.game.bean.GameScBean;
import com.garrario.onegametrade.game.bean.GameZkBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.game.bean.ScBean;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.game.bean.WechatPayBean;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.home.bean.OrderMsgBean;
import com.garrario.onegametrade.home.bean.SelecthotBean;
import com.garrario.onegametrade.main.bean.AppInitBean;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyOrderBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.OrderInfoBean;
import com.garrario.onegametrade.me.bean.UserCardBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.me.bean.UserInfo;
import com.garrario.onegametrade.task.bean.IntegralDetaileBean;
import com.garrario.onegametrade.task.bean.SiginBean;
import com.garrario.onegametrade.task.bean.TaskBean;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends the presenters' requests through ApiService. Every call posts to the same path, so each
 * request carries the field act, the name of the call, and the signed-in user's uid and token.
 * Replies arrive on the main thread. The server's address is the string resource server_url,
 * or the system property server_url when it is set.
 */
public class HttpModule {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static HttpModule instance;
    /**
     * Retrofit proxy for ApiService; every wrapper below goes through it, and it does not change
     * after construction.
     */
    private final ApiService api;

    private HttpModule() {
        // The system property wins over the resource. TextUtils.isEmpty treats both null and an
        // empty string as unset, so either falls back to server_url in resources.
        String baseUrl = System.getProperty("server_url");
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ResCompat.getString(R.string.server_url);
        }
        // Gson turns each reply body into the BaseResult type of the ApiService method, and the
        // RxJava2 adapter lets those methods return Observable. Retrofit throws here when the
        // address is not a valid http or https URL or its path does not end in '/'. The exception
        // leaves instance null, so the next getInstance call tries again.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized keeps two threads that call this at the same time from building two instances.
     */
    public static synchronized HttpModule getInstance() {
        if (instance == null) {
            instance = new HttpModule();
        }
        return instance;
    }

    /**
     * Builds the body of one request: a copy of the caller's map plus act, uid and token. For a
     * signed-out user, map {page=2} and act myorder, the result is {page=2, act=myorder, uid=,
     * token=}.
     */
    private Map<String, String> params(Map<String, String> map, String act) {
        // Copying leaves the caller's map untouched, so the same map can be reused for a next page
        // or a retry.
        Map<String, String> params = new HashMap<>(map);
        // act, uid and token are put after the copy, so entries with those keys in the caller's
        // map are overwritten.
        params.put("act", act);
        // The user is read on every call, so a sign-in or sign-out takes effect on the next
        // request without rebuilding anything.
        UserInfo user = MMkvUtils.getUserInfo();
        // A missing user or a null field is sent as an empty string rather than left out, so both
        // keys are present in every request.
        params.put("uid", user == null || user.getUid() == null ? "" : user.getUid());
        params.put("token", user == null || user.getToken() == null ? "" : user.getToken());
        return params;
    }

    /**
     * The observer's type must match the Observable's item type, so each wrapper's reply class is
     * checked at compile time against its ApiService method.
     */
    private <T> void request(Observable<T> observable, BaseResultObserver<T> observer) {
        // subscribeOn moves the network call and parsing off the calling thread. observeOn brings
        // onNext and onError back to the main thread, where the observer may touch views. A
        // transport or parse failure reaches the observer's onError and so its onErrorListener.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * aliPay and weChatPay each return a bean for their payment channel, while walletPay returns a
     * raw BaseResult.
     */
    public void aliPay(Map<String, String> map, BaseResultObserver<BaseResult<AliPayBean>> observer) {
        request(api.aliPay(params(map, "aliPay")), observer);
    }

    /**
     * certification and communityTaskReward share ApiService.mapRequest; only act tells the server
     * which call it is, and the reply is a raw BaseResult.
     */
    public void certification(Map<String, String> map, BaseResultObserver<BaseResult> observer) {
        request(api.mapRequest(params(map, "certification")), observer);
    }

    /**
     * For list replies, BaseResult.hasData is false for an empty list as well as for missing data,
     * so observers can treat both alike.
     */
    public void communityIntegralBalance(Map<String, String> map, BaseResultObserver<BaseResult<List<IntegralDetaileBean>>> observer) {
        request(api.communityIntegralBalance(params(map, "communityIntegralBalance")), observer);
    }

    public void communityNewbieTasklist(Map<String, String> map, BaseResultObserver<BaseResult<List<TaskBean>>> observer) {
        request(api.communityNewbieTasklist(params(map, "communityNewbieTasklist")), observer);
    }

    public void communitySign(Map<String, String> map, BaseResultObserver<BaseResult<SiginBean>> observer) {
        request(api.communitySign(params(map, "communitySign")), observer);
    }

    public void communityTaskReward(Map<String, String> map, BaseResultObserver<BaseResult> observer) {
        request(api.mapRequest(params(map, "communityTaskReward")), observer);
    }

    public void conponcenter(Map<String, String> map, BaseResultObserver<BaseResult<CouponCenterTypeBean>> observer) {
        request(api.conponcenter(params(map, "conponcenter")), observer);
    }

    /**
     * A raw BaseResult gives Gson no type for data, so data, if present, arrives as Gson's generic
     * maps and lists rather than as a bean.
     */
    public void conponwarn(Map<String, String> map, BaseResultObserver<BaseResult> observer) {
        request(api.conponwarn(params(map, "conponwarn")), observer);
    }

    public void couponList(Map<String, String> map, BaseResultObserver<BaseResult<List<CouponCenterBean>>> observer) {
        request(api.couponList(params(map, "couponList")), observer);
    }

    public void dcGameLike(Map<String, String> map, BaseResultObserver<BaseResult<List<GameDetailsBean.ListDTO>>> observer) {
        request(api.dcGameLike(params(map, "dcGameLike")), observer);
    }

    /**
     * dcGamelist, dcGamelist2 and dcGamelist3 differ only in act and reply bean, so each numbered
     * variant is a separate server call.
     */
    public void dcGamelist(Map<String, String> map, BaseResultObserver<BaseResult<List<GameListForGenerBean>>> observer) {
        request(api.dcGamelist(params(map, "dcGamelist")), observer);
    }

    public void dcGamelist2(Map<String, String> map, BaseResultObserver<BaseResult<List<GameAccountBean>>> observer) {
        request(api.dcGamelist2(params(map, "dcGamelist2")), observer);
    }

    public void dcGamelist3(Map<String, String> map, BaseResultObserver<BaseResult<List<ScBean>>> observer) {
        request(api.dcGamelist3(params(map, "dcGamelist3")), observer);
    }

    public void gameContainer(Map<String, String> map, BaseResultObserver<BaseResult<GameContainerBean>> observer) {
        request(api.gameContainer(params(map, "gameContainer")), observer);
    }

    public void gameinfo(Map<String, String> map, BaseResultObserver<BaseResult<GameDetailsBean>> observer) {
        request(api.gameinfo(params(map, "gameinfo")), observer);
    }

    public void genre(Map<String, String> map, BaseResultObserver<BaseResult<List<GenerBean>>> observer) {
        request(api.genre(params(map, "genre")), observer);
    }

    /**
     * The public name is getCard, but act and the ApiService method use the lowercase getcard; the
     * act string is what the server sees.
     */
    public void getCard(Map<String, String> map, BaseResultObserver<BaseResult<CardgetBean>> observer) {
        request(api.getcard(params(map, "getcard")), observer);
    }

    public void getcardyj(Map<String, String> map, BaseResultObserver<BaseResult> observer) {
        request(api.getcardyj(params(map, "getcardyj")), observer);
    }

    public void getCouponByintegral(Map<String, String> map, BaseResultObserver<BaseResult> observer) {
        request(api.getCouponByintegral(params(map, "getCouponByintegral")), observer);
    }

    public void getPlatCoupon(Map<String, String> map, BaseResultObserver<BaseResult> observer) {
        request(api.getPlatCoupon(params(map, "getPlatCoupon")), observer);
    }

    public void getPlatCouponCard(Map<String, String> map, BaseResultObserver<BaseResult<List<CouponBean>>> observer) {
        request(api.getPlatCouponCard(params(map, "getPlatCouponCard")), observer);
    }

    public void getPlatCouponList(Map<String, String> map, BaseResultObserver<BaseResult<List<PlatCouponBean>>> observer) {
        request(api.getPlatCouponList(params(map, "getPlatCouponList")), observer);
    }

    public void getVersion(Map<String, String> map, BaseResultObserver<BaseResult<VersionVo>> observer) {
        request(api.getVersion(params(map, "getVersion")), observer);
    }

    /**
     * Like the dcGamelist variants, the four indexMore calls differ only in act and reply bean.
     */
    public void indexMore(Map<String, String> map, BaseResultObserver<BaseResult<List<GameKjBean>>> observer) {
        request(api.indexMore(params(map, "indexMore")), observer);
    }

    public void indexMore2(Map<String, String> map, BaseResultObserver<BaseResult<List<GameFlBean>>> observer) {
        request(api.indexMore2(params(map, "indexMore2")), observer);
    }

    public void indexMore3(Map<String, String> map, BaseResultObserver<BaseResult<List<GameScBean>>> observer) {
        request(api.indexMore3(params(map, "indexMore3")), observer);
    }

    public void indexMore4(Map<String, String> map, BaseResultObserver<BaseResult<List<GameZkBean>>> observer) {
        request(api.indexMore4(params(map, "indexMore4")), observer);
    }

    public void indexPage2103(Map<String, String> map, BaseResultObserver<BaseResult<HomeBean>> observer) {
        request(api.indexPage2103(params(map, "indexPage2103")), observer);
    }

    public void init(Map<String, String> map, BaseResultObserver<BaseResult<AppInitBean>> observer) {
        request(api.init(params(map, "init")), observer);
    }

    /**
     * LoginActivity saves the UserInfo from this reply through MMkvUtils, and params then reads
     * its uid and token on later calls.
     */
    public void login(Map<String, String> map, BaseResultObserver<BaseResult<UserInfo>> observer) {
        request(api.login(params(map, "login")), observer);
    }

    public void msgKefumsg(Map<String, String> map, BaseResultObserver<BaseResult<List<OrderMsgBean>>> observer) {
        request(api.msgKefumsg(params(map, "msgKefumsg")), observer);
    }

    public void myorder(Map<String, String> map, BaseResultObserver<BaseResult<List<MyOrderBean>>> observer) {
        request(api.myorder(params(map, "myorder")), observer);
    }

    public void myUsernum(Map<String, String> map, BaseResultObserver<BaseResult<List<MyUsernumBean>>> observer) {
        request(api.myUsernum(params(map, "myUsernum")), observer);
    }

    /**
     * One-key login goes to ApiService.mobLogin with act mobLogin and yields the same UserInfo
     * reply as login.
     */
    public void onekeyLogin(Map<String, String> map, BaseResultObserver<BaseResult<UserInfo>> observer) {
        request(api.mobLogin(params(map, "mobLogin")), observer);
    }

    public void orderinfo(Map<String, String> map, BaseResultObserver<BaseResult<OrderInfoBean>> observer) {
        request(api.orderinfo(params(map, "orderinfo")), observer);
    }

    public void platUsernameCheck(Map<String, String> map, BaseResultObserver<BaseResult<VerifyAccountBean>> observer) {
        request(api.platUsernameCheck(params(map, "platUsernameCheck")), observer);
    }

    public void search(Map<String, String> map, BaseResultObserver<BaseResult<List<DcGameBean>>> observer) {
        request(api.search(params(map, "search")), observer);
    }

    public void selectCouponPlat(Map<String, String> map, BaseResultObserver<BaseResult<List<CouponPlatBean>>> observer) {
        request(api.selectCouponPlat(params(map, "selectCouponPlat")), observer);
    }

    public void selecthot(Map<String, String> map, BaseResultObserver<BaseResult<List<SelecthotBean>>> observer) {
        request(api.selecthot(params(map, "selecthot")), observer);
    }

    public void setCouponMsg(Map<String, String> map, BaseResultObserver<BaseResult> observer) {
        request(api.setCouponMsg(params(map, "setCouponMsg")), observer);
    }

    public void userCard(Map<String, String> map, BaseResultObserver<BaseResult<List<UserCardBean>>> observer) {
        request(api.userCard(params(map, "userCard")), observer);
    }

    public void userCenter(Map<String, String> map, BaseResultObserver<BaseResult<UserCenter>> observer) {
        request(api.userCenter(params(map, "userCenter")), observer);
    }

    public void userCoupon(Map<String, String> map, BaseResultObserver<BaseResult<List<CouponBean>>> observer) {
        request(api.userCoupon(params(map, "userCoupon")), observer);
    }

    public void usernumget(Map<String, String> map, BaseResultObserver<BaseResult<AccountBean>> observer) {
        request(api.usernumget(params(map, "usernumget")), observer);
    }

    public void walletPay(Map<String, String> map, BaseResultObserver<BaseResult> observer) {
        request(api.walletPay(params(map, "walletPay")), observer);
    }

    public void weChatPay(Map<String, String> map, BaseResultObserver<BaseResult<WechatPayBean>> observer) {
        request(api.weChatPay(params(map, "weChatPay")), observer);
    }
}
