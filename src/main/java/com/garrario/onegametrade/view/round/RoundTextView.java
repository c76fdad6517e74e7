/*
 * Draws a TextView on one GradientDrawable, set up from the RoundView attributes and then changed
 * in place by the setters, each of which reassigns it as background so the change shows. A
 * gradient comes only from setGraColor, not from attributes.
 */
package com.garrario.onegametrade.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garrario.onegametrade.R;

/**
 * A TextView on a rounded background: a solid colour or a left-to-right gradient, with an
 * optional border. Corner radius, colours and border come from the rv_* attributes or setters.
 */
public class RoundTextView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Absent attributes default to 0: square corners, a transparent fill and no stroke.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        background.setCornerRadius(a.getDimension(R.styleable.RoundView_rv_cornerRadius, 0));
        background.setColor(a.getColor(R.styleable.RoundView_rv_backgroundColor, 0));
        background.setStroke(a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0),
                a.getColor(R.styleable.RoundView_rv_strokeColor, 0));
        a.recycle();
        setBackground(background);
    }

    public void setBackgroungColor(int color) {
        // Clears any colours from setGraColor before the solid fill.
        background.setColors(null);
        background.setColor(color);
        setBackground(background);
    }

    public void setGraColor(int startColor, int endColor) {
        // Colours run left to right in the order passed.
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        background.setColors(new int[]{startColor, endColor});
        setBackground(background);
    }

    public void setBorderColor(int color, int width) {
        background.setStroke(width, color);
        setBackground(background);
    }

    /**
     * Radius is in pixels.
     */
    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius);
        setBackground(background);
    }
}
