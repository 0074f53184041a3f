/*
 * Provides one shared loader for the whole process, created on first use as a FrescoImageLoader.
 * The base instance methods do nothing or return null, so the subclass supplies the real
 * behaviour, and several static methods forward straight to FrescoImageLoader. It also holds
 * static drawable helpers: applyRounding wraps bitmap or color drawables in rounded versions set
 * up from RoundingParams, applyRoundingBitmapOnly walks a chain of wrapping drawables to round
 * only the inner bitmap or color drawable, and wrapWithScaleType adds a scale wrapper. shutDown
 * clears the shared instance, so the next getInstance call builds a new one.
 */
package com.bilibili.lib.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.drawable.Rounded;
import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.BasePostprocessor;

import java.io.File;

@Deprecated
public abstract class ImageLoader {
    private static final String TAG = "ImageLoader";

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * loader once another thread has stored it.
     */
    @Nullable
    private static volatile ImageLoader sInstance;

    public static final ImageLoader getInstance() {
        // Double-checked locking: the unlocked check skips synchronization once the loader exists,
        // and the second check inside the lock stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new FrescoImageLoader();
                }
            }
        }
        return sInstance;
    }

    @Deprecated
    public void init(Context context) {}
    public void init(Context context, @NonNull InitializationConfig config) {}
    public void pause() {}
    public void resume() {}
    public void cancelDisplayTask(ImageView imageView) {}
    @Deprecated
    public void init(Context context, Supplier<Boolean> bitmapCacheParamsSupplier) {}
    public void displayImage(@Nullable String url, ImageView imageView) {}
    public void displayImage(@Nullable String url, ImageView imageView, ImageLoadingListener listener) {}
    public void displayImage(@Nullable String url, ImageView imageView, DisplayImageOptions options) {}
    public void displayImage(@Nullable String url, ImageView imageView, ImageLoadingListener listener, BasePostprocessor postprocessor) {}
    public void displayImage(@Nullable String url, ImageView imageView, BasePostprocessor postprocessor) {}
    public void displayImageWithAnimations(@Nullable String url, ImageView imageView, int animationResId) {}
    public void displayImageWithAnimations(ImageView imageView, @Nullable String url, int animationResId) {}
    @Deprecated
    public void displayImage(Context context, @NonNull String uri, ImageLoadingListener listener) {}
    public void displayImage(int resId, ImageView imageView) {}
    public void displayImage(int resId, ImageView imageView, DisplayImageOptions options) {}
    public void displayImage(@Nullable File file, GenericDraweeView imageView, ResizeOptions resizeOptions) {}
    public  static void displayImage(String url, GenericDraweeView imageView, ResizeOptions resizeOptions)
    {
        FrescoImageLoader.displayImage(url, imageView, resizeOptions);
    }
    public void setConfig(ImagePipelineConfig config) {}
    public void setHeightRatio(ImageView imageView, double aspectRatio) {}

    public void setDefaultImage(int resId, ImageView target) {}

    /**
     * Base default returns null, so callers must treat null as no cached file unless the subclass
     * overrides this.
     */
    public File getDiskCacheFile(String url) {
        return null;
    }
    public @Nullable File getSmallDiskCacheFile(String url) {
        return null;
    }
    public void clearDiskCache() {}
    public void clearMemoryCache() {}
    /**
     * Only drops the reference; the next getInstance call then creates a fresh FrescoImageLoader.
     */
    public void shutDown() {
        sInstance = null;
    }

    public String assetToUri(String assetName) {
        return null;
    }
    @Nullable
    public ImagePipelineConfig getConfig() {
        return null;
    }

    public  static CloseableReference<CloseableImage> createPreviewFromAnimatedImage(CloseableImage closeableImage)
    {
        return FrescoImageLoader.createPreviewFromAnimatedImage(closeableImage);
    }

    public static Drawable createDrawableFromFetchedResult(Context context, CloseableImage closeableImage)
    {
        return FrescoImageLoader.createDrawableFromFetchedResult(context, closeableImage);
    }

    /**
     * Only BitmapDrawable and, from Honeycomb on, ColorDrawable are wrapped in a rounded copy;
     * every other drawable comes back unchanged. With null roundingParams the rounded wrapper is
     * still returned, just left with its default settings.
     */
    public static Drawable applyRounding(@Nullable RoundingParams roundingParams, Resources resources, Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            RoundedBitmapDrawable rbd = RoundedBitmapDrawable.fromBitmapDrawable(resources, (BitmapDrawable)drawable);
            applyRoundingParams(rbd, roundingParams);
            return rbd;
        } else if (drawable instanceof ColorDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RoundedColorDrawable rcd = RoundedColorDrawable.fromColorDrawable((ColorDrawable)drawable);
            applyRoundingParams(rcd, roundingParams);
            return rcd;
        } else {
            return drawable;
        }
    }

    /**
     * Acts only when the rounding method is BITMAP_ONLY; otherwise the drawable is returned
     * untouched. A bare bitmap or color drawable is rounded directly. For anything else the loop
     * follows getCurrent() links, and wherever a ForwardingDrawable's current child is a bitmap or
     * color drawable, that child is swapped in place for its rounded form, so the same top-level
     * object is returned.
     */
    public static Drawable applyRoundingBitmapOnly(@Nullable RoundingParams roundingParams, Resources resources, Drawable topLevelDrawable) {
        if (roundingParams != null && roundingParams.getRoundingMethod() == RoundingParams.RoundingMethod.BITMAP_ONLY) {
            if (!(topLevelDrawable instanceof BitmapDrawable) && !(topLevelDrawable instanceof ColorDrawable)) {

                Drawable nextToLevelDrawable = topLevelDrawable.getCurrent();
                Drawable nthLevelDrawable;
                // The walk ends when getCurrent() returns null or returns the drawable itself,
                // which is how a plain leaf drawable answers.
                for(nthLevelDrawable = topLevelDrawable; nextToLevelDrawable != null && nthLevelDrawable != nextToLevelDrawable; ) {
                    if (nthLevelDrawable instanceof ForwardingDrawable && (nextToLevelDrawable instanceof BitmapDrawable || nextToLevelDrawable instanceof ColorDrawable))
                    {
                        ((ForwardingDrawable)nthLevelDrawable).setCurrent(applyRounding(roundingParams, resources, nextToLevelDrawable));
                    }

                    // Step one level down: the previous child becomes the parent and its current
                    // drawable becomes the next child.
                    Drawable tmpDrawable = nextToLevelDrawable;
                    nextToLevelDrawable = nextToLevelDrawable.getCurrent();
                    nthLevelDrawable = tmpDrawable;
                }
                return topLevelDrawable;
            } else {
                return applyRounding(roundingParams, resources, topLevelDrawable);
            }
        } else {
            return topLevelDrawable;
        }
    }

    /**
     * Null params leave the rounded drawable as created; otherwise circle mode, corner radii and
     * border color and width are copied across.
     */
    private static void applyRoundingParams(Rounded rounded, @Nullable RoundingParams roundingParams) {
        if (roundingParams != null) {
            rounded.setCircle(roundingParams.getRoundAsCircle());
            rounded.setRadii(roundingParams.getCornersRadii());
            rounded.setBorder(roundingParams.getBorderColor(), roundingParams.getBorderWidth());
        }
    }

    /**
     * A null drawable fails the precondition even when scaleType is null; a null scale type
     * returns the drawable itself with no wrapper.
     */
    public static Drawable wrapWithScaleType(Drawable drawable, @Nullable ScalingUtils.ScaleType scaleType) {
        Preconditions.checkNotNull(drawable);
        if (scaleType == null) {
            return drawable;
        }

        return new ScaleTypeDrawable(drawable, scaleType);
    }
}
