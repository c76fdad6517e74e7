/*
 * Stand-in for the XPopup library (com.lxj.xpopup), written for the onegametrade project from the
 * app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.lxj.xpopup.core;

/**
 * What the app reaches through BasePopupView.dialog. In the real library this is the window that
 * hosts the popup; here the popup lives in the activity's view tree, so dismissing the "dialog"
 * simply dismisses the popup.
 */
public class FullScreenDialog {
    private final BasePopupView popupView;

    /**
     * The library's FullScreenDialog is an Android Dialog; this stub is a plain object with only
     * dismiss().
     */
    FullScreenDialog(BasePopupView popupView) {
        this.popupView = popupView;
    }

    public void dismiss() {
        popupView.dismiss();
    }
}
