package com.garrario.library.utils;

/**
 * Addresses of the web pages the app opens in H5Activity.
 */
public class H5Url {

    /**
     * These are not final, so any assignment changes the page for every later opener.
     */
    public static String share = "https://www.gamesite.example/index.php/Appshare";
    public static String wenjuan = "https://www.gamesite.example/index.php/Appwenjuan";
    public static String jfrule = "https://www.gamesite.example/index.php/Appjfrule";
}
