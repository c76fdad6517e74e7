/*
 * Each request builds its parameter map, calls the matching HttpModule method and pushes the reply
 * into the shared liveData after tagging it with its num. Failures become a BaseResult built from
 * the error text with the same num, so an observer sees every outcome on one stream and tells
 * requests apart only by num. userCenter is the exception: it posts nothing to liveData, and
 * instead caches an ok reply and signals the up_data_center_info bus key.
 */
package com.garrario.onegametrade.main.presenter;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.main.bean.AppInitBean;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen's requests, tagged by num: 1 version check, 2 the user's accounts, 3 the daily
 * voucher card claim, 5 the start's init. userCenter only refreshes the cached user centre.
 */
public class MainPresenter extends BasePresenter {

    public MainPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 启动配置
     */
    public void init() {
        HttpModule.getInstance().init(new HashMap<>(), new BaseResultObserver<BaseResult<AppInitBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<AppInitBean> data) {
                // setNum returns the result itself, so the tagged reply is what observers receive.
                liveData.setValue(data.setNum(5));
            }

            @Override
            public void onErrorListener(String err) {
                // Posting the error too means a waiting screen such as StartActivity still gets a
                // callback and moves on.
                liveData.setValue(new BaseResult<>(err).setNum(5));
            }
        });
    }

    /**
     * 版本更新
     */
    public void getVersion() {
        Map<String, String> map = new HashMap<>();
        try {
            // The installed versionCode goes as a string; if the package lookup throws, "0" is
            // sent instead.
            map.put("version_code", String.valueOf(mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            map.put("version_code", "0");
        }
        HttpModule.getInstance().getVersion(map, new BaseResultObserver<BaseResult<VersionVo>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<VersionVo> data) {
                liveData.setValue(data.setNum(1));
            }

            @Override
            public void onErrorListener(String err) {
                liveData.setValue(new BaseResult<>(err).setNum(1));
            }
        });
    }

    /**
     * 可领取代金卡的账号
     */
    public void myUsernum() {
        Map<String, String> map = new HashMap<>();
        // type and plat_id are fixed, so this always asks for the same listing.
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> data) {
                liveData.setValue(data.setNum(2));
            }

            @Override
            public void onErrorListener(String err) {
                liveData.setValue(new BaseResult<>(err).setNum(2));
            }
        });
    }

    /**
     * 领取平台代金卡
     */
    public void getPlatCouponCard(String unid) {
        Map<String, String> map = new HashMap<>();
        map.put("unid", unid);
        // genreids comes from the value MMkvUtils keeps, not from the caller.
        map.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().getPlatCouponCard(map, new BaseResultObserver<BaseResult<List<CouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponBean>> data) {
                liveData.setValue(data.setNum(3));
            }

            @Override
            public void onErrorListener(String err) {
                liveData.setValue(new BaseResult<>(err).setNum(3));
            }
        });
    }

    /**
     * 用户中心：更新缓存，并通知读取它的页面
     */
    public void userCenter() {
        HttpModule.getInstance().userCenter(new HashMap<>(), new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> data) {
                // Only an ok reply replaces the cache and fires the bus key; other replies leave
                // both untouched.
                if (data.isOk()) {
                    MMkvUtils.saveUserCenter(data.getData());
                    LiveDataBus.get().with("up_data_center_info").setValue("");
                }
            }

            // Errors are dropped: the cache keeps its last value and no page is told.
            @Override
            public void onErrorListener(String err) {
            }
        });
    }
}
