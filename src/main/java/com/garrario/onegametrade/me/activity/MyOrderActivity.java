/*
 * A tab's index picks both its highlight and its entry in statuses, which becomes the
 * OrderFragment's status. The first tab shown comes from the tab extra; for example, MeFragment
 * passes 0 for all orders.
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
import com.garrario.onegametrade.me.fragment.OrderFragment;

/**
 * The user's orders in tabs, each an OrderFragment of one status: all, "0" unpaid, "1" paid.
 */
public class MyOrderActivity extends BaseTitleActivity<BasePresenter> {
    /** The status of each tab: "" all, "0" unpaid, "1" paid. */
    private final String[] statuses = {"", "0", "1"};
    private LinearLayout mLinTab;

    /**
     * tab is an index into statuses, so it must be 0, 1 or 2; for example, 1 opens the unpaid
     * list.
     */
    public static void toActivity(Context context, int tab) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    public String getTitleName() {
        return "我的订单";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_order;
    }

    @Override
    public BasePresenter getPersenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLinTab = findViewById(R.id.lin_tab);
        // lin_tab must not have more children than statuses has entries, since a click on a
        // further child would index past the array.
        for (int i = 0; i < mLinTab.getChildCount(); i++) {
            final int position = i;
            mLinTab.getChildAt(i).setOnClickListener(v -> selectTab(position));
        }
    }

    @Override
    public void initData() {
        selectTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    public void loadData() {
    }

    private void selectTab(int position) {
        for (int i = 0; i < mLinTab.getChildCount(); i++) {
            ((TextView) mLinTab.getChildAt(i)).setTextColor(getC(i == position ? R.color.cFF5C6A : R.color.c_47));
        }
        // Each selection builds a new fragment with that status; for example, position 2 passes
        // "1" for paid orders.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new OrderFragment(statuses[position]))
                .commit();
    }
}
