/*
 * Empty bodies behind ImageLoadingListener's default methods, so any callback that is not
 * overridden does nothing.
 */
package com.bilibili.lib.image2.bean;

import android.net.Uri;

public final class ImageLoadingDefaults {

    public static void onImageLoading(ImageLoadingListener callback, Uri uri) {

    }

    /**
     * 开始显示
     */
    public static void onImageSet(ImageLoadingListener callback, ImageInfo imageInfo) {

    }

    /**
     * 加载失败
     */
    public static void onImageLoadFailed(ImageLoadingListener callback, Throwable tr) {

    }

}
