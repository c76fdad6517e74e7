/*
 * Declares the app's remote calls as a Retrofit service. Each method becomes an HTTP request at
 * runtime, and all but one are form-encoded POSTs to the same path, with every form field taken
 * from the caller's map. Because the path, encoding and argument shape are identical across those
 * methods, the map contents are the only part of the request a caller can change. The declared
 * result type only tells the converter how to read the reply. Each call returns an RxJava
 * Observable of a BaseResult wrapper typed per method, so subscribing runs the request and
 * delivers either the parsed reply or an error. The single GET method takes its whole address from
 * the caller.
 */
package com.garrario.onegametrade.http;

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
import com.garrario.onegametrade.main.bean.AuthLoginBean;
import com.garrario.onegametrade.main.bean.InitBean;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.GoldBean;
import com.garrario.onegametrade.me.bean.MyOrderBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.OrderInfoBean;
import com.garrario.onegametrade.me.bean.UserCardBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.me.bean.UserInfo;
import com.garrario.onegametrade.task.bean.IntegralDetaileBean;
import com.garrario.onegametrade.task.bean.SiginBean;
import com.garrario.onegametrade.task.bean.TaskBean;
import com.garrario.onegametrade.utils.down.dialog.bean.VersionData;
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation from these annotations, so a method's name never reaches the
 * request. Two methods with the same annotations and parameter send identical requests for
 * identical maps and differ only in how the reply is parsed.
 */
public interface ApiService {

    /**
     * Shared path for every POST here. The leading slash makes Retrofit resolve it against the
     * host root of the base URL, discarding any path the base URL carries; without the slash it
     * would be appended to the base URL's path instead. As an interface field it is implicitly
     * public static final, which is what lets the annotations use it as a constant.
     */
    String Marketappv2 = "/index.php/APP";

    /**
     * 用户首次进入查询
     *
     * @param parms
     * @return
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<AppInitBean>> init(@FieldMap Map<String, String> parms);

    /**
     * 用户首次进入查询
     *
     * @param parms
     * @return
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<InitBean>> marketInit(@FieldMap Map<String, String> parms);

    /**
     * 热门标签
     *
     * @param parms
     * @return
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GenerBean>>> genre(@FieldMap Map<String, String> parms);

    /**
     * 热门标签游戏快捷
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<DcGameBean>>> search(@FieldMap Map<String, String> parms);

    /**
     * dcGamelist, dcGamelist2 and dcGamelist3 post to the same address and differ only in the
     * element type the reply list is parsed into: GameListForGenerBean, GameAccountBean and
     * ScBean. The caller must pick the method whose type matches the reply its map asks for,
     * because the reply is only read correctly when the chosen type fits its shape.
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameListForGenerBean>>> dcGamelist(@FieldMap Map<String, String> parms);

    /**
     * 点击标签获取列表
     *
     * @param parms
     * @return
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameAccountBean>>> dcGamelist2(@FieldMap Map<String, String> parms);

    /**
     * 点击标签获取列表
     *
     * @param parms
     * @return
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<ScBean>>> dcGamelist3(@FieldMap Map<String, String> parms);

    /**
     * 详情页右侧游戏推荐
     *
     * @param parms
     * @return
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameDetailsBean.ListDTO>>> dcGameLike(@FieldMap Map<String, String> parms);

    /**********************************公共接口*******************************/

