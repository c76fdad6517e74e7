/*
 * Issues the game detail screen's server requests through HttpModule and posts each outcome to the
 * inherited liveData. All requests share that one liveData, so each method tags its BaseResult
 * with a fixed number from 1 to 11 via setNum. The observer must branch on that number to know
 * which request answered. getPlatCouponCard and indexMore2 read genreids from MMkvUtils at call
 * time. A failure is wrapped as a new BaseResult holding only the error string, with the same tag
 * as the success.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.AccountBean;
import com.garrario.onegametrade.game.bean.CardgetBean;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏详情
 */
public class GameDetailsPresenter extends BasePresenter {

    public GameDetailsPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 游戏详情
     */
    public void gameinfo(String unid, String cid,String scid) {
        // Only non-empty ids are sent. For example, unid null, cid "12" and scid "" give a map
        // holding just cid=12.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(unid)) {
            map.put("unid", unid);
        }
        if (!TextUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }
        if (!TextUtils.isEmpty(scid)) {
            map.put("scid", scid);
        }
        // When all three ids are empty no request is made and nothing is posted, so an observer
        // waiting for tag 1 receives no value.
        if (map.size() == 0) {
            return;
        }
        HttpModule.getInstance().gameinfo(map, new BaseResultObserver<BaseResult<GameDetailsBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<GameDetailsBean> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 卡号
     */
    public void getCard(String cardid,String unid,String cid) {
        Map<String, String> map = new HashMap<>();
        // cardid and cid are put unchecked, so null or empty values are sent as given. Only unid
        // is optional.
        map.put("cardid",cardid);
        map.put("cid", cid);
        if (!TextUtils.isEmpty(unid)) {
            map.put("unid", unid);
        }
        HttpModule.getInstance().getCard(map, new BaseResultObserver<BaseResult<CardgetBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<CardgetBean> baseResult) {
                liveData.setValue(baseResult.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(2));
            }
        });
    }

    /**
     * 领取账号
     */
    public void usernumget(String unid, String cid) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(unid)) {
            map.put("unid", unid);
        }
        if (!TextUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }
        // This is the same early return as in gameinfo: with neither id there is no request and no
        // tag-3 result.
        if (map.size() == 0) {
            return;
        }
        HttpModule.getInstance().usernumget(map, new BaseResultObserver<BaseResult<AccountBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<AccountBean> baseResult) {
                liveData.setValue(baseResult.setNum(3));
            }

            @Override
            public void onErrorListener(String error) {
                // The claim's observers branch on the state, so an error carries one ("err").
                liveData.setValue(new BaseResult<>(error).setState("err").setNum(3));
            }
        });
    }

    /**
     * 【我的】优惠券
     */
    public void getPlatCouponCard(String unid){
        Map<String,String> map = new HashMap<>();
        map.put("unid",unid);
        // genreids is read from MMkvUtils when the call is made, so a later change there affects
        // only later calls.
        map.put("genreids",MMkvUtils.getGeners());
        HttpModule.getInstance().getPlatCouponCard(map,new BaseResultObserver<BaseResult<List<CouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponBean>> baseResult) {
                liveData.setValue(baseResult.setNum(4));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(4));
            }
        });
    }

    /**
     * 【游戏详情】获取优惠券
     */
    public void getPlatCouponList(String cid){
        Map<String,String> map = new HashMap<>();
        map.put("cid",cid);
        // This is the same request as GameCouponPresenter.getPlatCouponList, but it is tagged 5
        // here. Observers of this presenter must therefore match on 5, not 1.
        HttpModule.getInstance().getPlatCouponList(map,new BaseResultObserver<BaseResult<List<PlatCouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<PlatCouponBean>> baseResult) {
                liveData.setValue(baseResult.setNum(5));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(5));
            }
        });
    }

    /**
     * 【我的】我的账号
     */
    public void myUsernum(){
        Map<String,String> map = new HashMap<>();
        // The filters are fixed. myUsernum2 and myUsernum3 send this identical request and differ
        // only in their tags (10 and 11), so the observer can tell which of the three methods
        // triggered a response.
        map.put("type","3");
        map.put("plat_id","3");
        HttpModule.getInstance().myUsernum(map,new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> baseResult) {
                liveData.setValue(baseResult.setNum(6));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(6));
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
        // Uses a raw BaseResult because the claim response has no typed payload. It is posted as
        // is with tag 7.
        HttpModule.getInstance().getPlatCoupon(map,new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult stringBaseResult) {
                liveData.setValue(stringBaseResult.setNum(7));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(7));
            }
        });
    }

    /**
     *推荐列表
     */
    public void indexMore2(){
        Map<String, String> map = new HashMap<>();
        // Both this request and getPlatCouponCard take genreids from the same MMkvUtils value.
        map.put("genreids",MMkvUtils.getGeners());
        // Always asks for page 1 with tuijian set to 1. The method takes no page argument, so only
        // the first page is requested from here.
        map.put("page",String.valueOf(1));
        map.put("tuijian","1");
        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> baseResult) {
                liveData.setValue(baseResult.setNum(8));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(8));
            }
        });
    }

    /**
     * 【获取卡带】
     */
    public void getcardyj(String unid, String gameId){
        Map<String, String> map = new HashMap<>();
        // The gameId argument is sent under the key cid. unid is added only when it is non-empty.
        map.put("cid",gameId);
        if (!TextUtils.isEmpty(unid)) {
            map.put("unid", unid);
        }
        // Uses an untyped BaseResult, as in getPlatCoupon. Success and failure both reach the
        // observer with tag 9.
        HttpModule.getInstance().getcardyj(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult baseResult) {
                liveData.setValue(baseResult.setNum(9));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(9));
            }
        });
    }

    /**
     * 【我的】我的账号
     */
    public void myUsernum2(){
        // Sends the same request with the same fixed filters as myUsernum; only tag 10 differs.
        Map<String,String> map = new HashMap<>();
        map.put("type","3");
        map.put("plat_id","3");
        HttpModule.getInstance().myUsernum(map,new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> baseResult) {
                liveData.setValue(baseResult.setNum(10));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(10));
            }
        });
    }

    /**
     * 【我的】我的账号
     */
    public void myUsernum3(){
        // Sends the same request with the same fixed filters as myUsernum; only tag 11 differs.
        Map<String,String> map = new HashMap<>();
        map.put("type","3");
        map.put("plat_id","3");
        HttpModule.getInstance().myUsernum(map,new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> baseResult) {
                liveData.setValue(baseResult.setNum(11));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(11));
            }
        });
    }
}
