/*
 * Builds the filter map for one page of a game's account listings, calls HttpModule.dcGamelist2,
 * and posts the reply or the error text to the inherited liveData, both tagged 1 so observers
 * handle them in one place.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.GameAccountBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One game's account listings, 12 a page; results tagged 1.
 */
public class GameAccountPersenter extends BasePresenter {

    public GameAccountPersenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 游戏账号列表: orderby "new" or "paytotal"; an empty type or status is no filter.
     */
    public void getData(String gameid, String orderby, int page, String type, String status) {
        Map<String, String> map = new HashMap<>();
        // A null or empty gameid is left out, so the request is not narrowed to one game.
        if (!TextUtils.isEmpty(gameid)) {
            map.put("gameid", gameid);
        }
        // orderby is put even when null or empty, unlike the other filters, so callers should
        // always pass one of the two values.
        map.put("orderby", orderby);
        // page is sent as its decimal text, e.g. 2 becomes "2"; no lower bound is checked here.
        map.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        HttpModule.getInstance().dcGamelist2(map, new BaseResultObserver<BaseResult<List<GameAccountBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameAccountBean>> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }
}
