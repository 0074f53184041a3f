/*
 * Produces the v2 buvid, a locally derived id made of a source prefix, a salt and a hash.
 * getBuvidV2 returns the cached value, or else runs a loader via HandlerThreads.runOnBlocking that
 * prefers the stored buvid2. If nothing is stored, it calls calculateAtLocal, uppercases the
 * result and persists it. The mBuvid2 field is read and written under the class lock, and the
 * instance comes from a holder-class singleton.
 */
package com.bilibili.lib.biliid.internal.buvid;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bilibili.base.BiliContext;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliid.api.EnvironmentManager;
import com.bilibili.lib.biliid.utils.MiscHelperKt;
import com.bilibili.lib.biliid.utils.device.HwIdHelper;
import com.bilibili.droid.DeviceInfo;
import com.bilibili.lib.biliid.utils.device.RomSpecificIds;

public final class BuvidV2Helper {

    private String mBuvid2 = "";

    /**
     * Uses the first valid of IMEI, Wi-Fi MAC and Android ID (md5-hashed),
     * falling back to the GUID without dashes. The result is a two-letter
     * source prefix, a three-char salt and the id.
     */
    @NonNull
    public static String calculateAtLocal() {
        Application app = BiliContext.application();
        String did;
        did = DeviceInfo.getImei(app);
        if (!TextUtils.isEmpty(did) && RomSpecificIds.isValidImei(did)) {
            // The md5 output, 32 hex chars, is both salted and appended, so the result is 2 + 3 +
            // 32 = 37 chars.
            did = DigestUtils.md5(did);
            return "XZ" + salt(did) + did;
        }

        did = HwIdHelper.getWifiMacAddr(app);
        if (!TextUtils.isEmpty(did) && RomSpecificIds.isValidWifiMac(did)) {
            did = DigestUtils.md5(did);
            return "XY" + salt(did) + did;
        }

        did = DeviceInfo.getAndroidId(app);
        if (!TextUtils.isEmpty(did) && RomSpecificIds.isValidAndroidId(did)) {
            did = DigestUtils.md5(did);
            return "XX" + salt(did) + did;
        }

        // Unlike the other branches, this one is not hashed, so its length depends on the GUID's
        // length.
        did = EnvironmentManager.getInstance().getGuid().replace("-", "");
        return "XW" + salt(did) + did;
    }

    /**
     * These are the char indexes that salt() reads from its input string.
     */
    private static final int SALT_P1 = 2;
    private static final int SALT_P2 = 12;
    private static final int SALT_P3 = 22;

    public static final BuvidV2Helper getInstance() {
        return BuvidV2Helper.Holder.INSTANCE;
    }

    private static final class Holder {
        private static final BuvidV2Helper INSTANCE = new BuvidV2Helper();
    }

    private static String salt(@NonNull String md5) {
        try {
            // For example, a 32-char md5 contributes its chars at indexes 2, 12 and 22.
            return "" + md5.charAt(SALT_P1)
                    + md5.charAt(SALT_P2)
                    + md5.charAt(SALT_P3);
        } catch (IndexOutOfBoundsException ex) {
            // Input shorter than 23 chars can't supply index 22, so it falls back to this fixed
            // salt.
            return "000";
        }
    }

    private BuvidV2Helper() {
    }

    public String getBuvidV2() {
        synchronized (BuvidV2Helper.class) {
            if (!TextUtils.isEmpty(mBuvid2)) {
                return mBuvid2;
            }
        }

        HandlerThreads.runOnBlocking(2, () -> {
            // load the stored buvid2 first
            String buvid = MiscHelperKt.validate(EnvironmentManager.getInstance().getBuvid2());
            // A stored value wins over local calculation, which keeps the id stable across runs.
            if (!TextUtils.isEmpty(buvid)) {
                synchronized (BuvidV2Helper.class) {
                    mBuvid2 = buvid;
                }

                return;
            }

            // The result is uppercased before it is cached and stored, so the md5 hex appears in
            // uppercase.
            String newId = calculateAtLocal().toUpperCase();

            synchronized (BuvidV2Helper.class) {
                mBuvid2 = newId;
                // A guard that only persists non-empty values.
                if (!TextUtils.isEmpty(mBuvid2))
                    EnvironmentManager.getInstance().setBuvid2(mBuvid2);
            }
        });

        synchronized (BuvidV2Helper.class) {
            return mBuvid2; // Wait for possible concurrent write to complete
        }
    }
}
