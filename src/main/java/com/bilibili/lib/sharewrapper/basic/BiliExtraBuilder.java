/*
 * Collects the fields of an in-app share into one Bundle through chained setters; each setter
 * writes a single "share_*" key and returns the builder. Keys that are never set stay absent, so
 * readers get the Bundle's default for them. build hands back the builder's own Bundle rather than
 * a copy, so the same instance is shared by the builder and everyone holding its result.
 */
package com.bilibili.lib.sharewrapper.basic;

import android.os.Bundle;

/**
 * Builds the share bundle for an in-app channel (dynamic or message; the "share_*" keys).
 */
public class BiliExtraBuilder {
    /**
     * Public so the side that reads the bundle can use the same key strings. Ids are stored as
     * long, types and codes as int, and publish as boolean, and a reader must ask for the same
     * type.
     */
    public static final String KEY_COVER_URL = "share_cover_url";
    public static final String KEY_AUTHOR_ID = "share_author_id";
    public static final String KEY_AUTHOR_NAME = "share_author_name";
    public static final String KEY_CONTENT_ID = "share_content_id";
    public static final String KEY_TITLE = "share_title";
    public static final String KEY_DESCRIPTION = "share_description";
    public static final String KEY_SKETCH_PARAM = "share_sketch_param";
    public static final String KEY_CONTENT_TYPE = "share_content_type";
    public static final String KEY_CONTENT_URL = "share_content_url";
    public static final String KEY_LOCAL_IMAGES = "share_local_images";
    public static final String KEY_REMOTE_IMAGES = "share_remote_images";
    public static final String KEY_EDIT_CONTENT = "share_edit_content";
    public static final String KEY_BIZ_ID = "share_biz_id";
    public static final String KEY_BIZ_TYPE = "share_biz_type";
    public static final String KEY_REPOST_CODE = "share_repost_code";
    public static final String KEY_PUBLISH = "share_publish";
    public static final String KEY_FROM = "share_from";

    /**
     * Created once per builder; every setter writes into it and build returns it.
     */
    private final Bundle mBundle = new Bundle();

    /**
     * Calling a setter again for the same key overwrites the earlier value. A null String is
     * stored as a null entry rather than leaving the key out.
     */
    public BiliExtraBuilder cover(String cover) {
        mBundle.putString(KEY_COVER_URL, cover);
        return this;
    }

    public BiliExtraBuilder authorId(long authorId) {
        mBundle.putLong(KEY_AUTHOR_ID, authorId);
        return this;
    }

    public BiliExtraBuilder authorName(String authorName) {
        mBundle.putString(KEY_AUTHOR_NAME, authorName);
        return this;
    }

    public BiliExtraBuilder contentId(long contentId) {
        mBundle.putLong(KEY_CONTENT_ID, contentId);
        return this;
    }

    public BiliExtraBuilder title(String title) {
        mBundle.putString(KEY_TITLE, title);
        return this;
    }

    public BiliExtraBuilder description(String description) {
        mBundle.putString(KEY_DESCRIPTION, description);
        return this;
    }

    public BiliExtraBuilder sketchParam(String sketchParam) {
        mBundle.putString(KEY_SKETCH_PARAM, sketchParam);
        return this;
    }

    public BiliExtraBuilder contentType(int contentType) {
        mBundle.putInt(KEY_CONTENT_TYPE, contentType);
        return this;
    }

    public BiliExtraBuilder contentUrl(String contentUrl) {
        mBundle.putString(KEY_CONTENT_URL, contentUrl);
        return this;
    }

    /**
     * Local images go in as a String array, while remoteImages below takes a single String.
     */
    public BiliExtraBuilder localImages(String[] localImages) {
        mBundle.putStringArray(KEY_LOCAL_IMAGES, localImages);
        return this;
    }

    public BiliExtraBuilder remoteImages(String remoteImages) {
        mBundle.putString(KEY_REMOTE_IMAGES, remoteImages);
        return this;
    }

    public BiliExtraBuilder editContent(String editContent) {
        mBundle.putString(KEY_EDIT_CONTENT, editContent);
        return this;
    }

    public BiliExtraBuilder bizId(long bizId) {
        mBundle.putLong(KEY_BIZ_ID, bizId);
        return this;
    }

    public BiliExtraBuilder bizType(int bizType) {
        mBundle.putInt(KEY_BIZ_TYPE, bizType);
        return this;
    }

    public BiliExtraBuilder repostCode(int repostCode) {
        mBundle.putInt(KEY_REPOST_CODE, repostCode);
        return this;
    }

    public BiliExtraBuilder publish(boolean publish) {
        mBundle.putBoolean(KEY_PUBLISH, publish);
        return this;
    }

    public BiliExtraBuilder from(String from) {
        mBundle.putString(KEY_FROM, from);
        return this;
    }

    /**
     * Setters called after build still change the returned Bundle, since both refer to the same
     * object. Use a new builder for each share.
     */
    public Bundle build() {
        return mBundle;
    }
}
