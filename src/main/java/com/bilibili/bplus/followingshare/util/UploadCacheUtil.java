/*
 * Names the temporary upload image folder and deletes a file only when it lies directly inside it.
 */
package com.bilibili.bplus.followingshare.util;

import android.content.Context;

import java.io.File;

/**
 * 上传前压缩等产生的临时图片放在缓存目录，上传后删除
 */
public final class UploadCacheUtil {

    private UploadCacheUtil() {
    }

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "following_upload");
    }

    /**
     * 只删除缓存目录下的文件，用户原图不动
     */
    public static void deleteIfCached(File cacheDir, File file) {
        File parent = file.getParentFile();
        // Only the direct parent is compared, so files in subfolders stay; the delete result is
        // ignored.
        if (parent != null && parent.getAbsolutePath().equals(cacheDir.getAbsolutePath())) {
            file.delete();
        }
    }
}
