/*
 * Shows the checkout for one game listing, which toActivity passes in as a serializable extra, and
 * lets the user pay for it in one of three ways. payType records the chosen method; initPayView
 * draws the matching icons, and the pay button asks the presenter for an Alipay order string, a
 * WeChat pay request, or a wallet payment. Three observers separate the responses by getNum() 1, 2
 * and 3. Alipay runs on a worker thread and posts its result to mHandler, and WeChat completion
 * arrives through the "wx_pay_success" bus event. Every success path opens PayResultActivity with
 * the listing's scid.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.alipay.sdk.app.PayTask;
import com.garrario.library.utils.ILog;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.bean.AliPayBean;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.bean.PayResult;
import com.garrario.onegametrade.game.bean.WechatPayBean;
import com.garrario.onegametrade.game.presenter.BuyOrderPresenter;
import com.garrario.onegametrade.help.TencentHelp;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.round.RoundTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

public class BuyOrderActivity extends BaseTitleActivity<BuyOrderPresenter> {
    private TextView mTvTitle, mTvGamename, mTvTotal, mTvPrice, mTvMoney, mTvWallet;
    private RoundTextView mTvPlatname, mTvPay;
    private ImageView mIvGameicon, mIvAliPay, mIvWechatPay, mIvWalletPay;
    private LinearLayout mLinAliPay, mLinWechatPay, mLinWalletPay;
    private EditText mEtRemark;
    private GameDetailsBean data;
    //1.支付宝 2.微信 3.钱包支付
    private int payType = 1;
    /**
     * Message code for an Alipay result; mHandler ignores messages with any other code.
     */
    private static final int SDK_PAY_ALI = 1;

    /**
     * The listing travels under the key "gameBean", which initData reads back with
     * getSerializableExtra.
     */
    public static void toActivity(Context context, GameDetailsBean data) {
        Intent intent = new Intent(context, BuyOrderActivity.class);
        intent.putExtra("gameBean", data);
        context.startActivity(intent);
    }

    @Override
    public BuyOrderPresenter getPersenter() {
        return new BuyOrderPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle = findViewById(R.id.tv_title);
        mIvGameicon = findViewById(R.id.iv_gameicon);
        mTvGamename = findViewById(R.id.tv_gamename);
        mTvPlatname = findViewById(R.id.tv_platname);
        mTvTotal = findViewById(R.id.tv_total);
        mTvPrice = findViewById(R.id.tv_price);
        mTvMoney = findViewById(R.id.tv_money);
        mEtRemark = findViewById(R.id.et_remark);
        mTvPay = findViewById(R.id.tv_pay);
        mLinAliPay = findViewById(R.id.lin_ali_pay);
        mIvAliPay = findViewById(R.id.iv_ali_pay);
        mLinWechatPay = findViewById(R.id.lin_wechat_pay);
        mIvWechatPay = findViewById(R.id.iv_wechat_pay);
        mLinWalletPay = findViewById(R.id.lin_wallet_pay);
        mTvWallet = findViewById(R.id.tv_wallet);
        mIvWalletPay = findViewById(R.id.iv_wallet_pay);

        mLinAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a method only updates payType and the icons; no request is made until
                // the pay button is tapped.
                payType = 1;
                initPayView();
            }
        });
        mLinWechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                initPayView();
            }
        });
        mLinWalletPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 3;
                initPayView();
            }
        });
        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                // The second argument is "2" for Alipay, "3" for WeChat and "1" for the wallet;
                // the remark is trimmed before sending.
                if (payType == 1) {
                    mPersenter.aliPay(data.getScinfo().getScid(), "2", mEtRemark.getText().toString().trim());
                } else if (payType == 2) {
                    mPersenter.wechatPay(data.getScinfo().getScid(), "3", mEtRemark.getText().toString().trim());
                } else if (payType == 3) {
                    // The wallet balance is checked locally: the listing price and the cached
                    // balance are both parsed as doubles. With a price of "30" and a balance of
                    // "25.5", the toast is shown and no request is made; equal amounts pass.
                    if (Double.parseDouble(data.getScinfo().getPrice()) > Double.parseDouble(MMkvUtils.getUserCenter().getPingtaibi())) {
                        ToastUtils.show("余额不足");
                    } else {
                        mPersenter.walletPay(data.getScinfo().getScid(), "1", mEtRemark.getText().toString().trim());
                    }
                }
            }
        });
        mPersenter.observe(new LiveObserver<AliPayBean>() {
            @Override
            public void onSuccess(BaseResult<AliPayBean> result) {
                if (result.getNum() == 1) {
                    if (result.isOk()) {
                        // The server's pay_str is passed unchanged to the Alipay SDK.
                        aliPay(result.getData().getPay_str());
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });
        mPersenter.observe(new LiveObserver<WechatPayBean>() {
            @Override
            public void onSuccess(BaseResult<WechatPayBean> result) {
                if (result.getNum() == 2) {
                    if (result.isOk()) {
                        wechatPay(result.getData());
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });
        mPersenter.observe(new LiveObserver() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result.getNum() == 3) {
                    if (result.isOk()) {
                        // After a wallet payment succeeds, observers of the "login" channel are
                        // notified before the result screen opens.
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN,false));
                        PayResultActivity.toActivity(mContext, data.getScinfo().getScid());
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });
        // WeChat does not report back through the presenter. Its completion comes through this bus
        // channel, observed for this activity's lifecycle, and any value posted, even false, opens
        // the result screen.
        LiveDataBus.get().with("wx_pay_success",Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                PayResultActivity.toActivity(mContext, data.getScinfo().getScid());
            }
        });

    }

    /**
     * Marks exactly one of the three icons as selected; a payType outside 1 to 3 leaves all icons
     * as they were.
     */
    private void initPayView() {
        if (payType == 1) {
            mIvAliPay.setImageResource(R.mipmap.icon_pay_selected);
            mIvWechatPay.setImageResource(R.mipmap.icon_pay_unselected);
            mIvWalletPay.setImageResource(R.mipmap.icon_pay_unselected);
        } else if (payType == 2) {
            mIvAliPay.setImageResource(R.mipmap.icon_pay_unselected);
            mIvWechatPay.setImageResource(R.mipmap.icon_pay_selected);
            mIvWalletPay.setImageResource(R.mipmap.icon_pay_unselected);
        } else if (payType == 3) {
            mIvAliPay.setImageResource(R.mipmap.icon_pay_unselected);
            mIvWechatPay.setImageResource(R.mipmap.icon_pay_unselected);
            mIvWalletPay.setImageResource(R.mipmap.icon_pay_selected);
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // Fills the header from the listing: total and price get a currency suffix, and the
            // wallet row shows the balance cached by MMkvUtils.
            data = (GameDetailsBean) getIntent().getSerializableExtra("gameBean");
            mTvTitle.setText(data.getGameinfo().getTitle());
            GlideUtils.loadImg(data.getGameinfo().getGameicon(), mIvGameicon, R.drawable.ic_place_holder_game);
            mTvGamename.setText(data.getGameinfo().getGamename());
            mTvPlatname.setText("安卓-" + data.getGameinfo().getPlatname());
            mTvTotal.setText(data.getScinfo().getTotal() + "元");
            mTvPrice.setText(data.getScinfo().getPrice() + "元");
            mTvMoney.setText(data.getScinfo().getPrice() + "元");
            mTvWallet.setText("余额支付（￥" + MMkvUtils.getUserCenter().getPingtaibi() + "）");
        }
        // Called even without an intent, so the default payType of 1 shows Alipay as selected.
        initPayView();
    }

    @Override
    public void loadData() {
        // Nothing is fetched here; everything on screen comes from the intent and the cached user
        // data.
        loadSuccess();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_buy_order;
    }

    @Override
    public String getTitleName() {
        return "支付订单";
    }

    /**
     * PayTask.payV2 blocks until the payment finishes, so it runs on a new thread. Its result map
     * is handed to mHandler as an SDK_PAY_ALI message.
     */
    private void aliPay(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_ALI;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the looper of the thread that builds the activity, so handleMessage runs there
     * and can start the result activity. Returning false also lets Handler's own handleMessage
     * run.
     */
    private Handler mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == SDK_PAY_ALI) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Only the status "9000" opens the result screen; every status, that one included,
                // is logged.
                if (TextUtils.equals(resultStatus, "9000")) {
                    PayResultActivity.toActivity(mContext, data.getScinfo().getScid());
                }
                ILog.d("payresult",payResult.toString());
            }
            return false;
        }
    });

    /**
     * Copies each server-supplied field into a PayReq, turning the timestamp into a string, and
     * hands the request to the shared TencentHelp.iwxapi. The outcome comes back later on the
     * "wx_pay_success" channel.
     */
    private void wechatPay(WechatPayBean wechatPayBean) {
        PayReq request = new PayReq();
        request.appId = wechatPayBean.getAppid();
        request.partnerId = wechatPayBean.getPartnerid();
        request.prepayId = wechatPayBean.getPrepayid();
        request.packageValue = wechatPayBean.getPackageX();
        request.nonceStr = wechatPayBean.getNoncestr();
        request.timeStamp = String.valueOf(wechatPayBean.getTimestamp());
        request.sign = wechatPayBean.getSign();
        TencentHelp.iwxapi.sendReq(request);
    }
}
