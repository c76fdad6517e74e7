/*
 * Sends the two game-tab requests through HttpModule and pushes every outcome, success or error,
 * into the liveData inherited from BasePresenter, tagging it with setNum so one observer can tell
 * the replies apart.
 */
package com.garrario.onegametrade.game;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game tab: results tagged 1 genre tabs, 2 one page of the games of a genre.
 */
public class GamePresenter extends BasePresenter {

    public GamePresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 游戏分类
     */
    public void getTabData() {
        // The genre request carries no parameters.
        HttpModule.getInstance().genre(new HashMap<>(), new BaseResultObserver<BaseResult<List<GenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GenerBean>> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                // A failure is wrapped in a BaseResult built from the error text and given the
                // same tag, so the observer sees errors on the same channel as data.
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 分类下的游戏; an empty genre id means all games.
     */
    public void getContentData(int page, String genreId) {
        Map<String, String> map = new HashMap<>();
        // page goes out as a decimal string, so 3 becomes "3"; paging starts wherever the caller
        // starts counting.
        map.put("page", String.valueOf(page));
        // TextUtils.isEmpty covers both null and "", so either sends no genre_id at all.
        if (!TextUtils.isEmpty(genreId)) {
            map.put("genre_id", genreId);
        }
        HttpModule.getInstance().dcGamelist(map, new BaseResultObserver<BaseResult<List<GameListForGenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameListForGenerBean>> baseResult) {
                liveData.setValue(baseResult.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(2));
            }
        });
    }
}
