/*
 * Fires MainPresenter's init when the screen loads and waits for its one reply through the
 * observer registered in initData. Every reply, ok or not, ends with Mainactivity opening and this
 * screen finishing, so the start screen never stays up once the answer arrives.
 */
package com.garrario.onegametrade.main;

import android.content.Intent;
import android.os.Bundle;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.base.BaseActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.main.bean.AppInitBean;
import com.garrario.onegametrade.main.presenter.MainPresenter;
import com.garrario.onegametrade.utils.MMkvUtils;

/**
 * The start: asks the server's init, fills AppConfig's switches and the stored settings from it,
 * then opens Mainactivity, which picks its home tab by them. Without a reply the defaults stay.
 */
public class StartActivity extends BaseActivity<MainPresenter> {

    @Override
    public int getContentView() {
        return R.layout.activity_start;
    }

    @Override
    public MainPresenter getPersenter() {
        return new MainPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        // The observer does not check getNum, since init is the only request this screen makes and
        // it tags its reply 5.
        mPersenter.observe(new LiveObserver<AppInitBean>() {
            @Override
            public void onSuccess(BaseResult<AppInitBean> result) {
                // An error reply fails isOk, so nothing is written and the switches keep whatever
                // values they already hold.
                if (result.isOk() && result.getData() != null) {
                    AppInitBean init = result.getData();
                    AppConfig.newindex = init.getNewindex();
                    AppConfig.status = init.getStatus();
                    AppConfig.dakaitanchuang = init.getDakaitanchuang();
                    AppConfig.dakaifubiao = init.getDakaifubiao();
                    AppConfig.home_fb = init.getHome_fb();
                    // Null strings are stored as empty, so later reads get "" rather than null.
                    MMkvUtils.encode("lbSort", init.getLbsort() == null ? "" : init.getLbsort());
                    MMkvUtils.encode("fufeiSwite", init.getFufei_swite() == null ? "" : init.getFufei_swite());
                }
                startActivity(new Intent(mContext, Mainactivity.class));
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        mPersenter.init();
    }
}
