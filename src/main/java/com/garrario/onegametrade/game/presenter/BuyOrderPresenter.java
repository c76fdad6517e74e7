/*
 * Sends a payment request for one offer through HttpModule and posts each reply, success or
 * failure, to the liveData inherited from BasePresenter. The three pay methods build the same
 * parameters and differ only in endpoint, reply type and the tag set with setNum, so an observer
 * reads the tag to know which call answered.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.AliPayBean;
import com.garrario.onegametrade.game.bean.WechatPayBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays for a 首充号 listing (scid): results are tagged 1 Alipay order, 2 WeChat order, 3 wallet
 * payment.
 */
public class BuyOrderPresenter extends BasePresenter {

    public BuyOrderPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * Builds the request body shared by all three pay calls; remark is left out when null or
     * empty, while scid and paytype are always put, even when null.
     */
    private Map<String, String> params(String scid, String paytype, String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("scid", scid);
        map.put("paytype", paytype);
        if (!TextUtils.isEmpty(remark)) {
            map.put("remark", remark);
        }
        return map;
    }

    /**
     * 支付宝下单
     */
    public void aliPay(String scid, String paytype, String remark) {
        HttpModule.getInstance().aliPay(params(scid, paytype, remark), new BaseResultObserver<BaseResult<AliPayBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<AliPayBean> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                // On failure a BaseResult carrying only the error text is posted under the same
                // tag, so the observer sees one value per request whichever way it ends.
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 微信下单
     */
    public void wechatPay(String scid, String paytype, String remark) {
        HttpModule.getInstance().weChatPay(params(scid, paytype, remark), new BaseResultObserver<BaseResult<WechatPayBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<WechatPayBean> baseResult) {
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
    public void walletPay(String scid, String paytype, String remark) {
        // The reply is read as a raw BaseResult with no typed payload, so an observer should not
        // expect typed data under tag 3.
        HttpModule.getInstance().walletPay(params(scid, paytype, remark), new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult baseResult) {
                liveData.setValue(baseResult.setNum(3));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(3));
            }
        });
    }
}
