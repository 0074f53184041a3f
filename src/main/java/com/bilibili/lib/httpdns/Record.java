/*
 * The constructor sets the fields once, but ips is stored as passed, not copied, so its elements
 * can still change through the caller's reference.
 */
package com.bilibili.lib.httpdns;

/**
 * One resolved host: its addresses, how long they stay valid and who answered.
 */
public class Record {
    public final String host;
    public final String[] ips;
    public final long ttl;
    public final String provider;

    public Record(String host, String[] ips, long ttl, String provider) {
        this.host = host;
        this.ips = ips;
        this.ttl = ttl;
        this.provider = provider;
    }
}
