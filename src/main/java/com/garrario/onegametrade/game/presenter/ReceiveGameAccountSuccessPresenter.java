/*
 * Claims the large coupon card after an account is received. It sends one request with the
 * account's unid, when one is given, and the value of MMkvUtils.getGeners() as genreids. The
 * success or failure is posted to the presenter's shared liveData with tag 2, so the screen's
 * observer can tell it apart from other results.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The received-account screen's calls: 2 claims the big coupon card for the account just received.
 */
public class ReceiveGameAccountSuccessPresenter extends BasePresenter {

    public ReceiveGameAccountSuccessPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 【领号成功】领取大额卡券
     */
    public void getPlatCouponCard(String unid) {
        // An empty or null unid leaves the key out of the request instead of sending an empty
        // value.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(unid)) {
            map.put("unid", unid);
        }
        // genreids is sent on every call, whatever unid holds.
        map.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().getPlatCouponCard(map, new BaseResultObserver<BaseResult<List<CouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponBean>> baseResult) {
                liveData.setValue(baseResult.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                // A failure becomes a BaseResult built from the error text and also tagged 2, so
                // the observer handles both outcomes in one branch.
                liveData.setValue(new BaseResult<>(error).setNum(2));
            }
        });
    }
}
