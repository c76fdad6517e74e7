/*
 * Loads one topic's contents through HttpModule.gameContainer and posts the reply or the error
 * text to the inherited liveData, both tagged 1.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.GameContainerBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * A special topic (game container); results tagged 1.
 */
public class GameSpecialPresenter extends BasePresenter {

    public GameSpecialPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 游戏容器
     */
    public void gameContainer(String containerId) {
        Map<String, String> map = new HashMap<>();
        // A null or empty container id sends no container_id key, leaving the request without a
        // topic to select; whatever comes back is still posted like any reply.
        if (!TextUtils.isEmpty(containerId)) {
            map.put("container_id", containerId);
        }
        HttpModule.getInstance().gameContainer(map, new BaseResultObserver<BaseResult<GameContainerBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<GameContainerBean> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                // The error result carries no GameContainerBean, so observers must check for an
                // error before reading the bean.
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }
}
