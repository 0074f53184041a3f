/*
 * Names the share channels as plain strings and sorts them into a third-party group and an in-app
 * group. Every check uses TextUtils.equals, so matching is exact and case-sensitive, and a null
 * name matches nothing.
 */
package com.bilibili.lib.sharewrapper;

import android.text.TextUtils;

/**
 * 分享渠道名：第三方平台与站内（动态、私信）
 */
public final class SocializeMedia {

    public static final String WEIXIN = "WEIXIN";
    public static final String WEIXIN_MONMENT = "WEIXIN_MONMENT";
    public static final String QQ = "QQ";
    public static final String QZONE = "QZONE";
    public static final String SINA = "SINA";
    public static final String GENERIC = "GENERIC";
    public static final String COPY = "COPY";
    /**
     * The in-app names are camel-case while the third-party ones are upper-case, so callers must
     * pass them exactly as written.
     */
    public static final String BILI_DYNAMIC = "biliDynamic";
    public static final String BILI_IM = "biliIm";

    private SocializeMedia() {
    }

    /**
     * An unknown name, such as "weixin" in lower case, returns false here and from isBiliMedia
     * alike.
     */
    public static boolean isThirdParty(String media) {
        return TextUtils.equals(media, WEIXIN) || TextUtils.equals(media, WEIXIN_MONMENT)
                || TextUtils.equals(media, QQ) || TextUtils.equals(media, QZONE)
                || TextUtils.equals(media, SINA) || TextUtils.equals(media, GENERIC)
                || TextUtils.equals(media, COPY);
    }

    public static boolean isBiliMedia(String media) {
        return isDynamic(media) || isIm(media);
    }

    public static boolean isDynamic(String media) {
        return TextUtils.equals(media, BILI_DYNAMIC);
    }

    public static boolean isIm(String media) {
        return TextUtils.equals(media, BILI_IM);
    }
}
