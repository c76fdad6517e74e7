/*
 * The index of the clicked child of lin_tab picks the highlighted tab and the entry of types given
 * to MyAccountFragment; the screen starts on the first tab, type 3.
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
import com.garrario.onegametrade.me.fragment.MyAccountFragment;

/**
 * The user's game accounts in tabs, each a MyAccountFragment of one listing type: 3 福利号, 5 折扣号, 4 氪金号.
 */
public class MyUserNumActivity extends BaseTitleActivity<BasePresenter> {
    /** The myUsernum type of each tab. */
    private final int[] types = {3, 5, 4};
    private LinearLayout mLinTab;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, MyUserNumActivity.class));
    }

    @Override
    public String getTitleName() {
        return "我的账号";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_user_num;
    }

    @Override
    public BasePresenter getPersenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLinTab = findViewById(R.id.lin_tab);
        // A tab beyond the length of types would index past the array when clicked, so lin_tab
        // must hold no more than three children.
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
        // Every tab child is cast to TextView to be recoloured.
        for (int i = 0; i < mLinTab.getChildCount(); i++) {
            ((TextView) mLinTab.getChildAt(i)).setTextColor(getC(i == position ? R.color.cFF5C6A : R.color.c_47));
        }
        // The order of types is not ascending: tab 1 maps to 5 and tab 2 to 4, so tab index and
        // type differ.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new MyAccountFragment(types[position]))
                .commit();
    }
}
