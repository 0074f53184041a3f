/*
 * Runtime switches for the image library: HD, quality parameters, GIF-to-WebP, the first frame of
 * a GIF, GC by clearing memory caches, timeouts, a config step and sized style levels. Each method
 * is a default that passes itself to the static method of the same name in
 * DynamicSwitcherDefaults, so an implementer overrides only the switches it changes.
 */
package com.bilibili.lib.image2;

import android.graphics.Point;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * 动态设置
 */
public interface DynamicSwitcher {

    default boolean isRequiredHD() {
        return DynamicSwitcherDefaults.isRequiredHD(this);
    }

    default boolean isEnableQualityParam() {
        return DynamicSwitcherDefaults.isEnableQualityParam(this);
    }

    /**
     * 是否启用gif2webp功能
     */
    default Boolean isEnableGif2Webp() {
        return DynamicSwitcherDefaults.isEnableGif2Webp(this);
    }

    default boolean isEnableGif2WebpQuality() {
        return DynamicSwitcherDefaults.isEnableGif2WebpQuality(this);
    }

    default int getConfigStep() {
        return DynamicSwitcherDefaults.getConfigStep(this);
    }

    default boolean isEnableGcByClearingMemoryCaches() {
        return DynamicSwitcherDefaults.isEnableGcByClearingMemoryCaches(this);
    }

    default boolean isEnableFirstFrameForGif() {
        return DynamicSwitcherDefaults.isEnableFirstFrameForGif(this);
    }

    default int getImageConnectTimeout() {
        return DynamicSwitcherDefaults.getImageConnectTimeout(this);
    }

    default int getImageReadTimeout() {
        return DynamicSwitcherDefaults.getImageReadTimeout(this);
    }

    /**
     * By default this returns the requested width and height unchanged and ignores prefixKey. Both
     * sizes are annotated as at least 1.
     */
    default Point getConfigStyleLevelSize(@NonNull String prefixKey, @IntRange(from = 1L) int width, @IntRange(from = 1L) int height) {
        return DynamicSwitcherDefaults.getConfigStyleLevelSize(this, prefixKey, width, height);
    }

}
