/*
 * Paints a LinearLayout with one GradientDrawable built from the RoundView attributes; the setters
 * change its fill, stroke or gradient in place and reapply it as background. The start and end
 * colours are read once into gradient, and a non-zero pair switches gradient mode on at
 * construction.
 */
package com.garrario.onegametrade.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garrario.onegametrade.R;

/**
 * A LinearLayout on a rounded background: a solid colour or, while gradient is enabled, the
 * rv_startColor to rv_endColor gradient; with an optional border.
 */
public class RoundLinearLayout extends LinearLayout {

    private final GradientDrawable background = new GradientDrawable();
    /**
     * Start and end colours from the attributes, fixed after construction; 0 is what a missing
     * attribute gives.
     */
    private final int[] gradient;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        background.setCornerRadius(a.getDimension(R.styleable.RoundView_rv_cornerRadius, 0));
        background.setColor(a.getColor(R.styleable.RoundView_rv_backgroundColor, 0));
        background.setStroke(a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0),
                a.getColor(R.styleable.RoundView_rv_strokeColor, 0));
        gradient = new int[]{a.getColor(R.styleable.RoundView_rv_startColor, 0),
                a.getColor(R.styleable.RoundView_rv_endColor, 0)};
        a.recycle();
        // Gradient mode turns on when either colour is non-zero, since getColor returns the
        // default 0 for an absent attribute.
        if (gradient[0] != 0 || gradient[1] != 0) {
            setrGradientEnabled(true);
        }
        setBackground(background);
    }

    public void setBorderColor(int color, int width) {
        background.setStroke(width, color);
        setBackground(background);
    }

    public void setBackgroungColor(int color) {
        // Drops the gradient colours before the solid fill is set.
        background.setColors(null);
        background.setColor(color);
        setBackground(background);
    }

    public void setrGradientEnabled(boolean enabled) {
        if (enabled) {
            background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            background.setColors(gradient);
        } else {
            // Turning the gradient off clears the colour array but does not reapply a solid
            // colour.
            background.setColors(null);
        }
        setBackground(background);
    }
}
