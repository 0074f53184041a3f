/*
 * Resolves the buvid once per process and keeps it in memory. The lookup tries the persisted buvid
 * first, then buvid2, and finally a locally computed value, which it stores as buvid2. The lookup
 * runs through HandlerThreads.runOnBlocking, so the caller waits for it. The class lock guards
 * mBuvid, and the result is also passed to Buvid.set. getBuvidHash turns the same value into a
 * non-negative int.
 */
package com.bilibili.lib.biliid.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.api.Buvid;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliid.internal.buvid.BuvidV2Helper;
import com.bilibili.lib.biliid.utils.MiscHelperKt;

public final class BuvidHelper {

    private static final String TAG = "biliid.buvidhelper";

    /**
     * An empty string means "not resolved yet"; the field is never null, so getBuvid can test it
     * with isEmpty alone.
     */
    @NonNull
    private String mBuvid = "";

    /**
     * -1 is the "not computed" mark. A computed hash is always forced to be non-negative, so -1 is
     * never stored as a real result.
     */
    private int mBuvidHash = -1;

    private static class Holder {
        private final static BuvidHelper INSTANCE = new BuvidHelper();
    }

    private BuvidHelper() {
    }

    public static final BuvidHelper getInstance() {
        return BuvidHelper.Holder.INSTANCE;
    }

    private void setApiBuvid(@Nullable String str) {
        Buvid.set(str);
    }

    @NonNull
    public String getBuvid() {
        String buvid;
        synchronized (BuvidHelper.class) {
            buvid = TextUtils.isEmpty(mBuvid) ? "" : mBuvid;
        }

        // This slow path runs on every call while the value is still empty, including when the
        // whole chain below resolved to an empty string last time.
        if (TextUtils.isEmpty(buvid)) {
            HandlerThreads.runOnBlocking(2, () -> {
                //先读取已保存的 buvid
                String buvidBackUp = MiscHelperKt.validate(EnvironmentManager.getInstance().getBuvid());
                if (!TextUtils.isEmpty(buvidBackUp)) {
                    synchronized (BuvidHelper.class) {
                        mBuvid = buvidBackUp;
                        return;
                    }
                }

                //再读取 buvid2
                String buvid2 = MiscHelperKt.validate(EnvironmentManager.getInstance().getBuvid2());
                if (!TextUtils.isEmpty(buvid2)) {
                    synchronized (BuvidHelper.class) {
                        mBuvid = buvid2;
                        return;
                    }
                }

                //都没有就在本地重新计算
                String buvidTmp = BuvidV2Helper.calculateAtLocal().toUpperCase();
                synchronized (BuvidHelper.class) {
                    mBuvid = buvidTmp;
                    //只要不是空就缓存起来，并更新环境变量
                    if (!TextUtils.isEmpty(mBuvid)) {
                        EnvironmentManager.getInstance().setBuvid2(mBuvid);
                    }
                }
            });

            // mBuvid is read again only after runOnBlocking returns, so it sees whatever the
            // lambda wrote under the same lock.
            synchronized (BuvidHelper.class) {
                buvid = mBuvid;
            }

            // Buvid.set is only called on this slow path. It receives the value even if it is
            // still empty.
            setApiBuvid(buvid);
        }

        return buvid;

    }

    public int getBuvidHash() {
        if (mBuvidHash == -1) {
            String buvid = getBuvid();
            if (buvid != null) {
                mBuvidHash = buvid.hashCode();
                // Math.abs(Integer.MIN_VALUE) is still negative, so that one hash maps to
                // MAX_VALUE. Any other negative hash, such as -5, becomes 5.
                if (mBuvidHash == Integer.MIN_VALUE) {
                    mBuvidHash = Integer.MAX_VALUE;
                } else {
                    mBuvidHash = Math.abs(mBuvidHash);
                }
            }
        }
        return mBuvidHash;
    }
}
