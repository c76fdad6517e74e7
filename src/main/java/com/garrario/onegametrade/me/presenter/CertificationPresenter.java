/*
 * Sends the user's real name and ID number for identity verification. The outcome goes to the
 * shared liveData tagged 1, so one observer handles both success and failure.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证. The result comes to liveData tagged 1.
 */
public class CertificationPresenter extends BasePresenter {

    public CertificationPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 提交真实姓名和身份证号 tag 1
     */
    public void certification(String realname, String idcard) {
        Map<String, String> map = new HashMap<>();
        map.put("realname", realname);
        map.put("idcard", idcard);
        // Both keys are always sent, even when empty, unlike the other presenters here, which
        // leave out empty values.
        HttpModule.getInstance().certification(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                // A failure is wrapped in a new BaseResult built from the message, so observers
                // read it the same way as a reply.
                liveData.setValue(new BaseResult<>(msg).setNum(1));
            }
        });
    }
}
