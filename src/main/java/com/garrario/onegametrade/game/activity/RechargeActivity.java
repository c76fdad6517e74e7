/*
 * Collects a recharge amount, an optional points deduction and game login details for the account
 * passed in the launch intent, shows the discounted price, and submits the order by one of three
 * payment methods. Every edit of the amount field clears the chosen deduction and recomputes the
 * displayed totals through setPriceView and calcPrice. pay() validates the form, builds a
 * parameter map and calls one presenter method. The matching LiveObserver then starts Alipay on a
 * background thread, sends a WeChat request, or completes a wallet payment. Success on any path
 * opens PayResultActivity for the account's cid.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.library.utils.ILog;
import com.garrario.library.utils.KeyboardUtils;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.adapter.SelecteIntegralBean;
import com.garrario.onegametrade.game.adapter.StringAdapter;
import com.garrario.onegametrade.game.bean.AliPayBean;
import com.garrario.onegametrade.game.bean.PayResult;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.game.bean.WechatPayBean;
import com.garrario.onegametrade.game.pop.SelecteIntegralPop;
import com.garrario.onegametrade.game.presenter.RechargePresenter;
import com.garrario.onegametrade.help.TencentHelp;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.utils.CalcUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.garrario.onegametrade.view.round.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseTitleActivity<RechargePresenter> {
    private RecyclerView mRecyclerView;
    private EditText mEtAmount;
    private TextView mTvSelecteIntegal;
    private ImageView mIvGameicon;
    private TextView mTvGamename;
    private TextView mTvPlatUsername;
    private RoundTextView mTvPlatname;
    private TextView mTvPrice;
    private TextView mTvMoney;
    private RoundTextView mTvServername;
    private TextView mTvNPayDiscount;
    private LinearLayout mLinAliPay;
    private ImageView mIvAliPay;
    private LinearLayout mLinWechatPay;
    private ImageView mIvWechatPay;
    private LinearLayout mLinWalletPay;
    private TextView mTvWallet;
    private ImageView mIvWalletPay;
    /**
     * Selected payment method: 1 Alipay, 2 WeChat, 3 wallet, as set by the row click listeners. It
     * defaults to Alipay and is only read by initPayView and pay().
     */
    private int payType = 1;
    private StringAdapter adapter;
    private EditText mEtPassword;
    private EditText mEtQufu;
    private EditText mEtJuese;
    private List<String> strings;


    /**
     * The bean travels as a Serializable extra under "data", which initData reads back with
     * getSerializableExtra.
     */
    public static void toActivity(Context context,VerifyAccountBean bean){
        Intent intent = new Intent(context,RechargeActivity.class);
        intent.putExtra("data",bean);
        context.startActivity(intent);
    }

    @Override
    public RechargePresenter getPersenter() {
        return new RechargePresenter(mActivity);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recharge;
    }

    @Override
    public String getTitleName() {
        return "首充号续充";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.recyclerView);
        mEtAmount = findViewById(R.id.et_amount);
        mTvSelecteIntegal = findViewById(R.id.tv_selecte_integal);
        mIvGameicon = findViewById(R.id.iv_gameicon);
        mTvGamename = findViewById(R.id.tv_gamename);
        mTvPlatUsername = findViewById(R.id.tv_plat_username);
        mTvPlatname = findViewById(R.id.tv_platname);
        mTvPrice = findViewById(R.id.tv_price);
        mTvMoney = findViewById(R.id.tv_money);
        mTvServername = findViewById(R.id.tv_servername);
        mTvNPayDiscount = findViewById(R.id.tv_n_pay_discount);
        mLinAliPay = findViewById(R.id.lin_ali_pay);
        mIvAliPay = findViewById(R.id.iv_ali_pay);
        mLinWechatPay = findViewById(R.id.lin_wechat_pay);
        mIvWechatPay = findViewById(R.id.iv_wechat_pay);
        mLinWalletPay = findViewById(R.id.lin_wallet_pay);
        mTvWallet = findViewById(R.id.tv_wallet);
        mIvWalletPay = findViewById(R.id.iv_wallet_pay);
        mEtPassword = findViewById(R.id.et_password);
        mEtQufu = findViewById(R.id.et_qufu);
        mEtJuese = findViewById(R.id.et_juese);

        // Preset amounts are shown as a four-column grid of chips.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
        adapter = new StringAdapter(R.layout.item_recharge);
        mRecyclerView.setAdapter(adapter);

        // Each payment row only records payType and redraws the check marks; nothing is charged
        // until the pay button calls pay().
        mLinAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // Writing the chip text into the amount field fires the TextWatcher below, so choosing a
        // chip also resets the deduction and reprices.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                KeyboardUtils.hideSoftInput(mContext,mEtAmount);
                mEtAmount.setText((String) adapter.getItem(position));
            }
        });
        mTvSelecteIntegal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup needs a numeric amount of at least 10, the same minimum that pay()
                // enforces.
                String amount = mEtAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)){
                    ToastUtils.show("请先输入充值金额");
                    return;
                }
                double value = Double.parseDouble(amount);
                if (value < 10){
                    ToastUtils.show("最小充值金额10元");
                    return;
                }

                new XPopup.Builder(mContext)
                        .asCustom(new SelecteIntegralPop(mContext,value, new SelecteIntegralPop.OnSelecteClickListener() {
                            @Override
                            public void onSelect(SelecteIntegralBean bean) {
                                // Set after the watcher has run, so this choice survives until the
                                // amount is edited again.
                                integralBean = bean;
                                setIntegralView();
                                setPriceView(mEtAmount.getText().toString().trim());
                            }
                        }))
                        .show();
            }
        });
        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the amount invalidates a deduction chosen for the old amount, so
                // it is reset before repricing.
                integralBean = null;
                setIntegralView();
                setPriceView(s.toString());
            }
        });
        // All three observers are registered on the same presenter, and each acts only when getNum
        // matches its method: 1 Alipay, 2 WeChat, 3 wallet.
        mPersenter.observe(new LiveObserver<AliPayBean>() {
            @Override
            public void onSuccess(BaseResult<AliPayBean> result) {
                if (result.getNum() == 1){
                    if (result.isOk()){
                        aliPay(result.getData().getPay_str());
                    }else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });
        mPersenter.observe(new LiveObserver<WechatPayBean>() {
            @Override
            public void onSuccess(BaseResult<WechatPayBean> result) {
                if (result.getNum() == 2){
                    if (result.isOk()){
                        wechatPay(result.getData());
                    }else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });
        mPersenter.observe(new LiveObserver() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result.getNum() == 3){
                    if (result.isOk()){
                        // Posts a LoginEvent on the "login" bus before leaving, the only path here
                        // that does so.
                        LiveDataBus.get()
                                .with("login")
                                .setValue(new LoginEvent(LoginEvent.LOGIN,false));
                        PayResultActivity.toActivityForCid(mContext,data.getCid());
                    }else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });

        // WeChat success is reported through this bus key rather than a presenter result; the
        // observer is tied to this activity's lifecycle.
        LiveDataBus.get().with("wx_pay_success",Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                PayResultActivity.toActivityForCid(mContext,data.getCid());
            }
        });

        // These strings are both the chip labels and the exact text put into the amount field when
        // a chip is tapped.
        strings = new ArrayList<>();
        strings.add("10");
        strings.add("30");
        strings.add("50");
        strings.add("100");
        strings.add("500");
        strings.add("1000");
        strings.add("2000");
        strings.add("5000");
        adapter.setList(strings);
    }

    private SelecteIntegralBean integralBean;
    private VerifyAccountBean data;

    /**
     * Fills the header from the launch bean using views found in initView, so initView must
     * already have run.
     */
    @Override
    public void initData() {
        if (getIntent() != null){
            data = (VerifyAccountBean) getIntent().getSerializableExtra("data");
            if (data != null){
                GlideUtils.loadImg(data.getGameicon(),mIvGameicon,R.drawable.ic_place_holder_game);
                mTvGamename.setText(data.getGamename());
                mTvPlatUsername.setText(data.getPlat_username());
                mTvPlatname.setText("安卓-"+data.getPlatname());
                mTvNPayDiscount.setText(data.getN_pay_discount()+"折");
                mTvPrice.setText("0元");
                mTvMoney.setText("0元");

                setIntegralView();
                // The balance comes from the cached user center in MMkvUtils, not from the launch
                // bean.
                mTvWallet.setText("余额支付（￥"+MMkvUtils.getUserCenter().getPingtaibi()+"）");

                if (!TextUtils.isEmpty(data.getQufu())){
                    mEtQufu.setText(data.getQufu());
                }
                if (!TextUtils.isEmpty(data.getJuese())){
                    mEtJuese.setText(data.getJuese());
                }
            }
        }

        // Runs even when no bean arrived, so the default Alipay check mark is always drawn.
        initPayView();
    }

    @Override
    public void loadData() {
        loadSuccess();
    }

    /**
     * A null deduction is replaced with a fresh default bean, so after this runs integralBean is
     * non-null and pay() always sends an integral value.
     */
    private void setIntegralView(){
        if (integralBean == null){
            integralBean = new SelecteIntegralBean();
            mTvSelecteIntegal.setText("选择积分抵扣");
        }else {
            mTvSelecteIntegal.setText("可抵扣"+integralBean.getM()+"元");
        }
    }
    /**
     * The entered amount is echoed as the price at once, but the payable total stays 0 below the
     * 10 minimum.
     */
    private void setPriceView(String amount){
        if (TextUtils.isEmpty(amount)){
            mTvMoney.setText("0元");
            mTvPrice.setText("0元");
        }else {
            mTvPrice.setText(amount+"元");
            double price = Double.parseDouble(amount);
            if (price >= 10){
                mTvMoney.setText((calcPrice(amount))+"元");
            }else {
                mTvMoney.setText("0元");
            }
        }
    }

    /**
     * 计算价格
     * （值-积分）*折扣/10
     */
    private double calcPrice(String amount){
        // An empty argument falls back to the field text, and 0 is returned if both are empty. For
        // example, amount 100, deduction 5 and discount "8" give (100 - 5) * 8 / 10 = 76.
        if (TextUtils.isEmpty(amount)){
            amount = mEtAmount.getText().toString().trim();
        }
        if (TextUtils.isEmpty(amount)){
            return 0;
        }
        double price = Double.parseDouble(amount);
        double inte = 0;
        if (integralBean != null){
            inte = integralBean.getM();
        }
        // The discount is stored as a string on the launch bean, so this needs data to be set.
        double nPayDiscount = Double.parseDouble(data.getN_pay_discount());
        return CalcUtils.divide(
                CalcUtils.multiply(CalcUtils.sub(price,inte),nPayDiscount)
                ,10d);
    }

    /**
     * payType values other than 1 to 3 leave the icons unchanged.
     */
    private void initPayView(){
        if (payType == 1){
            mIvAliPay.setImageResource(R.mipmap.icon_pay_selected);
            mIvWechatPay.setImageResource(R.mipmap.icon_pay_unselected);
            mIvWalletPay.setImageResource(R.mipmap.icon_pay_unselected);
        }else if (payType == 2){
            mIvAliPay.setImageResource(R.mipmap.icon_pay_unselected);
            mIvWechatPay.setImageResource(R.mipmap.icon_pay_selected);
            mIvWalletPay.setImageResource(R.mipmap.icon_pay_unselected);
        }else if (payType == 3){
            mIvAliPay.setImageResource(R.mipmap.icon_pay_unselected);
            mIvWechatPay.setImageResource(R.mipmap.icon_pay_unselected);
            mIvWalletPay.setImageResource(R.mipmap.icon_pay_selected);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: amount present,
     * amount at least 10, password, server, role, then the launch bean.
     */
    private void pay(){
        String amount = mEtAmount.getText().toString().trim();
        if(TextUtils.isEmpty(amount)){
            ToastUtils.show("请输入充值金额");
            return;
        }
        if (Double.parseDouble(amount) < 10){
            ToastUtils.show("最小充值金额10元");
            return;
        }
        String password = mEtPassword.getText().toString().trim();
        if(TextUtils.isEmpty(password)){
            ToastUtils.show("请输入游戏密码");
            return;
        }
        String qufu = mEtQufu.getText().toString().trim();
        if(TextUtils.isEmpty(qufu)){
            ToastUtils.show("请输入游戏区服");
            return;
        }
        String juese = mEtJuese.getText().toString().trim();
        if(TextUtils.isEmpty(juese)){
            ToastUtils.show("请输入角色名称");
            return;
        }

        if (data == null){
            ToastUtils.show("数据异常");
            return;
        }

        // The amount is sent as the raw trimmed text, not the discounted total shown on screen.
        Map<String, String> params = new HashMap<>();
        params.put("cid",data.getCid());
        params.put("total",amount);
        params.put("plat_username",data.getPlat_username());
        params.put("password",password);
        params.put("qufu",qufu);
        params.put("juese",juese);
        if (integralBean != null){
            params.put("integral",String.valueOf(integralBean.getM()));
        }
        // The server code differs from payType: Alipay sends "2", WeChat "3" and wallet "1".
        if (payType == 1){
            params.put("paytype","2");
            mPersenter.aliPay(params);
        }else if (payType == 2){
            params.put("paytype","3");
            mPersenter.wechatPay(params);
        }else if (payType == 3){
            params.put("paytype","1");
            mPersenter.walletPay(params);
        }
    }

    private static final int SDK_PAY_ALI = 1;
    /**
     * Built during construction with that thread's looper, so the Alipay result posted from the
     * worker thread is handled where UI calls are allowed.
     */
    private Handler mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SDK_PAY_ALI){
                // The map returned by payV2 arrives as msg.obj and is wrapped so its status can be
                // read.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    PayResultActivity.toActivityForCid(mContext,data.getCid());
                }

                // Every Alipay result is logged, whatever its status; only success navigates.
                ILog.d("payresult",payResult.toString());
            }
            return false;
        }
    });

    /**
     * payV2 blocks until the payment flow ends, so it runs on its own thread and hands the result
     * back through mHandler.
     */
    private void aliPay(String orderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo,true);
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
     * The parameter named data hides the VerifyAccountBean field inside this method; every value
     * comes from the server's WechatPayBean.
     */
    private void wechatPay(WechatPayBean data){
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId= data.getPrepayid();
        request.packageValue = data.getPackageX();
        request.nonceStr= data.getNoncestr();
        // The request field takes a String, so the numeric timestamp is converted here.
        request.timeStamp= String.valueOf(data.getTimestamp());
        request.sign= data.getSign();
        // Uses the shared iwxapi instance; no result is read here, and success only reaches this
        // screen through the wx_pay_success observer.
        TencentHelp.iwxapi.sendReq(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
