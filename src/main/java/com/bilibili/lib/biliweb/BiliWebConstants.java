/*
 * Holds the constants for checking a host against the app's own domains and for filling in a
 * missing user agent.
 */
package com.bilibili.lib.biliweb;

import java.util.regex.Pattern;

/**
 * Settings shared by the web container, its bridges and the QR scanner: the hosts the app
 * trusts (its own server's domain) and the user agent used when the web view gives none.
 */
public final class BiliWebConstants {
    /**
     * A host matches when it is a listed domain or a subdomain of one, because the domain must
     * follow the start of the string or a dot and must end the string.
     */
    public static final Pattern BILI_DOMAIN_PATTERN =
            Pattern.compile("(^|\\.)(dravanor\\.cn|example)$", Pattern.CASE_INSENSITIVE);

    public static final String DEFAULT_USER_AGENT =
            "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36";

    private BiliWebConstants() {
    }
}
