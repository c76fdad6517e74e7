/*
 * Sends three requests through HttpModule and reports each outcome on the liveData inherited from
 * BasePresenter. Every result is posted as a BaseResult tagged with setNum, so one observer can
 * tell which request finished. Tag 1 is the game's coupon list, 2 the user's accounts and 3 a
 * coupon claim. A failure carries only its error text, wrapped in a new BaseResult with the same
 * tag. These tags belong to this presenter only; GameDetailsPresenter uses other numbers for the
 * same requests.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyUsernumBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCouponPresenter extends BasePresenter {

    public GameCouponPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 【游戏详情】获取优惠券
     */
    public void getPlatCouponList(String cid){
        // cid is put without a check, so a null or empty id is sent as given.
        Map<String,String> map = new HashMap<>();
        map.put("cid",cid);
        HttpModule.getInstance().getPlatCouponList(map,new BaseResultObserver<BaseResult<List<PlatCouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<PlatCouponBean>> baseResult) {
                // The value returned by setNum is what gets posted, so the tag travels with the
                // server result.
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 【我的】我的账号
     */
    public void myUsernum(){
        Map<String,String> map = new HashMap<>();
        // Both filters are fixed at 3 and the method takes no arguments, so every call asks for
        // the same list.
        map.put("type","3");
        map.put("plat_id","3");
        HttpModule.getInstance().myUsernum(map,new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> baseResult) {
                liveData.setValue(baseResult.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(2));
            }
        });
    }

    /**
     * 【优惠券】领取平台优惠券
     */
    public void getPlatCoupon(String id,String unid){
        Map<String,String> map = new HashMap<>();
        map.put("coupon_id",id);
        map.put("unid",unid);
        // Uses a raw BaseResult because the claim's payload is not typed. The observer recognises
        // the outcome by tag 3 alone.
        HttpModule.getInstance().getPlatCoupon(map,new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult stringBaseResult) {
                liveData.setValue(stringBaseResult.setNum(3));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(3));
            }
        });
    }
}
