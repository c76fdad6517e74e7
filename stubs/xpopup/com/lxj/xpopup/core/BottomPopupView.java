/*
 * Stand-in for the XPopup library (com.lxj.xpopup), written for the onegametrade project from the
 * app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** A popup whose content sits at the bottom of the screen. */
public class BottomPopupView extends BasePopupView {
    /**
     * The library's BottomPopupView can be dragged down to dismiss; this stub has no dragging.
     */
    public BottomPopupView(Context context) {
        super(context);
        contentGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
