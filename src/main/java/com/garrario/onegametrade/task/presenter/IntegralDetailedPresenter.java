/*
 * Fetches one page of integral records through HttpModule and posts the success or the error to
 * the inherited liveData with tag 1, the tag that IntegralDetailedActivity's observer checks for.
 */
package com.garrario.onegametrade.task.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.task.bean.IntegralDetaileBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分明细. The records come to liveData tagged 1.
 */
public class IntegralDetailedPresenter extends BasePresenter {

    public IntegralDetailedPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 积分变更记录 tag 1
     */
    public void communityIntegralBalance(int page) {
        Map<String, String> map = new HashMap<>();
        // The activity passes 1 on refresh and raises it by one for each load-more.
        map.put("page", String.valueOf(page));
        HttpModule.getInstance().communityIntegralBalance(map, new BaseResultObserver<BaseResult<List<IntegralDetaileBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<IntegralDetaileBean>> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                // An error becomes a BaseResult built from the message under the same tag, so the
                // activity stops its spinners on failure too.
                liveData.setValue(new BaseResult<>(msg).setNum(1));
            }
        });
    }
}
