/*
 * Backs the integral-to-coupon screen. Four requests post to the shared liveData with tags 1 to 4,
 * so one observer can tell them apart, and every error is posted as a BaseResult built from the
 * message under its request's tag. userCenter differs: it writes the reply into MMkvUtils and
 * posts nothing, so readers of that cache see the new data only after the reply arrives.
 * indexMore2 reads the stored "geners" string, so what it asks for depends on what was saved
 * earlier.
 */
package com.garrario.onegametrade.task.presenter;

import android.app.Activity;

import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分兑换优惠券. Results go to liveData tagged 1 coupon list, 2 the user's game accounts, 3
 * exchange, 4 recommended games; userCenter only caches the user center and posts nothing.
 */
public class IntegralToCouponPresenter extends BasePresenter {

    public IntegralToCouponPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 可兑换的优惠券 tag 1
     */
    public void couponList(int page) {
        Map<String, String> map = new HashMap<>();
        // The page goes out as a decimal string, so page 2 sends "2".
        map.put("page", String.valueOf(page));
        HttpModule.getInstance().couponList(map, new BaseResultObserver<BaseResult<List<CouponCenterBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponCenterBean>> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(1));
            }
        });
    }

    /**
     * 用户绑定的游戏账号 tag 2
     */
    public void myUsernum() {
        Map<String, String> map = new HashMap<>();
        // Both filters are fixed at "3", so this always asks for the same account type on the same
        // platform. MyUsernumPresenter.getData, by contrast, takes its type from the caller.
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> result) {
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(2));
            }
        });
    }

    /**
     * 兑换优惠券 tag 3
     */
    public void getCouponByintegral(String unid, String couponId) {
        Map<String, String> map = new HashMap<>();
        // Both values go into the map as given, with no checks here; a HashMap accepts a null
        // value.
        map.put("unid", unid);
        map.put("coupon_id", couponId);
        // The observer is typed with the raw BaseResult, so this reply declares no typed data
        // body.
        HttpModule.getInstance().getCouponByintegral(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
                liveData.setValue(result.setNum(3));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(3));
            }
        });
    }

    /**
     * 推荐游戏 tag 4
     */
    public void indexMore2() {
        Map<String, String> map = new HashMap<>();
        // When nothing is stored, decodeString returns "", so genreids is sent empty.
        map.put("genreids", MMkvUtils.getGeners());
        // Always page 1 with tuijian "1", so only the first page of recommendations is fetched.
        map.put("page", String.valueOf(1));
        map.put("tuijian", "1");
        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> result) {
                liveData.setValue(result.setNum(4));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(4));
            }
        });
    }

    /**
     * Caches the user center for the integral check; logged out it does nothing.
     */
    public void userCenter() {
        // isLogin is true only when a userInfo JSON is stored; without one, no request is made.
        if (!MMkvUtils.isLogin()) return;
        HttpModule.getInstance().userCenter(new HashMap<>(), new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> result) {
                // Only an ok reply replaces the cache; a failed reply leaves the previous value in
                // place.
                if (result.isOk()) {
                    MMkvUtils.saveUserCenter(result.getData());
                }
            }

            // Errors are dropped, so neither the cache nor liveData changes.
            @Override
            public void onErrorListener(String msg) {
            }
        });
    }
}
