/*
 * Places a recharge order by one of three payment routes, passing the map the screen filled
 * unchanged to the matching HttpModule call. Each route posts its reply, or a BaseResult wrapping
 * the error text, to the shared liveData with its own tag. One observer can then split the
 * outcomes by getNum().
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.AliPayBean;
import com.garrario.onegametrade.game.bean.WechatPayBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.Map;

/**
 * Recharges a 首充号 account with the form the screen fills: results are tagged 1 Alipay order,
 * 2 WeChat order, 3 wallet payment.
 */
public class RechargePresenter extends BasePresenter {

    public RechargePresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 支付宝下单
     */
    public void aliPay(Map<String, String> map) {
        // The map is sent as given and this presenter adds or checks nothing, so the caller must
        // fill every field the order needs.
        HttpModule.getInstance().aliPay(map, new BaseResultObserver<BaseResult<AliPayBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<AliPayBean> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 微信下单
     */
    public void wechatPay(Map<String, String> map) {
        HttpModule.getInstance().weChatPay(map, new BaseResultObserver<BaseResult<WechatPayBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<WechatPayBean> baseResult) {
                // Tag 2 on both paths keeps WeChat replies apart from Alipay replies posted to the
                // same liveData.
                liveData.setValue(baseResult.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(2));
            }
        });
    }

    /**
     * 余额支付
     */
    public void walletPay(Map<String, String> map) {
        // The wallet reply is a raw BaseResult with no typed data, so an observer of tag 3 can
        // rely only on isOk() and getMsg().
        HttpModule.getInstance().walletPay(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult baseResult) {
                liveData.setValue(baseResult.setNum(3));
            }

            @Override
            public void onErrorListener(String error) {
                // An error still carries tag 3, so a failed wallet payment reaches the same
                // observer branch as a successful one.
                liveData.setValue(new BaseResult<>(error).setNum(3));
            }
        });
    }
}
