/*
 * Carries the state of one mod update (pool and mod names, versions, timings, sizes, error codes)
 * and keeps a download session id with a retry count in a small JSON file. configSession reads
 * that file. If the file holds a non-empty sessionId, that id and its retry count are restored.
 * Otherwise a new id is hashed from the Buvid value, elapsed time and the two names. It then
 * writes the id back with the retry count raised by one, so each call bumps the stored count.
 * Exceptions are caught and dropped, leaving the fields as they were.
 */
package com.bilibili.lib.mod.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.bilibili.api.Buvid;
import com.bilibili.commons.io.FileUtils;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.lib.mod.ModEntry;
import com.bilibili.lib.mod.ModUtils;

import java.io.File;

import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModUpdateInfo {
    public int beginNet;

    public String poolName;
    public String modName;
    public ModEntry.Version toVer;
    public ModEntry.Version fromVer;
    public boolean isWifiOnly;
    public boolean isFreeData;
    public boolean isInterrupted;
    public boolean isBreakPoint;
    public long downloadTime;
    public long verifyTime;
    public boolean isMossApi = true;
    public ModEntry.RecordID recordID;

    public int errorCode = 0;
    public int lastErrorCode;
    @Nullable
    public Exception exception;
    /**
     * "-1" is also what getSessionId returns when hashing throws.
     */
    public String downloadSessionId = "-1";
    public int downloadRetry;
    public long totalSize;
    public long size;
    public long apiTime;
    public long extractTime;
    public long mergeTime;
    public boolean isIncrement;
    public boolean isFromConfigList;
    public int patchMode;
    public boolean isNeedUnzip;

    public ModUpdateInfo(@Nullable String poolName) {
        // A null pool name becomes the empty string, and the mod name is always empty here.
        this(poolName == null ? "" : poolName, "");
    }

    public ModUpdateInfo(String poolName, String modName) {
        this.poolName = poolName;
        this.modName = modName;
    }

    @WorkerThread
    public void configSession(@NonNull File file) {
        try {
            // The parent directory is created first so that the write at the end can succeed for a
            // new file.
            ModUtils.createDir(file.getParentFile());
            if (file.isFile()) {
                // reuse the stored session when the file holds a valid one
                boolean restored = fromJson(FileUtils.readFileToString(file));
                if (!restored) {
                    // A file that parses but has an empty or missing sessionId also lands here,
                    // after fromJson has set downloadRetry from it.
                    downloadSessionId = getSessionId(poolName, modName);
                }
            } else {
                downloadSessionId = getSessionId(poolName, modName);
            }
            // Stores retry + 1 while the field keeps the read value: a file holding retry 2 leaves
            // downloadRetry at 2 and the file at 3, and a first run stores 1.
            FileUtils.write(file, this.toJsonStr());
        } catch (Exception e) {
        }
    }


    private boolean fromJson(String json) {
        boolean result;
        boolean hasSession = false;
        parse:
        {

            try {
                JSONObject object = new JSONObject(json);
                // optString yields "" for a missing key, which the emptiness check below treats as
                // no session.
                this.downloadSessionId = object.optString("sessionId");
                this.downloadRetry = object.optInt("retry");
                if (!TextUtils.isEmpty(this.downloadSessionId)) {
                    hasSession = true;
                    break parse;
                }
            } catch (Exception e) {
            }

            result = false;
            return result;
        }

        result = hasSession;
        return result;
    }

    private static String getSessionId(String poolName, String modName) {
        try {
            // Elapsed time makes each generated id differ between calls with the same names.
            return DigestUtils.md5(Buvid.get() + SystemClock.elapsedRealtime() + poolName + modName);
        } catch (Exception e) {
            return "-1";
        }
    }

    @Nullable
    private String toJsonStr() {
        try {
            JSONObject object = new JSONObject();
            object.put("sessionId", this.downloadSessionId);
            object.put("retry", this.downloadRetry + 1);
            return object.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
