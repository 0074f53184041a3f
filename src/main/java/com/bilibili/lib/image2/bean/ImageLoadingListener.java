/*
 * Callbacks for one image load: before loading with its uri, when the image is set, and on
 * failure. Each default forwards to ImageLoadingDefaults, which does nothing, so implementers
 * override only the events they need.
 */
package com.bilibili.lib.image2.bean;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

public interface ImageLoadingListener {

    /**
     * uri-加载前
     */
    default void onImageLoading(@Nullable Uri uri) {
        ImageLoadingDefaults.onImageLoading(this, uri);
    }

    /**
     * 开始显示
     */
    default void onImageSet(@Nullable ImageInfo imageInfo) {
        ImageLoadingDefaults.onImageSet(this, imageInfo);
    }

    /**
     * 加载失败
     */
    default void onImageLoadFailed(@Nullable Throwable tr) {
        ImageLoadingDefaults.onImageLoadFailed(this, tr);
    }

}
