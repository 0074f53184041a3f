/*
 * A Glide transformation that crops images to a centred circle at the requested size. Its identity
 * methods make every instance equal, so Glide shares cached results between them.
 */
package cn.dravanor.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形头像：把图片裁成居中的圆形
 */
public class AvatarTransformation extends BitmapTransformation {
    /**
     * Fed into the disk-cache key; cached circles are looked up by it, so it must change if the
     * output ever changes.
     */
    private static final byte[] ID = "cn.dravanor.utils.AvatarTransformation".getBytes();

    public AvatarTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Stateless, so any two instances produce the same image and count as equal for Glide's
        // memory cache.
        return o instanceof AvatarTransformation;
    }

    @Override
    public int hashCode() {
        return AvatarTransformation.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
