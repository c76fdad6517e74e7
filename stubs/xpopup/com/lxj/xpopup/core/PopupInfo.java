/*
 * Stand-in for the XPopup library (com.lxj.xpopup), written for the onegametrade project from the
 * app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/** Options collected by XPopup.Builder and read by BasePopupView. */
public class PopupInfo {
    /** When set, the popup sits below this view. */
    public View atView;
    /** Stored only: this stand-in always shows popups inside the activity's view tree. */
    public boolean isViewMode = false;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    /** Whether the popup takes focus when shown (needed for back to reach it). */
    public boolean isRequestFocus = true;
    /** Whether touches outside the content go on to the views under the popup. */
    public boolean isClickThrough = false;
    /** Stored only: there is no soft keyboard to move up for. */
    public boolean moveUpToKeyboard = true;
    public XPopupCallback xPopupCallback;
}
