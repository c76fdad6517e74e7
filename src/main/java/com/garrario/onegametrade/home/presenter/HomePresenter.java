/*
 * Issues the home page's requests through the HttpModule singleton, each with a fresh parameter
 * map, and posts every outcome to the one liveData inherited from BasePresenter. Success posts the
 * server's BaseResult, and failure posts a new BaseResult built from the error text. Both are
 * stamped with the same number by setNum, so the observer tells requests apart only by that
 * number. The requests are independent of each other, and no method here uses the number 5.
 */
package com.garrario.onegametrade.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.DcGameBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.home.bean.OrderMsgBean;
import com.garrario.onegametrade.home.bean.SelecthotBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home page, search and messages. Replies go to liveData tagged by request: 1 home data, 2 my
 * accounts, 3 coupon exchange, 4 recommended games, 6 hot games, 7 search, 8 messages.
 */
public class HomePresenter extends BasePresenter {

    public HomePresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 首页数据
     */
    public void getHomeData() {
        // Sent with an empty map, so the server gets no extra parameters.
        Map<String, String> map = new HashMap<>();
        HttpModule.getInstance().indexPage2103(map, new BaseResultObserver<BaseResult<HomeBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<HomeBean> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                // Failure goes out under the same tag as success, so a reply with num 1 may carry
                // only an error message and no HomeBean.
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 【我的】我的账号
     */
    public void myUsernum() {
        Map<String, String> map = new HashMap<>();
        // Both values are fixed; callers cannot change them.
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> result) {
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(2));
            }
        });
    }

    /**
     * 积分兑换优惠券
     */
    public void getCouponByintegral(String unid, String couponId) {
        Map<String, String> map = new HashMap<>();
        map.put("unid", unid);
        map.put("coupon_id", couponId);
        // A raw BaseResult: no typed payload is read from this reply.
        HttpModule.getInstance().getCouponByintegral(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
                // Tag 3 marks this as the exchange reply; unid and couponId are sent as given, and
                // a HashMap accepts null values.
                liveData.setValue(result.setNum(3));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult(error).setNum(3));
            }
        });
    }

    /**
     * 推荐福利号（没有账号时）
     */
    public void indexMore2() {
        Map<String, String> map = new HashMap<>();
        String geners = MMkvUtils.getGeners();
        // genreids is sent only when genres were saved through MMkvUtils; otherwise the request
        // carries only page and tuijian.
        if (!TextUtils.isEmpty(geners)) {
            map.put("genreids", geners);
        }
        // Always the first page, since the method takes no page argument.
        map.put("page", String.valueOf(1));
        map.put("tuijian", "1");
        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> result) {
                liveData.setValue(result.setNum(4));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(4));
            }
        });
    }

    /**
     * 热门搜索
     */
    public void selecthot() {
        Map<String, String> map = new HashMap<>();
        // Like getHomeData, this is sent with an empty map.
        HttpModule.getInstance().selecthot(map, new BaseResultObserver<BaseResult<List<SelecthotBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<SelecthotBean>> result) {
                liveData.setValue(result.setNum(6));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(6));
            }
        });
    }

    /**
     * 按游戏名搜索
     */
    public void search(String kw) {
        Map<String, String> map = new HashMap<>();
        // An empty or null keyword leaves kw out entirely, so the request goes without it rather
        // than with an empty value.
        if (!TextUtils.isEmpty(kw)) {
            map.put("kw", kw);
        }
        HttpModule.getInstance().search(map, new BaseResultObserver<BaseResult<List<DcGameBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<DcGameBean>> result) {
                liveData.setValue(result.setNum(7));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(7));
            }
        });
    }

    /**
     * 消息中心-客服消息
     */
    public void msgKefumsg() {
        Map<String, String> map = new HashMap<>();
        // Takes no parameters; the reply is a list of OrderMsgBean.
        HttpModule.getInstance().msgKefumsg(map, new BaseResultObserver<BaseResult<List<OrderMsgBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<OrderMsgBean>> result) {
                liveData.setValue(result.setNum(8));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(8));
            }
        });
    }
}
