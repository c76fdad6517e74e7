/*
 * Sends four independent requests through the HttpModule singleton and posts each outcome, success
 * or error, to the one liveData inherited from BasePresenter. Because all four share that single
 * stream, each result is tagged with setNum before posting, and an observer tells the replies
 * apart by getNum. A failure is posted as a BaseResult built from the error message under the same
 * tag as its success, so the waiting observer hears about errors too.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserCardBean;
import com.garrario.onegametrade.me.bean.UserCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own data: 1 accounts of one type (paged), 2 the platform coupon card claimed for an
 * account, 3 the user center, 4 the gift cards taken.
 */
public class MyUsernumPresenter extends BasePresenter {

    public MyUsernumPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 【我的】我的账号
     */
    public void getData(int page, int type) {
        // Page and type go out as decimal strings: page 2 and type 3 send {"page":"2","type":"3"}.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(type));
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> baseResult) {
                // The tag is set on the reply itself and the returned result is posted, so tag 1
                // marks it as the account list.
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                // Same tag as the success branch, so an observer filtering on 1 also sees the
                // failure.
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 【我的】领取平台代金卡
     */
    public void getPlatCouponCard(String unid) {
        Map<String, String> map = new HashMap<>();
        map.put("unid", unid);
        HttpModule.getInstance().getPlatCouponCard(map, new BaseResultObserver<BaseResult<List<CouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponBean>> baseResult) {
                // Tag 2 keeps the coupon reply apart from the account list on the shared stream.
                liveData.setValue(baseResult.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(2));
            }
        });
    }

    /**
     * 【我的】个人信息
     */
    public void userCenter() {
        // The user centre takes no parameters, so an empty map is sent.
        HttpModule.getInstance().userCenter(new HashMap<>(), new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> baseResult) {
                liveData.setValue(baseResult.setNum(3));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(3));
            }
        });
    }

    /**
     * 【我的】我的礼包
     */
    public void userCard() {
        HttpModule.getInstance().userCard(new HashMap<>(), new BaseResultObserver<BaseResult<List<UserCardBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<UserCardBean>> baseResult) {
                liveData.setValue(baseResult.setNum(4));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(4));
            }
        });
    }
}
