/*
 * Reporting sink in which every report is a void call, so an implementation cannot feed anything
 * back into resolution.
 */
package com.bilibili.lib.httpdns;

/**
 * Receives the resolver's reports: business errors, each request it made and each resolution.
 */
public interface HttpDnsTrack {

    void trackBizError(int sourceType, String source, String message);

    /**
     * All measurements of one request arrive as flat positional primitives, with many long values
     * in a row, so an implementation must read them strictly in the declared order.
     */
    void trackNet(String host, int port, String ip, String[] backupIps,
                  boolean ipv6, String sessionId, String method, long destroyConnection,
                  long getSession, long sessionConnect, long writeHeader, long writeBody,
                  long readHeader, long readBody, long callStart, long resolveStart, long callEnd,
                  long connectStart, long connectEnd, long writeStart,
                  boolean isCache, long ttl, long timestamp,
                  int result, int retry, int statusCode, String message);

    void trackResolve(String host, boolean success, String method, boolean service, long cost,
                      String[] ips, boolean isV6, String sessionId);
}
