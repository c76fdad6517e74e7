/*
 * Each child of lin_tab is a tab whose index is both its highlight slot and the type handed to
 * MyCouponFragment. initData opens tab 0, and a click calls selectTab with the clicked index.
 */
package com.garrario.onegametrade.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.fragment.MyCouponFragment;

/**
 * The user's coupons in three tabs, each a MyCouponFragment of one type: 0 unused, 1 used, 2 expired.
 */
public class MyCouponActivity extends BaseTitleActivity<BasePresenter> {

    private LinearLayout mLinTab;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, MyCouponActivity.class));
    }

    @Override
    public String getTitleName() {
        return "我的优惠券";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public BasePresenter getPersenter() {
        // No presenter: this screen makes no requests of its own.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLinTab = findViewById(R.id.lin_tab);
        for (int i = 0; i < mLinTab.getChildCount(); i++) {
            final int position = i;
            mLinTab.getChildAt(i).setOnClickListener(v -> selectTab(position));
        }
    }

    @Override
    public void initData() {
        selectTab(0);
    }

    @Override
    public void loadData() {
    }

    private void selectTab(int position) {
        // Every child is cast to TextView, so lin_tab must hold only TextViews; the selected one
        // turns cFF5C6A and the rest c_47.
        for (int i = 0; i < mLinTab.getChildCount(); i++) {
            ((TextView) mLinTab.getChildAt(i)).setTextColor(getC(i == position ? R.color.cFF5C6A : R.color.c_47));
        }
        // Replacing with a new fragment each time means reselecting a tab, even the current one,
        // rebuilds it from scratch.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new MyCouponFragment(position))
                .commit();
    }
}
