/*
 * Plain holder of process-wide values that NeuronProtocol.encode writes after the events as
 * Package fields 2 to 8: fts, pid, then the five strings, skipping null or empty ones.
 */
package com.bilibili.lib.neuron.model.material;

/**
 * 静态公共头: values that stay the same while the app runs, sent with every package.
 */
public final class PublicStaticHeader {
    public final long fts;
    public final int pid;
    public final String channel;
    public final String did;
    public final String buvid;
    public final String sharedBuvid;
    public final String fingerprint;

    public PublicStaticHeader(long fts, int pid, String channel, String did, String buvid, String sharedBuvid, String fingerprint) {
        this.fts = fts;
        this.pid = pid;
        this.channel = channel;
        this.did = did;
        this.buvid = buvid;
        this.sharedBuvid = sharedBuvid;
        this.fingerprint = fingerprint;
    }
}
