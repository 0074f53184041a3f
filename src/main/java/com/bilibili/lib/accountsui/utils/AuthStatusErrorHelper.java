/*
 * Classifies account errors and picks a message to show the user. isAuthStatusError looks only at
 * BiliApiException codes. parseTips prefers the AccountException's own message, then walks at most
 * three steps down its cause chain, and falls back to the caller's default text.
 */
package com.bilibili.lib.accountsui.utils;

import android.text.TextUtils;

import com.bilibili.api.BiliApiException;
import com.bilibili.lib.accounts.AccountException;
import com.bilibili.lib.accounts.BiliPassportException;

/**
 * 授权的helper
 */
public class AuthStatusErrorHelper {

    /**
     * 解析错误信息的深度
     */
    private static int PARSE_DEEP_LEVEL = 3;

    /**
     * 判断已知授权错误
     * @param throwable Throwable
     * @return true 授权错误，false 不是授权错误
     */
    public static boolean isAuthStatusError(Throwable throwable) {
        if (throwable instanceof BiliApiException) {
            // Only codes -2 and -101 count as auth errors; any other type, including a null
            // throwable, fails the instanceof check and returns false.
            if (((BiliApiException) throwable).mCode == -2
                    || ((BiliApiException) throwable).mCode == -101) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取错误信息
     * @param e AccountException
     * @param defaultTips 默认错误信息
     * @return 错误信息
     */
    public static String parseTips(AccountException e, String defaultTips) {
        if (e == null) {
            return defaultTips;
        }
        if (!TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        // Example: when e has no message, the loop checks e's cause (level 1), then that cause's
        // cause (level 2), then a third (level 3), and stops when level reaches PARSE_DEEP_LEVEL
        // or the chain ends.
        int level = 0;
        Throwable cause = e;
        while (true) {
            level++;
            cause = cause.getCause();
            // A null cause fails both instanceof checks, so it reaches the break below without
            // calling getMessage; only passport or API exceptions with a non-empty message are
            // accepted.
            if ((cause instanceof BiliPassportException || cause instanceof BiliApiException) && !TextUtils.isEmpty(cause.getMessage())) {
                return cause.getMessage();
            }
            if (cause == null || level >= PARSE_DEEP_LEVEL) {
                break;
            }
        }
        return defaultTips;
    }

}
