/*
 * Stores teenagers-mode state in one private SharedPreferences file. Most keys end in the current
 * account's mid, so each account keeps its own switch, password and time records. The mid is read
 * again on every call, so a sign-in change switches which entries are read. Writes use apply(), so
 * they reach disk in the background but are visible to reads at once, and OnlineParams reads
 * remote config with fallbacks.
 */
package com.bilibili.teenagersmode;

import android.content.Context;
import android.content.SharedPreferences;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.blconfig.ConfigManager;

/**
 * 青少年模式的本地状态（按账号 mid 分开保存）与在线参数
 */
public final class TeenagersModeHelper {

    private static final String PREF_NAME = "teenagers_mode";
    private static final String KEY_ENABLE = "teenagers_mode_enable_";
    private static final String KEY_PASSWORD = "teenagers_mode_password_";
    /**
     * Unlike the other keys, this one and the dialog time key have no mid suffix, so every account
     * on the device shares them.
     */
    private static final String KEY_FIRST_PASSWORD = "teenagers_mode_first_password";
    private static final String KEY_DIALOG_SHOW_TIME = "teenagers_mode_dialog_show_time";
    private static final String KEY_CURFEW_SHOW_TIME = "teenagers_mode_curfew_show_time_";
    private static final String KEY_CURFEW_PWD_FINISHED = "teenagers_mode_curfew_pwd_finished_";
    private static final String KEY_TIME_LIMITED_PWD_FINISHED = "teenagers_mode_time_limited_pwd_finished_";
    private static final String KEY_TIME_LIMITED_USED = "teenagers_mode_time_limited_used_";

    private TeenagersModeHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        // Always goes through the application context, so any context passed in opens the same
        // file.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(BiliContext.application());
    }

    /**
     * 当前账号 mid，未登录为 0
     */
    public static long mid() {
        Context context = BiliContext.application();
        // With no application context the mid is 0, so keys end in 0; mid 123, for example, reads
        // teenagers_mode_enable_123.
        return context == null ? 0 : BiliAccount.get(context).mid();
    }

    public static boolean isTeenagersModeEnable(Context context) {
        return prefs(context).getBoolean(KEY_ENABLE + mid(), false);
    }

    /**
     * 开关青少年模式，并保存密码摘要（关闭时清空）
     */
    public static void setTeenagersModeEnable(Context context, boolean enable, String pwd) {
        long mid = mid();
        // The switch and the password go in one edit so they land together, and pwd is stored as
        // given.
        prefs(context).edit().putBoolean(KEY_ENABLE + mid, enable).putString(KEY_PASSWORD + mid, pwd).apply();
    }

    public static String getTeenagersModePassword(Context context) {
        // Returns an empty string when no password was saved for this account.
        return prefs(context).getString(KEY_PASSWORD + mid(), "");
    }

    public static String getTeenagersModeLocalPwd(Context context) {
        return getTeenagersModePassword(context);
    }

    public static void setTeenagersModePassword(Context context, String pwd) {
        prefs(context).edit().putString(KEY_PASSWORD + mid(), pwd).apply();
    }

    /**
     * 设置密码时第一次输入的密码，等待确认
     */
    public static String getFirstPassword(Context context) {
        return prefs(context).getString(KEY_FIRST_PASSWORD, "");
    }

    public static void setFirstPassword(Context context, String pwd) {
        prefs(context).edit().putString(KEY_FIRST_PASSWORD, pwd).apply();
    }

    public static long getDialogShowTime(Context context) {
        return prefs(context).getLong(KEY_DIALOG_SHOW_TIME, 0);
    }

    public static void recordDialogShowTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_DIALOG_SHOW_TIME, time).apply();
    }

    public static long getCurfewPageShowTime(Context context) {
        return prefs(context).getLong(KEY_CURFEW_SHOW_TIME + mid(), 0);
    }

    public static void recordCurfewPageShowTime(Context context, long time) {
        recordCurfewPageShowTime(context, time, mid());
    }

    /**
     * The overload with an explicit mid lets a record be written for an account other than the one
     * signed in now.
     */
    public static void recordCurfewPageShowTime(Context context, long time, long mid) {
        prefs(context).edit().putLong(KEY_CURFEW_SHOW_TIME + mid, time).apply();
    }

    public static boolean isCurfewPwdFinished(Context context) {
        return prefs(context).getBoolean(KEY_CURFEW_PWD_FINISHED + mid(), false);
    }

    public static void setCurfewPwdFinished(Context context, boolean finished) {
        prefs(context).edit().putBoolean(KEY_CURFEW_PWD_FINISHED + mid(), finished).apply();
    }

    public static boolean isTimeLimitedPwdFinished(Context context) {
        // Defaults to true when never written, unlike the curfew flag, which defaults to false.
        return prefs(context).getBoolean(KEY_TIME_LIMITED_PWD_FINISHED + mid(), true);
    }

    public static void setTimeLimitedPwdFinished(Context context, boolean finished) {
        prefs(context).edit().putBoolean(KEY_TIME_LIMITED_PWD_FINISHED + mid(), finished).apply();
    }

    public static long getTimeLimitedUsedTime() {
        return getTimeLimitedUsedTime(mid());
    }

    public static long getTimeLimitedUsedTime(long mid) {
        // Uses the application context from BiliContext rather than a passed-in one.
        return prefs().getLong(KEY_TIME_LIMITED_USED + mid, 0);
    }

    public static void recordTimeLimitedUsedTime(long usedTime) {
        recordTimeLimitedUsedTime(usedTime, mid());
    }

    public static void recordTimeLimitedUsedTime(long usedTime, long mid) {
        prefs().edit().putLong(KEY_TIME_LIMITED_USED + mid, usedTime).apply();
    }

    /**
     * 在线配置，未配置或格式错误时用默认值
     */
    public static final class OnlineParams {

        private OnlineParams() {
        }

        public static String getConfigString(String key, String defValue) {
            String value = ConfigManager.config().get(key, null);
            // A missing key and an empty string both count as unset and give defValue.
            return value == null || value.isEmpty() ? defValue : value;
        }

        public static int getConfigInt(String key, int defValue) {
            try {
                // The default goes through its string form, so an unset key yields defValue, and a
                // value like 12a fails parsing and also falls back to defValue.
                return Integer.parseInt(getConfigString(key, String.valueOf(defValue)));
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }
}
