/*
 * Exposes a buvid shared through the common "environment.pub" store and caches it in a
 * holder-class singleton. getSharedBuvid returns the cached value, or runs a loader via
 * HandlerThreads.runOnBlocking that only reads the store. Nothing is generated or written back, so
 * if the store is empty the caller gets "" and later calls retry the read.
 */
package com.bilibili.lib.biliid.internal.buvid;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;
import com.bilibili.lib.biliid.internal.storage.external.file.Reader;

/**
 * @description 可共享的buvid（Shared buvid）
 */
public class SharedBuvidHelper {

    private String mSharedBuvid = "";

    private SharedBuvidHelper() {
    }

    private static class Holder {
        private static final SharedBuvidHelper INSTANCE = new SharedBuvidHelper();
    }

    public static final SharedBuvidHelper getInstance() {
        return Holder.INSTANCE;
    }

    @Nullable
    private String getCommontBuvid() {
        PersistEnv persistEnv = Reader.readCommon("environment.pub");
        // A missing store gives ""; otherwise the stored buvid field is returned as is.
        return persistEnv == null ? "" : persistEnv.buvid;
    }

    public String getSharedBuvid() {
        synchronized (SharedBuvidHelper.class) {
            if (!TextUtils.isEmpty(mSharedBuvid)) {
                return mSharedBuvid;
            }
        }

        HandlerThreads.runOnBlocking(2, () -> {
            String buvid = getCommontBuvid();
            // Only a non-empty value is cached, so an empty read leaves mSharedBuvid as "".
            if (!TextUtils.isEmpty(buvid)) {
                synchronized (SharedBuvidHelper.class) {
                    mSharedBuvid = buvid;
                }

                return;
            }
        });

        synchronized (SharedBuvidHelper.class) {
            return mSharedBuvid; // Wait for possible concurrent write to complete
        }
    }
}
