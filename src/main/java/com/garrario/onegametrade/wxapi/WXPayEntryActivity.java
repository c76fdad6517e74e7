package com.garrario.onegametrade.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.help.TencentHelp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Started by WeChat with a pay result: a successful payment is posted on "wx_pay_success", which
 * the pay screens wait for; the activity then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that carries no WeChat result is not answered: nothing to wait for.
        if (!TencentHelp.iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode 0 is a paid order; -1 is an error and -2 a cancel.
        if (baseResp instanceof PayResp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // onResp runs inside handleIntent from onCreate, on the main thread, where setValue is
            // allowed.
            LiveDataBus.get().with("wx_pay_success").setValue(true);
        }
        // The activity closes on every response; an error or a cancel posts nothing.
        finish();
    }
}
