/*
 * Immutable holder; host is an array stored as passed, not copied, unlike the single host string
 * of the other provider's config.
 */
package com.bilibili.lib.httpdns.sp;

/**
 * Account of the Ali DNS service: its hosts, account id and request window.
 */
public class AliServiceConfig {
    public final String[] host;
    public final String id;
    public final int window;

    public AliServiceConfig(String[] host, String id, int window) {
        this.host = host;
        this.id = id;
        this.window = window;
    }
}
