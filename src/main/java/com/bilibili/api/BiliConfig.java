/*
 * Holds one process-wide Delegate that supplies the app's identity and request settings (user
 * agent, version code, channel, mobi_app, access key, locales, custom params). init stores the
 * delegate, and the static getters forward to it. Getters that call checkInit throw
 * IllegalStateException until init has run. The deprecated init overloads fill in missing
 * arguments with defaults and wrap them in an anonymous Delegate. The app key is looked up by
 * mobi_app from the native library rather than taken from the delegate.
 */
package com.bilibili.api;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.nativelibrary.LibBili;

import java.util.Map;

public class BiliConfig {

    private static final String DEF_MOBI_APP = "android";

    public interface Delegate {
        @Deprecated
        String getAppKey();

        @Deprecated
        String getAppSecret();

        String getAppDefaultUA();

        int getBiliVersionCode();

        String getChannel();

        /**
         * 获取 mobi_app.
         */
        String getMobiApp();

        /**
         * 获取 access_key
         */
        @Nullable
        default String getAccessKey() {
            return null;
        }

        /**
         * 获取 当前locale
         */
        @NonNull
        default String getCurrentLocale() {
            return "";
        }

        /**
         * 获取 系统locale
         */
        @NonNull
        default String getSystemLocale() {
            return "";
        }

        /**
         * 获取自定义参数
         */
        @Nullable
        Map<String, String> getCustomParams();
    }

    /**
     * Replaced on every init call, so the most recent delegate wins for all later getter calls.
     */
    private static Delegate DELEGATE;

    public static void init(Delegate delegate) {
        DELEGATE = delegate;
    }

    @Deprecated
    public static void init(String appKey, String appSecret, String appDefaultUA, int versionCode, String channel, String mobiApp) {
        // Wraps the positional arguments as a Delegate. The access key and the locales keep the
        // interface defaults (null and empty strings), and the custom params are null.
        init(new Delegate() {
            @Override
            public String getAppKey() {
                return appKey;
            }

            @Override
            public String getAppSecret() {
                return appSecret;
            }

            @Override
            public String getAppDefaultUA() {
                return appDefaultUA;
            }

            @Override
            public int getBiliVersionCode() {
                return versionCode;
            }

            @Override
            public String getChannel() {
                return channel;
            }

            @Override
            public String getMobiApp() {
                return mobiApp;
            }

            @Nullable
            @Override
            public Map<String, String> getCustomParams() {
                return null;
            }
        });
    }

    @Deprecated
    public static void init(String appKey, String appSecret, String appDefaultUA, int versionCode, String channel) {
        init(appKey, appSecret, appDefaultUA, versionCode, channel, DEF_MOBI_APP);
    }

    @Deprecated
    public static void init(String appKey, String appSecret, String appDefaultUA, int versionCode) {
        init(appKey, appSecret, appDefaultUA, versionCode, "unknown");
    }

    /**
     * Each shorter overload adds one default and delegates to the next. For example, init(key,
     * secret, ua) ends up with version code 1, channel "unknown" and mobi_app "android".
     */
    @Deprecated
    public static void init(String appKey, String appSecret, String appDefaultUA) {
        init(appKey, appSecret, appDefaultUA, 1);
    }

    /**
     * Makes a getter called before init fail with a clear message instead of a
     * NullPointerException on the delegate.
     */
    private static void checkInit() throws IllegalStateException  {
        if (DELEGATE == null) {
            throw new IllegalStateException("Call BiliConfig.init() first!");
        }
    }

    /**
     * The delegate's own getAppKey is bypassed. Because the lookup goes through getMobiApp, this
     * still throws if init was never called.
     */
    public static String getAppKey() {
        // 可能对应不同的mobiapp使用不同的appkey
        return LibBili.getAppKey(getMobiApp());
    }

    @Deprecated
    public static String getAppSecret() {
        // A fresh exception is logged so that the caller's stack trace appears in the log. The
        // returned string is a placeholder, not a secret.
        Log.e("!!!", "Should not call BiliConfig.getAppSecret() any more!", new IllegalAccessException());
        return "Deprecated!";
    }

    public static String getAppDefaultUA() {
        checkInit();
        return DELEGATE.getAppDefaultUA();
    }

    public static int getBiliVersionCode() {
        checkInit();
        return DELEGATE.getBiliVersionCode();
    }

    public static String getChannel() {
        checkInit();
        return DELEGATE.getChannel();
    }

    public static String getMobiApp() {
        checkInit();
        return DELEGATE.getMobiApp();
    }

    @Nullable
    public static String getAccessKey() {
        checkInit();
        return DELEGATE.getAccessKey();
    }

    @NonNull
    public static String getCurrentLocale() {
        checkInit();
        return DELEGATE.getCurrentLocale();
    }

    @NonNull
    public static String getSystemLocale() {
        checkInit();
        return DELEGATE.getSystemLocale();
    }

    /**
     * 获取自定义参数
     */
    @Nullable
    public static Map<String,String> getCustomParams() {
        return DELEGATE.getCustomParams();
    }
}
