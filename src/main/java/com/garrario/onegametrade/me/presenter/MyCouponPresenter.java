/*
 * Loads the user's coupons a page at a time into the shared liveData, and reports copied coupon
 * codes to the server without telling any screen the outcome. userCoupon sends page and type as
 * decimal Strings, so page 2 of used coupons becomes page "2", type "1".
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.CouponBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's coupons of one type (0 unused, 1 used, 2 expired), paged, tagged 1. Recording a
 * copied code posts nothing: the coupon list's observer reads every post.
 */
public class MyCouponPresenter extends BasePresenter {

    public MyCouponPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 【我的】我的优惠券
     */
    public void userCoupon(int page, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(type));
        // Success and failure both post tag 1, so the list observer gets one kind of result
        // whether or not the request worked.
        HttpModule.getInstance().userCoupon(map, new BaseResultObserver<BaseResult<List<CouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponBean>> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 【优惠券】记录复制的券码
     */
    public void setCouponMsg(String code, String couponId) {
        Map<String, String> map = new HashMap<>();
        // Null or empty values are left out, so the request carries only the keys that have a
        // value.
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        if (!TextUtils.isEmpty(couponId)) {
            map.put("coupon_id", couponId);
        }
        // Both callbacks are empty, so the reply is dropped and nothing is retried.
        HttpModule.getInstance().setCouponMsg(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult baseResult) {
            }

            @Override
            public void onErrorListener(String error) {
            }
        });
    }
}
