/*
 * Builds a thumbnail URL from the Params width, height and image format, and falls back to the
 * plain URL when no size can be added.
 */
package com.bilibili.api.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Thumbnails in the older form: the size is appended to the image's name, as in
 * "a.jpg_100x100.jpg", and the format given replaces the extension at the end.
 */
public class BiliThumbImageUriGetter implements ThumbImageUriGetter {

    @Override
    public String get(@NonNull Params params) {
        if (TextUtils.isEmpty(params.url) || params.width <= 0 || params.height <= 0) {
            // A null URL becomes an empty string, and a zero or negative side returns the URL
            // unchanged.
            return params.url == null ? "" : params.url;
        }
        String extension = params.url.substring(Math.max(params.url.lastIndexOf('.'), 0));
        // With imageFormat ".webp", "a.png" at 200x150 becomes "a.png_200x150.webp". The format is
        // appended exactly as given, so it must carry its own dot.
        return params.url + '_' + params.width + 'x' + params.height
                + (TextUtils.isEmpty(params.imageFormat) ? extension : params.imageFormat);
    }
}
