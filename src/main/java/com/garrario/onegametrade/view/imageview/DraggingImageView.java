/*
 * Handles its own touches to move the view inside its parent's bounds: ACTION_DOWN records the raw
 * screen position, ACTION_MOVE shifts the view by the distance since the last event once past the
 * touch slop, and ACTION_UP clicks only when no drag started.
 */
package com.garrario.onegametrade.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image the user can drag around inside its parent; a touch that does not move is a click.
 */
public class DraggingImageView extends AppCompatImageView {

    private float downX;
    private float downY;
    /**
     * Set once a move passes the slop; cleared only by the next ACTION_DOWN.
     */
    private boolean dragging;

    public DraggingImageView(Context context) {
        super(context);
    }

    public DraggingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                // Returning true on DOWN claims the gesture, so MOVE and UP come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Under the slop distance nothing moves, so small jitter during a tap is not a
                // drag.
                if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                dragging = true;
                View parent = (View) getParent();
                // Clamped to 0 through parent size minus own size, so the view stays inside its
                // parent.
                setX(Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight())));
                // The reference point moves each event, so dx and dy are deltas between events,
                // not from the first touch.
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
