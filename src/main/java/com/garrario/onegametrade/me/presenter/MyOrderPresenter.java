/*
 * Fetches the user's orders for two screens that can share one observer. myOrder posts a page of
 * the list with tag 1, and orderinfo posts one full order with tag 2. Each result, failed or not,
 * carries its tag, so observers can tell the two apart.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyOrderBean;
import com.garrario.onegametrade.me.bean.OrderInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's orders: 1 the orders of one status (paged; an empty status means all), 2 one order
 * by payid.
 */
public class MyOrderPresenter extends BasePresenter {

    public MyOrderPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 【我的】我的订单
     */
    public void myOrder(int page, String status) {
        Map<String, String> map = new HashMap<>();
        // The page number goes as a decimal String, so 3 becomes "3".
        map.put("page", String.valueOf(page));
        // TextUtils.isEmpty catches both null and "", so either one leaves out the key.
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        HttpModule.getInstance().myorder(map, new BaseResultObserver<BaseResult<List<MyOrderBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyOrderBean>> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 【我的】订单详情
     */
    public void orderinfo(String payid) {
        Map<String, String> map = new HashMap<>();
        // A null or empty payid is left out, so the request then goes without one.
        if (!TextUtils.isEmpty(payid)) {
            map.put("payid", payid);
        }
        HttpModule.getInstance().orderinfo(map, new BaseResultObserver<BaseResult<OrderInfoBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<OrderInfoBean> baseResult) {
                // Tag 2 is what OrderRechargeDetailsActivity waits for; with any other tag, that
                // screen would never leave its loading state.
                liveData.setValue(baseResult.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(2));
            }
        });
    }
}
