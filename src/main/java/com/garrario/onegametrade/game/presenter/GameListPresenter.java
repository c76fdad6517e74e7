/*
 * Fetches the paged lists and the genre tabs from HttpModule and posts every reply, or an error
 * result built from its text, to the one liveData inherited from BasePresenter. All list methods
 * share tag 1, so an observer cannot tell from the tag which list answered and must know which
 * method it last called. getTabData uses tag 2, so tabs and a list page can load together and
 * still be told apart.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GameKjBean;
import com.garrario.onegametrade.game.bean.GameScBean;
import com.garrario.onegametrade.game.bean.GameZkBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.bean.ScBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game lists: every page of a list is tagged 1, the genre tabs 2. Empty or null filters are
 * left out of the request (no filter).
 */
public class GameListPresenter extends BasePresenter {

    public GameListPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 氪金号: orderby "" (latest) or "need_integral"; status "3" lists the taken ones.
     */
    public void indexMore(int page, String orderby, String status) {
        Map<String, String> map = new HashMap<>();
        // Pages are sent as plain decimal text with no bound check; the page number is whatever
        // the caller tracks.
        map.put("page", String.valueOf(page));
        // TextUtils.isEmpty covers both null and "", so either leaves the key out.
        if (!TextUtils.isEmpty(orderby)) {
            map.put("orderby", orderby);
        }
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        HttpModule.getInstance().indexMore(map, new BaseResultObserver<BaseResult<List<GameKjBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameKjBean>> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                // Failures are posted under the same tag as success, so an observer gets one value
                // per request and must check it for an error.
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 福利号 of a genre
     */
    public void indexMore2(int page, String genreId) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // A null genre id, such as the one a locally built GenerBean tab carries, sends no
        // genre_id key at all.
        if (!TextUtils.isEmpty(genreId)) {
            map.put("genre_id", genreId);
        }
        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> baseResult) {
                // indexMore2 and indexMore4 carry different bean types under the same tag 1, so
                // the observer must cast by the list it requested.
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 首充号 games
     */
    public void indexMore3(int page) {
        // Only the page is sent; this list takes no filters.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        HttpModule.getInstance().indexMore3(map, new BaseResultObserver<BaseResult<List<GameScBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameScBean>> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 折扣号 of a genre
     */
    public void indexMore4(int page, String genreId) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Same genre rule as indexMore2: null or empty sends no genre_id.
        if (!TextUtils.isEmpty(genreId)) {
            map.put("genre_id", genreId);
        }
        HttpModule.getInstance().indexMore4(map, new BaseResultObserver<BaseResult<List<GameZkBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameZkBean>> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }

    /**
     * 游戏分类
     */
    public void getTabData() {
        // Sends an empty map: the tabs take no page or filter.
        HttpModule.getInstance().genre(new HashMap<>(), new BaseResultObserver<BaseResult<List<GenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GenerBean>> baseResult) {
                liveData.setValue(baseResult.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                // A failed tab load is posted under tag 2 as well, so it is not mistaken for a
                // failed list page.
                liveData.setValue(new BaseResult<>(error).setNum(2));
            }
        });
    }

    /**
     * 首充号 listings of one game (by the game's cid)
     */
    public void dcGamelist3(int page, String cid) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // A null or empty cid is left out, so the request is not limited to one game.
        if (!TextUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }
        HttpModule.getInstance().dcGamelist3(map, new BaseResultObserver<BaseResult<List<ScBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<ScBean>> baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<>(error).setNum(1));
            }
        });
    }
}
