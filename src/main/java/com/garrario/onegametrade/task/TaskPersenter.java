/*
 * Sends the task screen's network requests and hands each answer to the one liveData inherited
 * from BasePresenter. Each method stamps its answer with a fixed number through setNum, from 1 for
 * user info up to 8 for recommended games. Errors are wrapped in a new BaseResult carrying the
 * message under the same number. Observers therefore tell answers apart by number alone and
 * receive failures on the same path as successes. Each call builds a fresh parameter map.
 */
package com.garrario.onegametrade.task;

import android.app.Activity;

import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.task.bean.SiginBean;
import com.garrario.onegametrade.task.bean.TaskBean;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskPersenter extends BasePresenter {
    public TaskPersenter(Activity activity) {
        super(activity);
    }

    /**
     * 获取用户信息
     */
    public void userCenter(){
        // When logged out no request is made and no answer 1 is posted, so anything waiting on it
        // gets nothing.
        if (!MMkvUtils.isLogin()){
            return;
        }

        HashMap<String, String> map = new HashMap<>();

        HttpModule.getInstance().userCenter(map, new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> result) {
                // setNum returns the result it tags, so tagging and posting happen in one step.
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String message) {
                // The error path builds a new result from the message alone and tags it 1 as well,
                // so the same observer receives the failure.
                liveData.setValue(new BaseResult<UserCenter>(message).setNum(1));
            }
        });
    }

    /**
     *每日签到
     */
    public void communitySign(){
        HashMap<String, String> map = new HashMap<>();

        HttpModule.getInstance().communitySign(map, new BaseResultObserver<BaseResult<SiginBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<SiginBean> result) {
                // Answer 2; the fragment asks for user info afterwards whatever the outcome.
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<SiginBean>(message).setNum(2));
            }
        });
    }

    /**
     * 获得新手任务列表
     */
    public void communityNewbieTasklist(){
        HashMap<String, String> map = new HashMap<>();

        HttpModule.getInstance().communityNewbieTasklist(map, new BaseResultObserver<BaseResult<List<TaskBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<TaskBean>> result) {
                liveData.setValue(result.setNum(3));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<List<TaskBean>>(message).setNum(3));
            }
        });
    }

    /**
     * 领取新手任务奖励
     */
    public void communityTaskReward(String tid){
        Map<String, String> map = new HashMap<>();
        // The tid comes from the tapped task as text; answer 4 uses a raw BaseResult because the
        // fragment reads only its success flag.
        map.put("tid",tid);
        HttpModule.getInstance().communityTaskReward(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
                liveData.setValue(result.setNum(4));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(4));
            }
        });
    }

    /**
     * 获得优惠券列表
     */
    public void couponList(){
        Map<String, String> map = new HashMap<>();
        // Only the first page is ever requested here.
        map.put("page","1");
        HttpModule.getInstance().couponList(map, new BaseResultObserver<BaseResult<List<CouponCenterBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponCenterBean>> result) {
                liveData.setValue(result.setNum(5));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<List<CouponCenterBean>>(message).setNum(5));
            }
        });
    }

    /**
     *查询用户绑定的游戏用账号
     */
    public void myUsernum(){
        Map<String, String> map = new HashMap<>();
        // Both parameters are fixed for this lookup; the fragment branches on the message of
        // answer 6 to offer accounts or recommend games.
        map.put("type","3");
        map.put("plat_id","3");

        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> result) {
                liveData.setValue(result.setNum(6));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<List<MyUsernumBean>>(message).setNum(6));
            }
        });
    }

    /**
     * 兑换优惠券
     */
    public void getCouponByintegral(String unid,String couponId){
        Map<String, String> map = new HashMap<>();
        map.put("unid",unid);
        // The coupon id is whatever the fragment stored at the last coupon tap, paired with the
        // unid of the account picked in the popup.
        map.put("coupon_id",couponId);
        HttpModule.getInstance().getCouponByintegral(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
                liveData.setValue(result.setNum(7));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(7));
            }
        });
    }

    /**
     *更多游戏
     */
    public void indexMore2() {
        Map<String, String> map = new HashMap<>();
        // Genre ids come from saved preferences; the first page is requested with tuijian set to
        // "1", and answer 8 feeds the recommended-games popup.
        map.put("genreids", MMkvUtils.getGeners());
        map.put("page", String.valueOf(1));
        map.put("tuijian", "1");
        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> result) {
                liveData.setValue(result.setNum(8));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<List<GameFlBean>>(errorMsg).setNum(8));
            }
        });
    }
}
