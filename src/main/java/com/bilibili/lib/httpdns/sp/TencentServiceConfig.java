/*
 * Plain holder: the constructor sets the three strings once, and they are exposed with no null or
 * empty checks.
 */
package com.bilibili.lib.httpdns.sp;

/**
 * Account of the Tencent DNS service: its host, account id and key.
 */
public class TencentServiceConfig {
    public final String host;
    public final String id;
    public final String key;

    public TencentServiceConfig(String host, String id, String key) {
        this.host = host;
        this.id = id;
        this.key = key;
    }
}
