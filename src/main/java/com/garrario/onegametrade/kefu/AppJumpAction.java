/*
 * Turns a jump instruction, given either as JSON or as an already parsed bean, into an in-app
 * action. The action is opening a screen, posting a value on a LiveDataBus channel, opening a
 * share dialog, or running UserInfoUtil.toOnLineKeFu after UserInfoUtil.login calls back. The
 * string overload parses with Gson and hands the result to the bean overload, which switches on
 * the page type. Both constructors fix the Activity used for every launch; in the fragment case it
 * is taken from the fragment.
 */
package com.garrario.onegametrade.kefu;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.coupon.CouponCenterActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.activity.GameFlListActivity;
import com.garrario.onegametrade.game.activity.GameKjListActivity;
import com.garrario.onegametrade.game.activity.GameScListActivity;
import com.garrario.onegametrade.game.activity.GameSpecialActivity;
import com.garrario.onegametrade.game.activity.GameZkListActivity;
import com.garrario.onegametrade.help.TencentHelp;
import com.garrario.onegametrade.me.bean.UserInfoUtil;

import java.lang.reflect.Type;

public class AppJumpAction {

    private Activity _mActivity;
    private BaseFragment mBaseFragment;

    public AppJumpAction(Activity activity) {
        this._mActivity = activity;
    }

    public AppJumpAction(BaseFragment fragment) {
        this.mBaseFragment = fragment;
        this._mActivity = fragment.getActivity();
    }

    public void jumpAction(String actionJson) {

        try {
            Type type = new TypeToken<JumpAppActionBean>() {
            }.getType();
            // Gson returns null for an empty string, which the check below turns into a no-op.
            // Malformed JSON throws and is caught here, so bad input only prints a stack trace.
            JumpAppActionBean jumpAppActionBean = new Gson().fromJson(actionJson, type);
            if (jumpAppActionBean != null) {
                jumpAction(jumpAppActionBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void jumpAction(JumpAppActionBean jumpAppActionBean) {


        if (jumpAppActionBean == null) {
            return;
        }

        // A switch on a null String would throw NullPointerException, so a missing page type
        // returns first.
        if (jumpAppActionBean.getPage_type() == null) {
            return;
        }

        String pageType=jumpAppActionBean.getPage_type();

        JumpAppActionBean.ParamBean param = jumpAppActionBean.getParam();

        // A page type that matches no case does nothing, just like no_jump.
        switch (pageType){

            case "url":

                // Cases that need target data skip silently when param is null. The list pages,
                // conponurl, conponcard, mianfeina and kefu run without it.
                if(param!=null){
                    H5Activity.ToActivity(_mActivity,param.getTarget_url(),"");
                }

                break;
            case "hsinfo":

                if(param!=null){
                    GameDetailsActivity2.toActivityForUid(_mActivity, param.getUnid());
                }

                break;
            // flinfo and gameinfo take the same path and open the details screen by cid, while
            // hsinfo opens it by unid.
            case "flinfo":


                if(param!=null){
                    GameDetailsActivity2.toActivityForCid(_mActivity, param.getCid());
                }


                break;

            case "scnum":

                GameScListActivity.toActivity(_mActivity);

                break;
            case "flnum":
                GameFlListActivity.toActivity(_mActivity);
                break;
            case "zknum":
                GameZkListActivity.toActivity(_mActivity);
                break;
            case "kjnum":
                GameKjListActivity.toActivity(_mActivity);
                break;

            case "conponurl":

                // Opens a fixed page with a fixed title, so unlike url it needs no param.
                H5Activity.ToActivity(_mActivity,"https://www.gamesite.example/index.php/Appnq","限时福利");

                break;

            //h5去领取优惠券
            case "lingquan":
                if(param!=null){
                    // Hands the cid to whatever observes this channel rather than opening a screen
                    // itself.
                    LiveDataBus.get().with("h5_show_lh_pop").postValue(param.getCid());
                }
                break;
            case "gameinfo":

                if(param!=null){
                    GameDetailsActivity2.toActivityForCid(_mActivity, param.getCid());
                }

                break;
            case "conponcard":

                // Posts an empty string, so observers react to the event itself, not to its value.
                LiveDataBus.get().with("main_coupon_show").postValue("");

                break;
            case "mianfeina":

                CouponCenterActivity.toActivity(_mActivity);

                break;
            case "zuanjifen":
                if(param!=null){
                    LiveDataBus.get().with("h5_to_zhuan_jf").postValue(param.getCid());
                }
                break;

            case "kefu":

                // The open step sits inside the login callback, so it runs only when
                // UserInfoUtil.login calls back.
                UserInfoUtil.login(new UserInfoUtil.OnLoginCallBack() {
                    @Override
                    public void onCallBack() {
                        UserInfoUtil.toOnLineKeFu(_mActivity);
                    }
                }
                );
                //请求在线客服接口并跳转

                break;
            case "gamelist":

                if(param!=null){
                    GameSpecialActivity.toActivity(_mActivity,param.getContainer_id());
                }

                break;

            case "share":

                if(param!=null){
                    String title=param.getTitle();
                    String content=param.getContent();
                    String picUrl=param.getPicUrl();
                    String url=param.getUrl();
                    // The argument order differs from the getter order: url, content, title, then
                    // the picture URL.
                    TencentHelp.showShareInviteFriend(_mActivity,url,content,title,picUrl);
                }

                break;

            case "no_jump":
                break;

        }





    }


}
