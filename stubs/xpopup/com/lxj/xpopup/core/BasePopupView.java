/*
 * Stand-in for the XPopup library (com.lxj.xpopup), written for the onegametrade project from the
 * app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * A popup that covers the current activity's content view (android.R.id.content) with a dim
 * background and holds the layout of getImplLayoutId() in a content box. show() adds it there at
 * once (no animation), dismiss() removes it. The content is centred by default, at the bottom for
 * BottomPopupView, and below the anchor for PartShadowPopupView or when the Builder's atView is
 * set (the popup then covers only the part of the screen below the anchor).
 */
public class BasePopupView extends FrameLayout {
    private static final int DIM_COLOR = Color.argb(0x7f, 0, 0, 0);

    /** Options from XPopup.Builder; defaults when the popup was not built by a Builder. */
    public PopupInfo popupInfo = new PopupInfo();
    /** The app calls dialog.dismiss(); it dismisses this popup. */
    public FullScreenDialog dialog = new FullScreenDialog(this);

    /** Where the content sits when there is no anchor; set by the core subclasses. */
    int contentGravity = Gravity.CENTER;

    private final FrameLayout contentBox;
    private boolean created;
    private boolean showing;
    private boolean touchDownOutside;

    public BasePopupView(Context context) {
        super(context);
        contentBox = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // The content is at most getMaxWidth() wide; a match_parent layout fills that.
                int size = MeasureSpec.getSize(widthSpec);
                int mode = MeasureSpec.getMode(widthSpec);
                int max = getMaxWidth();
                if (max > 0 && (mode == MeasureSpec.UNSPECIFIED || size > max)) {
                    size = max;
                    mode = MeasureSpec.AT_MOST;
                }
                if (mode == MeasureSpec.AT_MOST && getChildCount() == 1
                        && getChildAt(0).getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                    mode = MeasureSpec.EXACTLY;
                }
                super.onMeasure(MeasureSpec.makeMeasureSpec(size, mode), heightSpec);
            }
        };
        setBackgroundColor(DIM_COLOR);
    }

    /** The popup's own layout, inflated into the content box on first show; 0 means none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, on first show, after the layout is inflated and the popup is attached. */
    protected void onCreate() {
    }

    /** Largest width of the content in pixels; 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        View content = activity.findViewById(android.R.id.content);
        ViewGroup parent = content instanceof ViewGroup
                ? (ViewGroup) content : (ViewGroup) activity.getWindow().getDecorView();
        if (!created && contentBox.getParent() == null) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, contentBox, true);
            }
            addView(contentBox);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        place(parent, false);
        showing = true;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        if (callback != null) {
            callback.beforeShow(this);
        }
        if (popupInfo.isRequestFocus) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }
        if (popupInfo.atView != null) {
            // The anchor may not be laid out yet: place again once layout has run.
            post(() -> {
                if (showing && getParent() instanceof ViewGroup) {
                    place((ViewGroup) getParent(), true);
                }
            });
        }
        // Here onShow runs at once, in the same call as beforeShow. In XPopup, onShow runs only
        // after the show animation has ended.
        if (callback != null) {
            callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) {
            callback.beforeDismiss(this);
        }
        showing = false;
        touchDownOutside = false;
        if (hasFocus()) {
            clearFocus();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Here onDismiss follows the removal at once. In XPopup it runs only after the dismiss
        // animation has ended.
        if (callback != null) {
            callback.onDismiss(this);
        }
    }

    /** Shows the popup when it is hidden and dismisses it when it is shown. */
    public void toggle() {
        if (showing) {
            dismiss();
        } else {
            show();
        }
    }

    /** Adds the popup to parent full size (or below the anchor), or updates its place there. */
    private void place(ViewGroup parent, boolean update) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View anchor = popupInfo.atView;
        int gravity = contentGravity;
        if (anchor != null) {
            int[] anchorAt = new int[2];
            int[] parentAt = new int[2];
            anchor.getLocationInWindow(anchorAt);
            parent.getLocationInWindow(parentAt);
            lp.topMargin = Math.max(0, anchorAt[1] + anchor.getHeight() - parentAt[1]);
            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (this instanceof PartShadowPopupView) {
            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        contentBox.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        if (!update) {
            parent.addView(this, lp);
        } else if (((MarginLayoutParams) getLayoutParams()).topMargin != lp.topMargin) {
            setLayoutParams(lp);
        }
    }

    /** Touches that no view of the content took: outside the content they may dismiss. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showing) {
            return false;
        }
        boolean outside = event.getX() < contentBox.getLeft() || event.getX() > contentBox.getRight()
                || event.getY() < contentBox.getTop() || event.getY() > contentBox.getBottom();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownOutside = outside;
                if (outside && popupInfo.isClickThrough) {
                    // The touch goes on to the views below; the popup cannot wait for the UP.
                    if (popupInfo.dismissOnTouchOutside) {
                        post(this::dismiss);
                    }
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (outside && touchDownOutside && popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
                touchDownOutside = false;
                return true;
            default:
                return true;
        }
    }

    /** Back reaches the popup while it (or a view in it) has focus. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                XPopupCallback callback = popupInfo.xPopupCallback;
                boolean handled = callback != null && callback.onBackPressed(this);
                if (!handled && popupInfo.dismissOnBackPressed) {
                    dismiss();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
