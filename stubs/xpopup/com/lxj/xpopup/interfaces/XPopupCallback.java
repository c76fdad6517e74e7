/*
 * Stand-in for the XPopup library (com.lxj.xpopup), written for the onegametrade project from the
 * app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Lifecycle events of a popup, set through XPopup.Builder.setPopupCallback. */
public interface XPopupCallback {
    /** After the popup's onCreate() ran, once per popup. */
    void onCreated(BasePopupView popupView);

    /** Each time, just before the popup becomes visible. */
    void beforeShow(BasePopupView popupView);

    /** Each time the popup has been shown. */
    void onShow(BasePopupView popupView);

    /** Each time the popup has been removed from the window. */
    void onDismiss(BasePopupView popupView);

    /** Each time, just before the popup is removed. */
    void beforeDismiss(BasePopupView popupView);

    /** Back while the popup has focus; true means the callback handled it (no dismiss). */
    boolean onBackPressed(BasePopupView popupView);

    /** Never called by this stand-in (there is no soft keyboard under Robolectric). */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    /** Never called by this stand-in (popups cannot be dragged). */
    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);
}
