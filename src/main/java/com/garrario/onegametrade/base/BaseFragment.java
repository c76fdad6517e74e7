/*
 * onAttach keeps the host context and activity, onCreateView wraps the subclass layout in a
 * FrameLayout this class owns, and onViewCreated builds the presenter, then calls initView and
 * loadData. Owning that root frame lets loading and error views be stacked over the page and keeps
 * findViewById to this fragment's views. As in BaseActivity, showState removes the old state view
 * before adding a new one, and retry reruns loadData.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.lifecycle.BasePresenter;

/**
 * A tab or page: its layout, presenter and views are set up when the view is made, then loadData
 * runs. loadStart/loadSuccess/loadFailure show a loading or a retry view over the content.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    protected P mPersenter;
    private FrameLayout rootView;
    private View stateView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext is already set here, because the framework runs onAttach before onCreateView.
        rootView = new FrameLayout(mContext);
        // Attached to the frame as its first child, so state views added later draw above the
        // page.
        inflater.inflate(setContentView(), rootView, true);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPersenter = getPersenter();
        initView();
        loadData();
    }

    protected abstract int setContentView();

    protected abstract void initView();

    public abstract P getPersenter();

    /**
     * Empty by default; a page that can show the error view should override it, because retry
     * calls it after showing loading.
     */
    protected void loadData() {
    }

    protected <T extends View> T findViewById(int id) {
        // Works only after onCreateView has set rootView, and finds views inside this page only.
        return rootView.findViewById(id);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public int getColor(int color) {
        return ContextCompat.getColor(mContext, color);
    }

    public void loadStart() {
        showState(R.layout.layout_load_ing);
    }

    public void loadSuccess() {
        if (stateView != null) {
            rootView.removeView(stateView);
            stateView = null;
        }
    }

    public void loadFailure() {
        showState(R.layout.layout_load_err);
        stateView.findViewById(R.id.tv_retry).setOnClickListener(v -> {
            loadStart();
            loadData();
        });
    }

    private void showState(int layout) {
        loadSuccess();
        stateView = LayoutInflater.from(mContext).inflate(layout, rootView, false);
        rootView.addView(stateView);
    }
}
