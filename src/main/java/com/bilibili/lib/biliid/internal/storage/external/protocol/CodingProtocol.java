/*
 * Merges two stored PersistEnv copies into one, preferring the private file.
 */
package com.bilibili.lib.biliid.internal.storage.external.protocol;

import androidx.annotation.Nullable;

import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

public class CodingProtocol {

    /**
     * The private values, with the public ones filling what the private file lacks.
     */
    @Nullable
    public static PersistEnv merge(@Nullable PersistEnv pub, @Nullable PersistEnv pri) {
        // When one side is missing, the other is returned as it is, and two nulls give null.
        if (pub == null) return pri;
        if (pri == null) return pub;
        PersistEnv env = pri.clone();
        // Gives the merged copy a map of its own, so the puts below never write into pri's map.
        env.mapPersistEnv = new java.util.HashMap<>(pri.mapPersistEnv);
        // A null field counts as missing. For example, if pri.buvid is null and pub.buvid is "X",
        // the result holds "X".
        if (env.androidid == null) env.androidid = pub.androidid;
        if (env.buvid == null) env.buvid = pub.buvid;
        if (env.buvid2 == null) env.buvid2 = pub.buvid2;
        if (env.buvidBackup == null) env.buvidBackup = pub.buvidBackup;
        if (env.buvidLocal == null) env.buvidLocal = pub.buvidLocal;
        if (env.buvidServer == null) env.buvidServer = pub.buvidServer;
        if (env.did == null) env.did = pub.did;
        // For the numeric fields, 0 counts as missing, so a pri.fts of 5 is kept and a pri.fts of
        // 0 takes pub.fts.
        if (env.fiv == 0) env.fiv = pub.fiv;
        if (env.fts == 0) env.fts = pub.fts;
        if (env.guid == null) env.guid = pub.guid;
        if (env.imei == null) env.imei = pub.imei;
        // Only keys that pri lacks are taken from pub, so the private value wins on a shared key.
        for (java.util.Map.Entry<String, String> e : pub.mapPersistEnv.entrySet()) {
            if (!env.mapPersistEnv.containsKey(e.getKey())) env.mapPersistEnv.put(e.getKey(), e.getValue());
        }
        return env;
    }
}
