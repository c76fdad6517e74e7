/*
 * Asks the server whether a platform username fits a game, sending the two as gameid and
 * plat_username. The reply, or the error, is posted to the presenter's shared liveData with tag 1.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks a game's platform account before a recharge; the one result is tagged 1.
 */
public class VerifyAccountPresenter extends BasePresenter {

    public VerifyAccountPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 续充账号验证
     */
    public void platUsernameCheck(String gameId, String account) {
        // Unlike the coupon and recommendation calls, neither value is checked for empty, so a
        // null or empty gameId or account is still put into the map and sent.
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameId);
        map.put("plat_username", account);
        HttpModule.getInstance().platUsernameCheck(map, new BaseResultObserver<BaseResult<VerifyAccountBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<VerifyAccountBean> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                // A failure is wrapped as a BaseResult of the error text with the same tag 1, so
                // the observer checks isOk() to tell the two apart.
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }
}
