package com.bilibili.lib.image2.bean;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

/**
 * All three arguments are nullable, so implementations must handle a missing uri, info or cause.
 */
public interface ImageLoadingListener {

    /**
     * uri-加载前
     */
    void onImageLoading(@Nullable Uri uri);

    /**
     * 开始显示
     */
    void onImageSet(@Nullable ImageInfo imageInfo);

    /**
     * 加载失败
     */
    void onImageLoadFailed(@Nullable Throwable tr);

}
