/*
 * Wraps each screen layout in a shared title-bar layout. setContentView, called from
 * BaseActivity.onCreate, inflates activity_base_title, puts the subclass layout in its
 * fl_base_content frame and wires the back and right-text buttons. initTitle then sets the title
 * from getTitleName and shows the right text only when getRightText returns something non-empty.
 * Clicks on the right text go to a listener the subclass may set at any time.
 */
package com.garrario.onegametrade.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.lifecycle.BasePresenter;

/**
 * A screen under the app's own title bar: back button, title from getTitleName(), and an optional
 * right text (getRightText) or icon (getIvRight).
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends BaseActivity<P> {

    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;
    private OnRightClickListener onRightClickListener;

    @Override
    public void setContentView(int layoutResID) {
        // Calls the super method, not this override, so the base layout is set without recursing
        // back here.
        super.setContentView(R.layout.activity_base_title);
        FrameLayout container = findViewById(R.id.fl_base_content);
        // Attached on inflate, so the subclass layout becomes the child of the frame under the
        // title bar.
        LayoutInflater.from(this).inflate(layoutResID, container, true);
        mTvTitle = findViewById(R.id.tv_base_title);
        mTvRight = findViewById(R.id.tv_right);
        mIvRight = findViewById(R.id.iv_right);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // The listener is read at click time, so setting it after onCreate still works; with none
        // set the click does nothing.
        mTvRight.setOnClickListener(v -> {
            if (onRightClickListener != null) {
                onRightClickListener.onClick();
            }
        });
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(getTitleName());
        String right = getRightText();
        if (!TextUtils.isEmpty(right)) {
            setTvRightText(right);
        }
    }

    public abstract String getTitleName();

    public String getRightText() {
        // Null by default, so initTitle leaves the right text as the layout defines it.
        return null;
    }

    public void setTvRightText(CharSequence text) {
        mTvRight.setText(text);
        // Made visible here as well, so a right text can also be shown later from code.
        mTvRight.setVisibility(View.VISIBLE);
    }

    public void setTvRightColor(int color) {
        mTvRight.setTextColor(color);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.onRightClickListener = listener;
    }

    /**
     * The icon is only handed out; showing it and handling its clicks is up to the subclass.
     */
    public ImageView getIvRight() {
        return mIvRight;
    }

    public interface OnRightClickListener {
        void onClick();
    }
}
