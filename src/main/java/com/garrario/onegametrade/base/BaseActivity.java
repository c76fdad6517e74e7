/*
 * onCreate sets the layout, builds the presenter, then calls initView, initData, initTitle and
 * loadData in that order, so a subclass's views exist before its data and title code run. A single
 * stateView is laid over the window's content frame for the loading and error states. showState
 * removes the previous one before adding another, so at most one is attached. The error view's
 * retry shows loading again and reruns loadData, so loadData must cope with being called more than
 * once.
 */
package com.garrario.onegametrade.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.lifecycle.BasePresenter;

/**
 * Screens set their layout, presenter, views, data and first load through the abstract methods,
 * called in that order from onCreate. statLoad/loadSuccess/loadFailure show a loading or a retry
 * view over the content.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected Activity mActivity;
    protected Context mContext;
    protected P mPersenter;
    private View stateView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // The layout comes first because getPersenter and initView may look up its views;
        // BaseTitleActivity overrides setContentView to wrap it.
        setContentView(getContentView());
        mPersenter = getPersenter();
        initView(savedInstanceState);
        initData();
        // initTitle runs after initData, so a title can depend on values read there.
        initTitle();
        loadData();
    }

    public abstract int getContentView();

    public abstract P getPersenter();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void loadData();

    protected void initTitle() {
    }

    public void statLoad() {
        showState(R.layout.layout_load_ing);
    }

    public void loadSuccess() {
        // Removed through its own parent, since the overlay sits in the activity's content frame
        // rather than a field of this class.
        if (stateView != null) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
            stateView = null;
        }
    }

    public void loadFailure() {
        showState(R.layout.layout_load_err);
        stateView.findViewById(R.id.tv_retry).setOnClickListener(v -> {
            statLoad();
            loadData();
        });
    }

    private void showState(int layout) {
        loadSuccess();
        // Inflated with the frame as parent for its layout params but not attached, then added
        // last so it draws above the whole page, title bar included.
        FrameLayout content = findViewById(android.R.id.content);
        stateView = LayoutInflater.from(this).inflate(layout, content, false);
        content.addView(stateView);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Resolves a color resource id to a color value using this activity as the context.
     */
    public int getC(@ColorRes int color) {
        return ContextCompat.getColor(this, color);
    }
}
