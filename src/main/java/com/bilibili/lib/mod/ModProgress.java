/*
 * Snapshot of a notify request's progress value, copied once at construction and read-only
 * afterwards.
 */
package com.bilibili.lib.mod;

import androidx.annotation.NonNull;

import com.bilibili.lib.mod.request.ModNotifyRequest;

@SuppressWarnings("unused")
public final class ModProgress {
    private float mProgress;

    public ModProgress(@NonNull ModNotifyRequest notify) {
        mProgress = notify.progress;
    }

    public float getProgress() {
        return mProgress;
    }
}
