/*
 * Wraps each coupon-center request in a method that builds a form map, calls HttpModule and posts
 * the reply into the shared liveData. Each reply is tagged with setNum before posting, from 1 to
 * 12, one tag per method. A failure becomes a BaseResult built from the message and gets the same
 * tag, so an observer switching on getNum hears about success and error through the same branch.
 * userCenter is the exception: it posts nothing and only stores a successful reply through
 * MMkvUtils. Overloads and paired methods share endpoints but use different tags, and the tag
 * alone tells an observer which call a reply answers.
 */
package com.garrario.onegametrade.coupon;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean;
import com.garrario.onegametrade.coupon.bean.CouponPlatBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every reply goes through the single liveData inherited from BasePresenter, so the number set on
 * the result is what separates one request's answer from another.
 */
public class CouponCenterPresenter extends BasePresenter {
    public CouponCenterPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Always asks for page 1 only, since there is no page parameter; replies are tagged 1.
     */
    public void couponList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        HttpModule.getInstance().couponList(map, new BaseResultObserver<BaseResult<List<CouponCenterBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponCenterBean>> result) {
                // setNum is chained straight into setValue, so the tag is on the result before any
                // observer sees it.
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                // The error message is wrapped in a new result with the same tag 1, so a tag-1
                // observer is notified whether the call succeeded or not.
                liveData.setValue(new BaseResult<>(msg).setNum(1));

            }
        });
    }

    /**
     * Sends an empty map; replies carry a CouponCenterTypeBean and are tagged 2.
     */
    public void customizegenre() {
        HashMap<String, String> map = new HashMap<>();
        HttpModule.getInstance().conponcenter(map, new BaseResultObserver<BaseResult<CouponCenterTypeBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<CouponCenterTypeBean> result) {
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(2));
            }
        });
    }

    /**
     * Fetches the genre list with no parameters; replies are tagged 3.
     */
    public void getTabData() {
        HttpModule.getInstance().genre(new HashMap<>(), new BaseResultObserver<BaseResult<List<GenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GenerBean>> result) {
                liveData.setValue(result.setNum(3));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(3));
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one leaves that key out of the
     * request rather than sending it blank. For example, ("", "5", 2) sends only cids=5 and
     * page=2. Replies are tagged 4.
     */
    public void selectCouponPlat(String genreId, String cids, int page) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(genreId))
            map.put("genre_id", genreId);
        if (!TextUtils.isEmpty(cids))
            map.put("cids", cids);
        map.put("page", String.valueOf(page));

        HttpModule.getInstance().selectCouponPlat(map, new BaseResultObserver<BaseResult<List<CouponPlatBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponPlatBean>> result) {
                liveData.setValue(result.setNum(4));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(4));
            }
        });

    }

    /**
     * Sends the same request as myUsernum2, with type and plat_id both "3"; only the tag differs,
     * 5 here and 11 there.
     */
    public void myUsernum() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> result) {
                liveData.setValue(result.setNum(5));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(5));
            }
        });
    }

    /**
     * Posts unid and coupon_id as given. The reply is a raw BaseResult tagged 6, while
     * getCouponByintegral2 sends the identical request under tag 12.
     */
    public void getCouponByintegral(String unid,String couponId) {
        Map<String, String> map = new HashMap<>();
        map.put("unid", unid);
        map.put("coupon_id",couponId);
        HttpModule.getInstance().getCouponByintegral(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
                liveData.setValue(result.setNum(6));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(6));
            }
        });
    }

    /**
     * genreids is read from MMkvUtils at call time, so the filter follows whatever was last stored
     * there; kw is sent as given. Replies are tagged 7.
     */
    public void dcGamelist(String kw) {
        Map<String, String> map = new HashMap<>();
        map.put("kw", kw);
        map.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().dcGamelist(map, new BaseResultObserver<BaseResult<List<GameListForGenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameListForGenerBean>> result) {
                liveData.setValue(result.setNum(7));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(7));
            }
        });

    }

    /**
     * This overload sends only gameid, with no page or genre. It hits the same endpoint as the
     * paged version but tags the reply 8 instead of 4, so the two are told apart.
     */
    public void selectCouponPlat(String gameId) {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameId);
        HttpModule.getInstance().selectCouponPlat(map, new BaseResultObserver<BaseResult<List<CouponPlatBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponPlatBean>> result) {
                liveData.setValue(result.setNum(8));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(8));
            }
        });
    }

    /**
     * Fixed to page 1 with tuijian=1 and the stored genreids; replies are tagged 9.
     */
    public void indexMore2() {
        Map<String, String> map = new HashMap<>();
        map.put("genreids", MMkvUtils.getGeners());
        map.put("page", String.valueOf(1));
        map.put("tuijian", "1");
        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> result) {
                liveData.setValue(result.setNum(9));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(9));
            }
        });

    }

    /**
     * Returns without any request when the user is not logged in. Even when logged in, nothing
     * reaches liveData: a successful reply is saved through MMkvUtils only when isOk, and errors
     * are dropped.
     */
    public void userCenter() {
        if (!MMkvUtils.isLogin()) return;
        HashMap<String, String> map = new HashMap<>();
        HttpModule.getInstance().userCenter(map, new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> result) {
                if (result.isOk()) {
                    MMkvUtils.saveUserCenter(result.getData());
                }
            }

            @Override
            public void onErrorListener(String msg) {
            }
        });

    }

    /**
     * Sends coupon_id alone; both success and failure are posted under tag 10.
     */
    public void conponwarn(String couponId) {
        Map<String, String> map = new HashMap<>();
        map.put("coupon_id", couponId);
        HttpModule.getInstance().conponwarn(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
                liveData.setValue(result.setNum(10));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(10));
            }
        });

    }

    /**
     * Duplicate of myUsernum except for tag 11.
     */
    public void myUsernum2() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> result) {
                liveData.setValue(result.setNum(11));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(11));
            }
        });
    }

    /**
     * Duplicate of getCouponByintegral except for tag 12.
     */
    public void getCouponByintegral2(String unid, String couponId) {
        Map<String, String> map = new HashMap<>();
        map.put("unid", unid);
        map.put("coupon_id",couponId);
        HttpModule.getInstance().getCouponByintegral(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
                liveData.setValue(result.setNum(12));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(12));
            }
        });
    }

}
