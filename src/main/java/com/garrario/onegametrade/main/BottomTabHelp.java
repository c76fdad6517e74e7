/*
 * Builds state lists so a RadioButton's top icon and text colour follow its checked state.
 */
package com.garrario.onegametrade.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

/**
 * Gives a bottom tab its icon and text colour for the normal and the checked state.
 */
public class BottomTabHelp {

    public void setDefaultBottomTabSelector(Context context, RadioButton tab, int normalRes, int selectRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, ContextCompat.getDrawable(context, selectRes));
        // The empty state set matches any state, and StateListDrawable uses the first match, so
        // this fallback must come after the checked entry.
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, normalRes));
        // 24 dp in pixels; at density 3 this is 72. setCompoundDrawables needs these bounds set.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        tab.setCompoundDrawables(null, drawable, null, null);
    }

    public void setBottomTabColor(RadioButton tab, int normalColor, int selectColor) {
        // Same order rule: the checked colour first, the empty set as fallback.
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{selectColor, normalColor}));
    }
}
