/*
 * Single static slot for the current skin, starting as the default pure skin.
 */
package com.bilibili.lib.ui.garb;

import androidx.annotation.NonNull;

/**
 * 保存当前皮肤，换肤时通知 GarbWatcher 的订阅者
 */
public final class GarbManager {

    @NonNull
    private static Garb sCurGarb = new Garb();

    private GarbManager() {
    }

    @NonNull
    public static Garb getCurGarb() {
        return sCurGarb;
    }

    public static void setCurGarb(@NonNull Garb garb) {
        // Stored before notifying, so observers that call getCurGarb already see the new skin;
        // notification runs on the caller's thread.
        sCurGarb = garb;
        GarbWatcher.notifySkinChange(garb);
    }
}
