/*
 * Static hooks that would report an image load's start, success or failure to an
 * ImageLoadingListener; the bodies shown do no work.
 */
package com.bilibili.app.lib.imageloaderx;

import com.facebook.imagepipeline.image.ImageInfo;

public final class ImageLoadingNotifier {

    public static void notifyStarted(ImageLoadingListener target, String uri) {

    }

    public static void notifySucceeded(ImageLoadingListener target, ImageInfo info) {
    }

    public static void notifyFailed(ImageLoadingListener target, Throwable throwable) {
    }
}
