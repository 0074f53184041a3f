package com.bilibili.lib.image2;

import android.graphics.Point;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * 动态设置
 */
public interface DynamicSwitcher {

    boolean isRequiredHD();

    boolean isEnableQualityParam();

    /**
     * 是否启用gif2webp功能
     */
    Boolean isEnableGif2Webp();

    boolean isEnableGif2WebpQuality();

    int getConfigStep();

    boolean isEnableGcByClearingMemoryCaches();

    boolean isEnableFirstFrameForGif();

    int getImageConnectTimeout();

    int getImageReadTimeout();

    /**
     * Width and height must be at least 1.
     */
    Point getConfigStyleLevelSize(@NonNull String prefixKey, @IntRange(from = 1L) int width, @IntRange(from = 1L) int height);

}
