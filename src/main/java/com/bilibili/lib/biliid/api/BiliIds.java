/*
 * Static entry point for the identifier module. initialize installs the runtime delegate, runs
 * EnvironmentManager.init and then starts Fingerprint unless the check below skips it. The other
 * methods only forward to Fingerprint or to the buvid helper singletons and keep no state of their
 * own.
 */
package com.bilibili.lib.biliid.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.biliid.internal.buvid.BuvidV1Helper;
import com.bilibili.lib.biliid.internal.buvid.BuvidV2Helper;
import com.bilibili.lib.biliid.internal.buvid.SharedBuvidHelper;
import com.bilibili.lib.biliid.internal.fingerprint.Fingerprint;
import com.bilibili.lib.biliid.internal.fingerprint.model.Data;
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper;

import tv.danmaku.android.util.CpuUtils;

/**
 * Entry of "Identifier" module.
 */
public final class BiliIds {
    /**
     * The delegate is set first because later code reads values through BiliIdRuntimeHelper, such
     * as EnvironmentManager.getFirstInstallVersion asking it for the app version code.
     */
    public static void initialize(BiliIdRuntimeHelper.Delegate delegate) {
        BiliIdRuntimeHelper.setDelegate(delegate);

        EnvironmentManager.init();
        boolean isLowCpu = CpuUtils.isX86(BiliContext.application());
        // Fingerprint.init is skipped only in the main process when CpuUtils.isX86 returns true; that
        // process must call lazyInitFingerprint later to get it.
        boolean isFrontMainProcess = BiliContext.isMainProcess() && isLowCpu;
        if (!isFrontMainProcess) Fingerprint.init();
    }

    @NonNull
    public static String fingerprint() {
        return Fingerprint.fingerprint();
    }

    /**
     * Unlike buvidLocal, this may return null, so callers must handle a missing server value.
     */
    @Nullable
    public static String buvidServer() {
        return Fingerprint.INSTANCE.buvidServerValue();
    }

    @NonNull
    public static String buvidLocal() {
        return Fingerprint.INSTANCE.buvidLocalValue();
    }

    public static String getSharedBuvid() {
        return SharedBuvidHelper.getInstance().getSharedBuvid();
    }

    public static String getBuvidV2() {
        return BuvidV2Helper.getInstance().getBuvidV2();
    }

    @Deprecated
    public static String getBuvidV1() {
        return BuvidV1Helper.getInstance().getBuvidV1();
    }

    public static Data getDeviceInfo() {
        return Fingerprint.getDeviceInfo();
    }

    public static void lazyInitFingerprint() {
        Fingerprint.init();
    }
}
