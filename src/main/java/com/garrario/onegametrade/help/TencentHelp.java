package com.garrario.onegametrade.help;

import android.app.Activity;

import com.garrario.library.utils.AppUtils;
import com.garrario.library.utils.ResCompat;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat: the one API instance (app id wx_app_id, registered on the application context) that the
 * pay screens and sharing send through, and the invite share as a web page to a WeChat chat.
 */
public class TencentHelp {

    /**
     * Created when the class is first loaded, on the application context, so it does not hold on
     * to any activity.
     */
    public static IWXAPI iwxapi = WXAPIFactory.createWXAPI(AppUtils.getContext(), ResCompat.getString(R.string.wx_app_id), true);

    static {
        // Static initializers run in text order, so the instance above exists before this
        // registration, and registration happens once per process.
        iwxapi.registerApp(ResCompat.getString(R.string.wx_app_id));
    }

    /**
     * Shares url as a web page to a WeChat chat, with title and content. picUrl, the page's
     * picture, is not sent: WeChat takes a thumbnail only as bytes. When WeChat does not take the
     * request (not installed), the user is told.
     */
    public static void showShareInviteFriend(Activity activity, String url, String content, String title, String picUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes each transaction tag distinct, so a reply can be
        // matched to its request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if (!iwxapi.sendReq(req)) {
            ToastUtils.show("请先安装微信");
        }
    }
}
