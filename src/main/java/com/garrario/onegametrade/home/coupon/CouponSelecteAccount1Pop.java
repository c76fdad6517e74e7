/*
 * A full-width centered confirm popup for a single game account. It shows the first entry of the
 * list passed in. On confirm it dismisses and hands that same entry's unid to the listener.
 * Entries after the first are never read. Cancel only dismisses. With a null or empty list, the
 * views keep their inflated defaults and confirm just dismisses.
 */
package com.garrario.onegametrade.home.coupon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class CouponSelecteAccount1Pop extends CenterPopupView {
    private ImageView mIvGameicon;
    private TextView mTvUsername;
    private TextView mTvGamename;
    private OnConfirmListener onConfirmListener;
    private List<MyUsernumBean> lists;

    public CouponSelecteAccount1Pop(@NonNull Context context,List<MyUsernumBean> lists, OnConfirmListener onConfirmListener) {
        super(context);
        this.lists=lists;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(getContext());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_coupon_selecte_account1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mIvGameicon = findViewById(R.id.iv_gameicon);
        mTvUsername = findViewById(R.id.tv_username);
        mTvGamename = findViewById(R.id.tv_gamename);
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, and happens even when the list is empty or
                // no listener was given.
                toggle();
                if (lists!=null&&lists.size()>0){
                    // Index 0 is the same entry that onCreate displayed, so the unid sent matches
                    // what the user saw, as long as the list has not changed in between.
                    MyUsernumBean account = lists.get(0);
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm(account.getUnid());
                    }
                }
            }
        });

        findViewById(R.id.tv_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        // This uses the same guard as the confirm handler, so an empty list leaves the icon and
        // both labels untouched.
        if (lists!=null&&lists.size()>0){
            MyUsernumBean account = lists.get(0);
            // ic_place_holder_game is passed to GlideUtils along with the icon URL and target
            // view.
            GlideUtils.loadImg(account.getGameicon(),mIvGameicon,R.drawable.ic_place_holder_game);
            // For id 12 and username "abc" this shows "[S12]abc". The game line below follows the
            // same pattern, putting the platform name in brackets before the game name.
            mTvUsername.setText("[S" + account.getId() + "]" + account.getUsername());
            mTvGamename.setText("[" + account.getPlatname() + "]" + account.getGamename());
        }
    }

    /**
     * Receives the unid string of the account the user confirmed.
     */
    public interface OnConfirmListener {
        void onConfirm(String unid);
    }

}
