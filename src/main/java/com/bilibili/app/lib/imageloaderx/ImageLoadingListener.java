/*
 * Each default method passes the listener itself and the event's argument to ImageLoadingNotifier,
 * so an implementation that overrides nothing still has every event handed there.
 */
package com.bilibili.app.lib.imageloaderx;

import androidx.annotation.Nullable;

import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Told when an ImageRequestX starts, sets its image or fails. Every method may be left out.
 */
public interface ImageLoadingListener {

    default void onImageLoading(@Nullable String uri) {
        ImageLoadingNotifier.notifyStarted(this, uri);
    }

    default void onImageSet(@Nullable ImageInfo info) {
        ImageLoadingNotifier.notifySucceeded(this, info);
    }

    default void onImageLoadFailure(@Nullable Throwable throwable) {
        ImageLoadingNotifier.notifyFailed(this, throwable);
    }
}
