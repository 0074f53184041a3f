/*
 * Reads and writes neuron's counters in the neuron_config preferences obtained from BLKV: the
 * stored sn, and the mobile traffic timestamp and byte count.
 */
package com.bilibili.lib.neuron.internal.storage.prefs;

import android.content.SharedPreferences;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.internal.traffic.NetworkStats;

/**
 * The counters neuron keeps in its preferences: the last sn and today's mobile bytes.
 */
public class NeuronPrefHelper {
    private static final String KEY_SN = "sn";
    private static final String KEY_MOBILE_TS = "mobile_ts";
    private static final String KEY_MOBILE_BYTES = "mobile_bytes";

    private SharedPreferences prefs() {
        // Fetched on every call rather than held in a field.
        return BLKV.getBLSharedPreferences(BiliContext.application(), "neuron_config", true, 0);
    }

    public long getSnFromPrefs() {
        return prefs().getLong(KEY_SN, 0L);
    }

    public NetworkStats getMobileStats() {
        SharedPreferences sp = prefs();
        // Missing keys read as 0, so without saved stats the timestamp is 0, which NetworkStats
        // treats as another day.
        return new NetworkStats(sp.getLong(KEY_MOBILE_TS, 0L), sp.getLong(KEY_MOBILE_BYTES, 0L));
    }

    public void saveMobileStats(NetworkStats stats) {
        prefs().edit().putLong(KEY_MOBILE_TS, stats.timestamp).putLong(KEY_MOBILE_BYTES, stats.bytes).apply();
    }
}
