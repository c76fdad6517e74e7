package com.garrario.onegametrade.coupon.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "coupons obtained" screen. Results go to liveData tagged 0 end of the opening overlay, 1
 * genre tabs, 2 recommended games, 3 code copied.
 */
public class CouponEveryDayShowPresenter extends BasePresenter {

    /** How long the opening overlay stays, in milliseconds. */
    private static final long OVERLAY_TIME = 1500;

    public CouponEveryDayShowPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Posts tag 0 once the opening overlay has been shown long enough.
     */
    public void toMain() {
        // Posted to the main looper because LiveData.setValue must run on the main thread. The
        // empty result carries no data; only tag 0 matters.
        new Handler(Looper.getMainLooper()).postDelayed(() -> liveData.setValue(new BaseResult<>("").setNum(0)), OVERLAY_TIME);
    }

    /**
     * 游戏分类 tag 1
     */
    public void getTabData() {
        // The empty map means the genre list takes no parameters.
        HttpModule.getInstance().genre(new HashMap<>(), new BaseResultObserver<BaseResult<List<GenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GenerBean>> result) {
                // The tag is set on the reply itself, so one observer can tell the requests apart.
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                // Failures carry the message under the same tag, so the observer can end the right
                // loading state.
                liveData.setValue(new BaseResult<>(msg).setNum(1));
            }
        });
    }

    /**
     * 推荐游戏 tag 2. An empty or null genre id (the "全部" tab) is left out: all genres.
     */
    public void indexMore2(int page, String genreId) {
        Map<String, String> map = new HashMap<>();
        // The map only holds Strings, so the page number goes in as text.
        map.put("page", String.valueOf(page));
        // Leaving the key out, rather than sending "", asks for all genres.
        if (!TextUtils.isEmpty(genreId)) {
            map.put("genre_id", genreId);
        }
        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> result) {
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(2));
            }
        });
    }

    /**
     * 记录复制了优惠券码 tag 3
     */
    public void setCouponMsg(String code, String couponId) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("coupon_id", couponId);
        // A raw BaseResult: only success or failure is used, not a payload.
        HttpModule.getInstance().setCouponMsg(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
                liveData.setValue(result.setNum(3));
            }

            @Override
            public void onErrorListener(String msg) {
                // Tag 3 on failure too, so a failed record is told apart from the other requests.
                liveData.setValue(new BaseResult<>(msg).setNum(3));
            }
        });
    }
}
