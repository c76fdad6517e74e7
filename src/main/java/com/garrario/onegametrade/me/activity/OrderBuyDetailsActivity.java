/*
 * The payid travels in the intent, is read in initView and is sent by loadData to orderinfo after
 * statLoad. The observer takes the num 2 reply and either fills the page and calls loadSuccess, or
 * toasts the message and calls loadFailure. A null data counts as a failure even when the result
 * is ok.
 */
package com.garrario.onegametrade.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garrario.library.utils.AppUtils;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.me.bean.OrderInfoBean;
import com.garrario.onegametrade.me.presenter.MyOrderPresenter;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.utils.TimeUtils;

/**
 * Details of a purchase order (orderinfo by payid): the game, the bought account and password with
 * copy buttons, the amount paid, how and when.
 */
public class OrderBuyDetailsActivity extends BaseTitleActivity<MyOrderPresenter> {
    private String payid;

    /** The callers pass "" as id; the order is looked up by payid. */
    public static void toActivity(Context context, String id, String payid) {
        Intent intent = new Intent(context, OrderBuyDetailsActivity.class);
        intent.putExtra("payid", payid);
        context.startActivity(intent);
    }

    @Override
    public String getTitleName() {
        return "订单详情";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_order_buy_details;
    }

    @Override
    public MyOrderPresenter getPersenter() {
        return new MyOrderPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read once here and kept in a field so loadData can use it.
        payid = getIntent().getStringExtra("payid");
    }

    @Override
    public void initData() {
        mPersenter.observe(new LiveObserver<OrderInfoBean>() {
            @Override
            public void onSuccess(BaseResult<OrderInfoBean> data) {
                // Other nums from the shared presenter are ignored.
                if (data.getNum() == 2) {
                    if (data.isOk() && data.getData() != null) {
                        showOrder(data.getData());
                        loadSuccess();
                    } else {
                        ToastUtils.show(data.getMsg());
                        loadFailure();
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        statLoad();
        mPersenter.orderinfo(payid);
    }

    /**
     * paytotal gets a ￥ prefix. status "1" reads as done, and anything else, null included, as
     * awaiting payment. addtime is taken as seconds and multiplied by 1000 to give milliseconds,
     * so "90" becomes 90000; a null or non-numeric addtime makes Long.parseLong throw.
     */
    private void showOrder(OrderInfoBean order) {
        GlideUtils.loadImg(order.getGameicon(), findViewById(R.id.iv_gameicon), R.drawable.ic_place_holder_game);
        ((TextView) findViewById(R.id.tv_gamename)).setText(order.getGamename());
        ((TextView) findViewById(R.id.tv_payid)).setText(order.getPayid());
        ((TextView) findViewById(R.id.tv_plat_username)).setText(order.getPlat_username());
        ((TextView) findViewById(R.id.tv_password)).setText(order.getPassword());
        ((TextView) findViewById(R.id.tv_paytotal)).setText("￥" + order.getPaytotal());
        ((TextView) findViewById(R.id.tv_paytype)).setText(payTypeName(order.getPaytype()));
        ((TextView) findViewById(R.id.tv_status)).setText("1".equals(order.getStatus()) ? "已完成" : "待支付");
        ((TextView) findViewById(R.id.tv_addtime)).setText(TimeUtils.getDateToString(Long.parseLong(order.getAddtime()) * 1000, "yyyy-MM-dd HH:mm"));
        // The copy listeners capture this order, so each load rebinds them to the latest values.
        findViewById(R.id.tv_copy_account).setOnClickListener(v -> AppUtils.putTextIntoClip(mContext, order.getPlat_username()));
        findViewById(R.id.tv_copy_pass).setOnClickListener(v -> AppUtils.putTextIntoClip(mContext, order.getPassword()));
    }

    /** paytype "1" wallet, "2" Alipay, "3" WeChat. */
    static String payTypeName(String paytype) {
        // Comparing from the literal side keeps a null paytype from throwing; it falls through to
        // the empty label like any unknown code.
        if ("1".equals(paytype)) {
            return "余额支付";
        } else if ("2".equals(paytype)) {
            return "支付宝";
        } else if ("3".equals(paytype)) {
            return "微信";
        }
        return "";
    }
}
