/*
 * Collects the fields of a third-party share into one Bundle through chained setters; each setter
 * writes one "params_*" key and returns the builder. The prefix keeps these keys apart from the
 * "share_*" keys of BiliExtraBuilder, so the two sets never collide. build returns the builder's
 * own Bundle, not a copy.
 */
package com.bilibili.lib.sharewrapper.basic;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Builds the share bundle for a third-party channel (the "params_*" keys).
 */
public class ThirdPartyExtraBuilder {
    public static final String KEY_TITLE = "params_title";
    public static final String KEY_CONTENT = "params_content";
    public static final String KEY_TARGET_URL = "params_target_url";
    public static final String KEY_TYPE = "params_type";
    public static final String KEY_IMAGE_URL = "params_image_url";
    public static final String KEY_IMAGE_BMP = "params_image_bmp";
    public static final String KEY_MEDIA_SRC_URL = "params_media_src_url";
    public static final String KEY_PROGRAM_ID = "params_program_id";
    public static final String KEY_PROGRAM_PATH = "params_program_path";

    private final Bundle mBundle = new Bundle();

    public ThirdPartyExtraBuilder title(String title) {
        mBundle.putString(KEY_TITLE, title);
        return this;
    }

    public ThirdPartyExtraBuilder content(String content) {
        mBundle.putString(KEY_CONTENT, content);
        return this;
    }

    public ThirdPartyExtraBuilder targetUrl(String targetUrl) {
        mBundle.putString(KEY_TARGET_URL, targetUrl);
        return this;
    }

    /**
     * The share type is a free String here; nothing in this builder checks it.
     */
    public ThirdPartyExtraBuilder shareType(String shareType) {
        mBundle.putString(KEY_TYPE, shareType);
        return this;
    }

    public ThirdPartyExtraBuilder imageUrl(String imageUrl) {
        mBundle.putString(KEY_IMAGE_URL, imageUrl);
        return this;
    }

    /**
     * The bitmap is stored as a Parcelable next to the String fields, and reading it back needs
     * getParcelable with this key.
     */
    public ThirdPartyExtraBuilder imageBmp(Bitmap bitmap) {
        mBundle.putParcelable(KEY_IMAGE_BMP, bitmap);
        return this;
    }

    public ThirdPartyExtraBuilder mediaSrcUrl(String mediaSrcUrl) {
        mBundle.putString(KEY_MEDIA_SRC_URL, mediaSrcUrl);
        return this;
    }

    public ThirdPartyExtraBuilder programId(String programId) {
        mBundle.putString(KEY_PROGRAM_ID, programId);
        return this;
    }

    /**
     * programId and programPath are stored independently, and nothing ties one to the other.
     */
    public ThirdPartyExtraBuilder programPath(String programPath) {
        mBundle.putString(KEY_PROGRAM_PATH, programPath);
        return this;
    }

    public Bundle build() {
        return mBundle;
    }
}