    /**
     * 注册
     *
     * @param parms
     * @return
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<UserInfo>> mobileRegister(@FieldMap Map<String, String> parms);

    /**
     * 登陆
     *
     * @param parms
     * @return
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<UserInfo>> login(@FieldMap Map<String, String> parms);

    /**
     * Same path, encoding and result type as login and mobileRegister, so the server can tell
     * these three apart only by the fields the caller puts in the map. All three parse their reply
     * into a UserInfo.
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<UserInfo>> mobLogin(@FieldMap Map<String, String> parms);

    /**
     * Declared with the raw BaseResult type, so no bean class is given for the reply's payload. It
     * suits calls whose callers need only what BaseResult itself holds.
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> mapRequest(@FieldMap Map<String, String> parms);


    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<SelecthotBean>>> selecthot(@FieldMap Map<String, String> parms);

    /**
     * 首页快选-详情
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameKjBean>>> indexMore(@FieldMap Map<String, String> parms);

    /**
     * 首页最新分类-查看全部
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameFlBean>>> indexMore2(@FieldMap Map<String, String> parms);

    /**
     * 首页热门藏号
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameScBean>>> indexMore3(@FieldMap Map<String, String> parms);

    /**
     * 首页最新折扣
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameZkBean>>> indexMore4(@FieldMap Map<String, String> parms);


    /**
     * 获取游戏详情
     *
     * @param parms
     * @return
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<GameDetailsBean>> gameinfo(@FieldMap Map<String, String> parms);

    /**
     * Reads a list of MyUsernumBean. The FieldMap is not marked as already encoded, so Retrofit
     * URL-encodes each key and value and callers pass plain text.
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<MyUsernumBean>>> myUsernum(@FieldMap Map<String, String> parms);

    /**
     * 游戏容器类型游戏
     *
     * @param parms
     * @return
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<GameContainerBean>> gameContainer(@FieldMap Map<String, String> parms);

    /**
     * 获取首页数据
     *
     * @param parms
     * @return
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<HomeBean>> indexPage2103(@FieldMap Map<String, String> parms);

    /**
     * 消息中心-客服消息
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<OrderMsgBean>>> msgKefumsg(@FieldMap Map<String, String> parms);

    /**
     * 市场版本号获取
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<VersionVo>> getVersion(@FieldMap Map<String, String> parms);

    /**
     * 点击领取卡券
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<CardgetBean>> getcard(@FieldMap Map<String, String> parms);

    /**
     * 一元账号快捷接口
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<AccountBean>> usernumget(@FieldMap Map<String, String> parms);

    /**
     * 装备有优惠券
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> getcardyj(@FieldMap Map<String, String> parms);

    /**
     * 领取平台优惠券
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> getPlatCoupon(@FieldMap Map<String, String> parms);

    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> getCouponByintegral(@FieldMap Map<String, String> parms);

    /**
     * 设置优惠券
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> setCouponMsg(@FieldMap Map<String, String> parms);

    /**
     * 查询平台可使用优惠券 只能用于下单
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<PlatCouponBean>>> getPlatCouponList(@FieldMap Map<String, String> parms);

    /**
     * 订单消息接口
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> conponwarn(@FieldMap Map<String, String> parms);

    /**
     * 根据平台查询优惠券
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<CouponCenterTypeBean>> conponcenter(@FieldMap Map<String, String> parms);

    /**
     * 根据平台查询优惠券
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<CouponCenterBean>>> couponList(@FieldMap Map<String, String> parms);

    /**
     * 根据金额查询优惠券 下单时选择代金券用
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<CouponPlatBean>>> selectCouponPlat(@FieldMap Map<String, String> parms);

    /**
     * 获取优惠券
     */

    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<CouponBean>>> getPlatCouponCard(@FieldMap Map<String, String> parms);

    /**
     * 用户优惠券
     */

    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<CouponBean>>> userCoupon(@FieldMap Map<String, String> parms);

    /**
     * 获取积分变更记录
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<IntegralDetaileBean>>> communityIntegralBalance(@FieldMap Map<String, String> parms);

    /**
     * 获取每日任务列表
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<TaskBean>>> communityNewbieTasklist(@FieldMap Map<String, String> parms);

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<SiginBean>> communitySign(@FieldMap Map<String, String> parms);

    /**
     * 创建支付宝订单
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<AliPayBean>> aliPay(@FieldMap Map<String, String> parms);


    /**
     * 创建微信订单
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<WechatPayBean>> weChatPay(@FieldMap Map<String, String> parms);

    /**
     * 钱包支付
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> walletPay(@FieldMap Map<String, String> parms);

    /**
     * 平台充值记录
     */

    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GoldBean>>> goldRecord(@FieldMap Map<String, String> parms);

    /**
     * 订单信息
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<OrderInfoBean>> orderinfo(@FieldMap Map<String, String> parms);

    /**
     * 平台游戏账号查询 判断登录是否过期 过期后切换登录
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<VerifyAccountBean>> platUsernameCheck(@FieldMap Map<String, String> parms);

    /**
     * 点击展示个人信息
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<UserCenter>> userCenter(@FieldMap Map<String, String> parms);

    /**
     * 获取子账号绑定卡密
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<UserCardBean>>> userCard(@FieldMap Map<String, String> parms);

    /**
     * 查询我的订单
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<MyOrderBean>>> myorder(@FieldMap Map<String, String> parms);

    /******************抖音自动登陆******************/

    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<AuthLoginBean>> autoLogin(@FieldMap Map<String, String> parms);

    @GET
    Observable<BaseResult<VersionData>> upApp(@Url String url);


}
