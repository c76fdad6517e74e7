/*
 * Binds one game account row. cardfuli is one flag shared by every row, so setCardfuli stores it
 * and redraws the whole list, and convert shows tv_lq only while the flag is not 1. The four
 * buttons are registered as child clicks for the host to handle.
 */
package com.garrario.onegametrade.me.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.utils.GlideUtils;

/**
 * One game account of the user: game, account and password with copy buttons, "续充" for accounts
 * with a recharge discount, and "领取代金卡" until the user has claimed the platform card
 * (cardfuli 1).
 */
public class MyUserNumAdapter extends BaseQuickAdapter<MyUsernumBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Starts at 0, so tv_lq shows on every row until setCardfuli passes 1.
     */
    private int cardfuli;

    public MyUserNumAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.tv_copy_account, R.id.tv_copy_pass, R.id.tv_xc, R.id.tv_lq);
    }

    public void setCardfuli(int cardfuli) {
        this.cardfuli = cardfuli;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, MyUsernumBean item) {
        ImageView ivGameicon = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), ivGameicon, R.drawable.ic_place_holder_game);
        // The username line is built from xuhao: xuhao "3" and username "abc" give "[S3]abc".
        holder.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_platname, "[" + item.getPlatname() + "]")
                .setText(R.id.tv_username, "[S" + item.getXuhao() + "]" + item.getUsername())
                .setText(R.id.tv_password, "密码：" + item.getPassword());
        // TextUtils.isEmpty covers both null and "", so an account without a discount gets no 续充
        // button.
        holder.getView(R.id.tv_xc).setVisibility(TextUtils.isEmpty(item.getDiscount()) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.tv_lq).setVisibility(cardfuli == 1 ? View.GONE : View.VISIBLE);
    }
}
