/*
 * Static key-value store over one SharedPreferences file named "mmkv". init must run first,
 * because every other method uses sp. Objects are saved as Gson JSON strings and read back through
 * decode, which turns a missing or empty string into null; saving null writes "", so a later read
 * gives null. Writes use apply, which updates the in-memory values at once and writes to disk in
 * the background. The coupon lists are updated by rewriting the whole JSON array.
 */
package com.garrario.onegametrade.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garrario.onegametrade.coupon.bean.MmkvCouponBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.me.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's small persistent store: the signed-in user, the cached user centre, switches from the
 * server and the daily coupon records. MMKV's native library does not load on the JVM, so the
 * values live in SharedPreferences.
 */
public class MMkvUtils {

    /**
     * Null until init runs; any read or write before then throws a NullPointerException.
     */
    private static SharedPreferences sp;
    private static final Gson GSON = new Gson();

    public static void init(Context context) {
        sp = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void encode(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean decodeBool(String key) {
        // A key that was never set reads as false.
        return sp.getBoolean(key, false);
    }

    public static void encode(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String decodeString(String key) {
        // A missing string reads as "", never null; decode and getTodayCoup rely on this.
        return sp.getString(key, "");
    }

    private static <T> T decode(String key, TypeToken<T> type) {
        String json = decodeString(key);
        // The TypeToken carries the full generic type, so a List<MmkvCouponBean> comes back with
        // bean elements.
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, type.getType());
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // null is stored as "", which makes getUserInfo return null and isLogin false.
        encode("userInfo", userInfo == null ? "" : GSON.toJson(userInfo));
    }

    public static UserInfo getUserInfo() {
        return decode("userInfo", new TypeToken<UserInfo>() {});
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    public static void saveUserCenter(UserCenter userCenter) {
        encode("userCenter", userCenter == null ? "" : GSON.toJson(userCenter));
    }

    public static UserCenter getUserCenter() {
        return decode("userCenter", new TypeToken<UserCenter>() {});
    }

    public static String getGeners() {
        return decodeString("geners");
    }

    public static String getLbSort() {
        return decodeString("lbSort");
    }

    public static String getFufeiSwite() {
        return decodeString("fufeiSwite");
    }

    public static void saveShowCoup(String day) {
        encode("showCoup", day);
    }

    public static String getShowCoup() {
        return decodeString("showCoup");
    }

    public static void saveTodayCoup(String uid, String json) {
        // The stored value is today's date in yyyy-MM-dd form, 10 characters, followed by the
        // JSON. The uid in the key gives each user a separate entry.
        encode("todayCoup" + uid, TimeUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd") + json);
    }

    public static String getTodayCoup(String uid) {
        String today = TimeUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd");
        String value = decodeString("todayCoup" + uid);
        // The JSON comes back only when the stored prefix equals today's date in the device's
        // default time zone. A value from another day, or no value, gives "".
        return value.startsWith(today) ? value.substring(today.length()) : "";
    }

    public static void saveReceivedDayCoupon(MmkvCouponBean bean) {
        addCoupon("receivedDayCoupon", bean);
    }

    public static List<MmkvCouponBean> getReceivedDayCoupon() {
        return getCoupons("receivedDayCoupon");
    }

    public static void saveYuyDayCoupon(MmkvCouponBean bean) {
        addCoupon("yuyDayCoupon", bean);
    }

    public static List<MmkvCouponBean> getYuyDayCoupon() {
        return getCoupons("yuyDayCoupon");
    }

    private static void addCoupon(String key, MmkvCouponBean bean) {
        // Reads the whole list, appends, and writes it all back. There is no duplicate check, so
        // saving the same bean twice stores it twice.
        List<MmkvCouponBean> list = getCoupons(key);
        list.add(bean);
        encode(key, GSON.toJson(list));
    }

    private static List<MmkvCouponBean> getCoupons(String key) {
        List<MmkvCouponBean> list = decode(key, new TypeToken<List<MmkvCouponBean>>() {});
        // A missing key yields a new mutable list, so addCoupon can append to it.
        return list == null ? new ArrayList<>() : list;
    }
}
