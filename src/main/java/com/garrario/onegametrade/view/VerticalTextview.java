/*
 * Cycles through a list of strings in a TextSwitcher, one line each, by a Runnable that re-posts
 * itself on a main-thread Handler every stillTime milliseconds. setTextList fills the list and
 * shows its first entry; startAutoScroll begins the cycle, and stopAutoScroll or detaching from
 * the window ends it. setAnimTime supplies the upward slide, and setText styles the switcher's
 * existing TextViews.
 */
package com.garrario.onegametrade.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A one-line ticker: shows each text of the list in turn, scrolling upwards.
 */
public class VerticalTextview extends TextSwitcher {

    private final ArrayList<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float textSize = 14;
    private int padding;
    private int textColor;
    private long stillTime = 3000;
    private int index;

    /**
     * Advances index modulo the list size, e.g. with 3 texts index 2 goes to 0, and re-posts
     * itself even when the list is empty, so the loop lasts until its callbacks are removed.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                index = (index + 1) % textList.size();
                setText(textList.get(index));
            }
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher calls this factory for each of its two child views.
        setFactory(() -> {
            TextView t = new TextView(getContext());
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setMaxLines(1);
            t.setEllipsize(TextUtils.TruncateAt.END);
            return t;
        });
    }

    public void setTextList(ArrayList<String> list) {
        textList.clear();
        textList.addAll(list);
        index = 0;
        if (!textList.isEmpty()) {
            // setCurrentText changes the shown text without running the in and out animations.
            setCurrentText(textList.get(0));
        }
    }

    public void setText(float size, int padding, int textColor) {
        this.textSize = size;
        this.padding = padding;
        this.textColor = textColor;
        // Only the children that exist at the time of the call are styled; the size is taken in
        // sp.
        for (int i = 0; i < getChildCount(); i++) {
            TextView t = (TextView) getChildAt(i);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            t.setPadding(padding, padding, padding, padding);
            t.setTextColor(textColor);
        }
    }

    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    public void setAnimTime(long animDuration) {
        // In slides from one own height below up to rest; out slides from rest to one height
        // above, so texts move upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startAutoScroll() {
        // Removing first keeps repeated calls from running two loops at once.
        handler.removeCallbacks(next);
        handler.postDelayed(next, stillTime);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the loop so no callback stays pending on the handler once the view is detached.
        stopAutoScroll();
    }
}
