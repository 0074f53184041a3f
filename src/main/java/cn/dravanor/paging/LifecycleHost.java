package cn.dravanor.paging;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

/**
 * Provides optional access to an Android context and lifecycle.
 */
public interface LifecycleHost {
    /**
     * Both getters may return null, so check each one before use.
     */
    @Nullable
    Context getContext();

    @Nullable
    Lifecycle getLifecycle();
}
