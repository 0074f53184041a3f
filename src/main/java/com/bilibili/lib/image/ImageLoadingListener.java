/*
 * Callbacks get the uri and view they concern, either of which may be null; failure carries a
 * reason string rather than an exception, and completion carries a nullable bitmap.
 */
package com.bilibili.lib.image;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Told when a displayImage call starts, fails or completes.
 */
public interface ImageLoadingListener {

    void onLoadingStarted(@Nullable String imageUri, @Nullable View view);

    void onLoadingFailed(@Nullable String imageUri, @Nullable View view, @Nullable String failReason);

    void onLoadingComplete(@Nullable String imageUri, @Nullable View view, @Nullable Bitmap loadedImage);
}
