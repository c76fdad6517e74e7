package com.garrario.onegametrade.game.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recommendations under a payment result, for the bought listing (scid) or the recharged game
 * (cid); the one result is tagged 1.
 */
public class PayResultPresenter extends BasePresenter {

    public PayResultPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 猜你喜欢
     */
    public void dc_game_like(String scid, String cid) {
        // Only the id that was given is sent.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(scid)) {
            map.put("scid", scid);
        }
        if (!TextUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }
        // Reply and failure both reach liveData tagged 1, so the observer has to test isOk to tell
        // them apart, not just the tag.
        HttpModule.getInstance().dcGameLike(map, new BaseResultObserver<BaseResult<List<GameDetailsBean.ListDTO>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameDetailsBean.ListDTO>> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                // A failure is wrapped as a BaseResult holding the error text, so it goes down the
                // same path as a reply.
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }
}
