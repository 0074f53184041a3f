/*
 * Changes a bitmap in place and may supply a cache key for its output.
 */
package com.bilibili.lib.image2.bean;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

public interface BitmapTransformation {

    @Nullable
    String getCacheKey();

    void transform(@Nullable Bitmap bitmap);
}
