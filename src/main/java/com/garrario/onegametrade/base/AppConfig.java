package com.garrario.onegametrade.base;

import com.garrario.onegametrade.kefu.JumpAppActionBean;

/**
 * Switches the server sends in its init reply: newindex 1 picks the new home page, status "2"
 * enables downloads, dakaitanchuang 1 the daily voucher popup, dakaifubiao 1 the floating icon
 * home_fb.
 */
public class AppConfig {

    /**
     * Until the init reply sets them, these hold 0 and null, which means old home page, no
     * downloads, no popup and no icon.
     */
    public static int newindex;
    public static String status;
    public static int dakaitanchuang;
    public static int dakaifubiao;
    public static JumpAppActionBean home_fb;
}
