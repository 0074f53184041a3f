package com.bilibili.lib.biliweb;

/**
 * Values shared by the web containers.
 */
public final class BiliWebConstants {

    /**
     * The user agent a web view falls back to when it reports none.
     */
    public static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36";

    private BiliWebConstants() {
    }
}
