/*
 * Produces the legacy v1 buvid device id and keeps it in a lazily created singleton. getBuvidV1
 * returns the in-memory value if set. Otherwise it hands a loader to HandlerThreads.runOnBlocking,
 * which tries, in order, the stored backup, a server fetch (main process only) and the device's
 * did plus "infoc", falling back to a random UUID if reading the did throws. Reads and writes of
 * mBuvid and the creation of INSTANCE all lock on the class object. getBuvidHashV1 builds on
 * getBuvidV1, and getBuvidV1Now reads the current value without loading.
 */
package com.bilibili.lib.biliid.internal.buvid;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.base.BiliContext;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliid.api.EnvironmentManager;
import com.bilibili.lib.biliid.utils.MiscHelperKt;
import com.bilibili.lib.biliid.utils.device.HwIdHelper;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tv.danmaku.android.log.LogFacade;

/**
 * Buvid v1, deprecated.
 */
@Deprecated
public final class BuvidV1Helper {

    private static BuvidV1Helper INSTANCE;
    /**
     * -1 means "not computed yet"; every stored hash is non-negative, so it can't collide with a
     * real value.
     */
    private int mBuvidHash = -1;
    private String mBuvid = "";

    public int getBuvidHashV1() {
        // `mBuvidHash` is read and written without a lock; a concurrent write may be missed.
        if (mBuvidHash == -1) {
            // If this is null, mBuvidHash stays -1 and the next call tries again.
            String buvid = getBuvidV1();
            if (buvid != null) {
                int hash = buvid.hashCode();
                // For example, a hash of -5 becomes 5, and MIN_VALUE, which has no positive
                // counterpart, is clamped to MAX_VALUE.
                if (hash == Integer.MIN_VALUE) {
                    // Math.abs(Integer.MIN_VALUE) = Integer.MIN_VALUE
                    hash = Integer.MAX_VALUE;
                } else {
                    hash = Math.abs(hash); // Normalize
                }
                mBuvidHash = hash;
            }
        }

        return mBuvidHash;
    }

    /**
     * Uses the same class lock that guards mBuvid.
     */
    public static BuvidV1Helper getInstance() {
        synchronized (BuvidV1Helper.class) {
            if (INSTANCE == null) {
                INSTANCE = new BuvidV1Helper();
            }
        }

        return INSTANCE;
    }

    public String getBuvidV1() {
        synchronized (BuvidV1Helper.class) {
            // An empty string means no id has been loaded, so the loader below runs on every call
            // until a non-empty value is stored.
            if (!TextUtils.isEmpty(mBuvid)) {
                return mBuvid;
            }
        }

        HandlerThreads.runOnBlocking(2, () -> {
            // load the stored buvid backup first
            String buvid = MiscHelperKt.validate(EnvironmentManager.getInstance().getBuvidBackup());
            if (!TextUtils.isEmpty(buvid)) {
                synchronized (BuvidV1Helper.class) {
                    mBuvid = buvid;
                }

                return;
            }

            // In other processes with no backup, mBuvid stays "" and the caller receives "".
            if (!BiliContext.isMainProcess()) {
                // Fetching [Buvid] from the server is only performed in MainProcess.
                return;
            }

            String newId = fetchBuvidFromServer();

            if (newId == null) {
                // If not able to fetch from server, degrade to Did (at most 36 chars) + "infoc".
                // If reading the did fails, use a random UUID instead.
                try {
                    String did = HwIdHelper.getDid(BiliContext.application());
                    if (did != null && did.length() > 0) {
                        // For example, a 40-char did keeps its first 36 chars, which gives 41
                        // chars after the suffix.
                        if (did.length() > 36) {
                            did = did.substring(0, 36);
                        }
                        did = did + "infoc";
                    } else {
                        // An empty did yields null, so mBuvid is set to null and nothing is
                        // persisted.
                        did = null;
                    }
                    newId = did;
                } catch (Throwable e) {
                    // Only a thrown exception leads here; a null or empty did does not.
                    newId = UUID.randomUUID().toString();
                }
            }

            synchronized (BuvidV1Helper.class) {
                mBuvid = newId;
                // Only non-empty ids are written to the backup, so a failed attempt leaves the
                // store unchanged.
                if (!TextUtils.isEmpty(mBuvid)) {
                    EnvironmentManager.getInstance().setBuvidBackup(mBuvid);
                }
            }
        });

        synchronized (BuvidV1Helper.class) {
            return mBuvid; // Wait for possible concurrent write to complete
        }
    }

    @WorkerThread
    @Nullable
    private static String fetchBuvidFromServer() {
        // FORCE_NETWORK bypasses the HTTP cache, so each call asks the server again.
        Request request = new Request.Builder()
                .url("http://buvid.example/gv/")
                .cacheControl(CacheControl.FORCE_NETWORK) // Force for buvid
                .get()
                .build();
        Call call = OkHttpClientWrapper.newBuilder()
                .readTimeout(500, TimeUnit.MILLISECONDS)
                .connectTimeout(500, TimeUnit.MILLISECONDS)
                .followRedirects(false) // Redirects will cause fetching error(not 200)
                .build()
                .newCall(request);
        try {
            Response response = call.execute();
            // Any non-200 status, a null body or an exception all give null, which sends the
            // caller to the did fallback.
            if (response.code() == 200) {
                final ResponseBody body = response.body();
                if (body != null) {
                    String newId = body.string();
                    return MiscHelperKt.validate(newId);
                }
            }
            return null;
        } catch (Exception ex) {
            LogFacade.error(ex.getMessage());
            return null;
        } finally {
            // Runs on every path, including after a successful read.
            call.cancel();
        }
    }

    @Nullable
    public String getBuvidV1Now() {
        // Never starts a load and takes no lock, so this can be "" before the first getBuvidV1 or
        // null after a failed one.
        return mBuvid;
    }
}
