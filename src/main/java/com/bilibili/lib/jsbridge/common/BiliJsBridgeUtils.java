/*
 * Two static helpers for the bridge: a host check against the bili domain pattern, and a lookup of
 * the Activity behind a Context that accepts a null Context.
 */
package com.bilibili.lib.jsbridge.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bilibili.magicasakura.utils.ThemeUtils;

import java.util.regex.Matcher;

import com.bilibili.lib.biliweb.BiliWebConstants;

final class BiliJsBridgeUtils {
    public static boolean isBiliDomain(Uri uri) {
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // find() accepts a match anywhere in the host, so the pattern alone decides how strictly
        // hosts are checked. A missing or empty host returns false before matching.
        Matcher matcher = BiliWebConstants.BILI_DOMAIN_PATTERN.matcher(host);
        return matcher.find();
    }

    @Nullable
    public static Activity getWrapperActivity(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        return ThemeUtils.getWrapperActivity(context);
    }
}
