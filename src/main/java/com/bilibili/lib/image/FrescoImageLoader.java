/*
 * Adapts the app's ImageLoader interface to the Fresco image pipeline: each call turns a resource
 * id, string, file or asset into a Uri and hands it to a drawee view, either through
 * StaticImageView's own setImageURI overloads or through a freshly built pipeline controller that
 * reuses the view's old one. Options map onto the view's GenericDraweeHierarchy (placeholder,
 * failure image, fade), and load callbacks reach an ImageLoadingListener either through
 * AdaptedControllerListener or through a data-source subscriber run on the UI thread. Cache paths
 * are looked up by the pipeline's encoded cache key, and cache clearing goes to BiliImageLoader.
 * Static helpers turn decoded pipeline images into drawables or into a downscaled static preview
 * of an animated image's preview frame.
 */
package com.bilibili.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bilibili.lib.image2.view.legacy.ScalableImageView2;
import com.bilibili.lib.image.drawee.StaticImageView;
import com.bilibili.lib.image2.BiliImageLoader;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.OrientedDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

class FrescoImageLoader extends ImageLoader {

    private static final String TAG = "ImageLoader";

    /**
     * Stored by setConfig and returned by getConfig; no other member reads it, so setting it does
     * not change how this class loads images.
     */
    @Nullable
    private ImagePipelineConfig mConfig;

    FrescoImageLoader() {
    }

    @Override
    public void init(Context context) {
        // Delegates to the three-argument init with a default-built InitializationConfig.
        init(context, new InitializationConfig.Builder().build());
    }

    @Override
    public void init(Context context, Supplier<Boolean> supplier) {
        // Same as the default init but with the supplied quality supplier placed in the config.
        init(context, new InitializationConfig.Builder().setQualitySupplier(supplier).build());
    }

    @Override
    public void init(Context context, @NonNull InitializationConfig config) {
    }

    @Override
    public void setConfig(@Nullable ImagePipelineConfig config) {
        mConfig = config;
    }

    @Override
    public ImagePipelineConfig getConfig() {
        return mConfig;
    }

    @Override
    public void displayImage(int resId, ImageView imageView) {
        if (!(imageView instanceof SimpleDraweeView)) {
            imageView.setImageResource(resId);
        } else {
            // Routes through the string overload, which requires a GenericDraweeView and sets the
            // uri straight on the view.
            this.displayImage(resourceToUri(imageView.getContext()
                    .getPackageName(), resId), imageView);
        }
    }

    @Override
    public void displayImage(int resId, ImageView imageView, DisplayImageOptions options) {
        // Unlike the two-argument form, this checks for the wider GenericDraweeView type, so the
        // options path below can apply its placeholders to the hierarchy.
        if (!(imageView instanceof GenericDraweeView)) {
            imageView.setImageResource(resId);
        } else {
            String uri = resourceToUri(imageView.getContext()
                    .getPackageName(), resId);
            this.displayImage(uri, imageView, options);
        }
    }

    @Override
    public void displayImageWithAnimations(ImageView into,
                                           @Nullable String url, @DrawableRes int placeHolderId) {
        // Same call with the argument order swapped.
        this.displayImageWithAnimations(url, into, placeHolderId);
    }

    /**
     * Display image with placeholder and animations
     */
    @Override
    public void displayImageWithAnimations(@Nullable String url, ImageView into, @DrawableRes int placeHolderId) {
        // Builds options whose loading image is the placeholder and whose autoplay flag is on; the
        // options overload uses that flag only for views that are not StaticImageView.
        DisplayImageOptions options = new DisplayImageOptions();
        options.showImageOnLoading(placeHolderId);
        options.setAutoPlayAnimations(true);
        displayImage(url, into, options);
    }

    @Override
    public void displayImage(@Nullable String uri, ImageView imageView) {
        // Non-drawee views are rejected with IllegalAccessError rather than being loaded another
        // way.
        if (!(imageView instanceof GenericDraweeView)) {
            throw new IllegalAccessError("imageView must instanceof GenericDraweeView !!!");
        }
        // An empty or null uri sets a null Uri, which clears whatever the drawee view was showing.
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageURI((Uri) null);
        } else {
            imageView.setImageURI(Uri.parse(uri));
        }
    }

    @Override
    public void displayImage(@Nullable String uri, ImageView imageView,
                             BasePostprocessor basePostprocessor) {
        if (!(imageView instanceof GenericDraweeView)) {
            throw new IllegalAccessError("imageView must instanceof GenericDraweeView !!!");
        }
        // Empty strings become a null Uri, which clears the view instead of failing to parse.
        Uri uriValue = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
        // Only StaticImageView accepts the postprocessor; for other drawee views it is dropped and
        // the plain uri is set.
        if (imageView instanceof StaticImageView) {
            ((StaticImageView) imageView).setImageURI(uriValue, null, null, basePostprocessor);
        } else {
            imageView.setImageURI(uriValue);
        }
    }

    @Override
    public void displayImage(@Nullable String uri, ImageView imageView, DisplayImageOptions options) {
        if (!(imageView instanceof GenericDraweeView)) {
            throw new IllegalAccessError("imageView must instanceof GenericDraweeView !!!");
        }

        GenericDraweeView genericDraweeView = (GenericDraweeView) imageView;
        GenericDraweeHierarchy draweeHierarchy = genericDraweeView.getHierarchy();
        // Hierarchy changes happen before the uri is set so that the placeholder and failure
        // images are already in place when loading starts; a resource id of 0 means "not set" and
        // leaves the hierarchy's current image.
        if (options != null && draweeHierarchy != null) {
            int emptyUriRes = options.getImageForEmptyUriResid();
            // The empty-uri image is set as the placeholder first, so a non-zero loading image
            // below replaces it; with both set, only the loading image remains.
            if (emptyUriRes != 0) draweeHierarchy.setPlaceholderImage(emptyUriRes);
            int loadingResId = options.getImageOnLoadingResId();
            if (loadingResId != 0) {
                // From API 21 the drawable is resolved through ContextCompat with the view's
                // context, so theme attributes in it resolve against that context; older versions
                // pass the resource id to the hierarchy.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    draweeHierarchy.setPlaceholderImage(ContextCompat.getDrawable(imageView.getContext(), loadingResId));
                } else {
                    draweeHierarchy.setPlaceholderImage(loadingResId);
                }
            }

            // A fade duration of 0 makes images appear without the cross-fade.
            if (options.isDisableFadeInAnimation()) draweeHierarchy.setFadeDuration(0);
            int errorResId = options.getImageOnFailResId();
            if (errorResId != 0) draweeHierarchy.setFailureImage(errorResId);
        }

        // StaticImageView builds its own controller, so the autoplay option is applied only in the
        // other branch.
        Uri uriValue = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
        if (imageView instanceof StaticImageView) {
            ((StaticImageView) imageView).setImageURI(uriValue);
        } else {
            // A null options object means animations do not start by themselves.
            boolean autoPlayAnim = options == null ? false : options.enableAutoPlayAnimations();
            // Passing the old controller lets the builder reuse it instead of creating a new one
            // for every call.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(genericDraweeView.getController())
                    .setUri(uriValue)
                    .setAutoPlayAnimations(autoPlayAnim)
                    .build();
            genericDraweeView.setController(controller);
        }
    }

    /**
     * No view type is checked here; for views that are not StaticImageView the uri is set plainly
     * and neither the listener nor the postprocessor is used, so no callbacks fire.
     */
    @Override
    public void displayImage(@Nullable String uri, ImageView imageView, ImageLoadingListener listener, BasePostprocessor basePostprocessor) {
        Uri uriValue = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
        if (imageView instanceof StaticImageView) {
            StaticImageView staticImageView = ((StaticImageView) imageView);
            // A new adapter is made per call and holds the listener, the original uri string and a
            // weak reference to the view, which it reports back in each callback.
            AdaptedControllerListener controllerListener = new AdaptedControllerListener();
            controllerListener.setData(listener, uri, imageView);
            staticImageView.setImageURI(uriValue, null, controllerListener, basePostprocessor);
        } else {
            imageView.setImageURI(uriValue);
        }
    }

    @Override
    public void displayImage(@Nullable String uri, ImageView imageView, ImageLoadingListener listener) {
        // Same as the four-argument form with no postprocessor.
        displayImage(uri, imageView, listener, null);
    }

    @Override
    public void displayImage(Context context, @NonNull String uri, @NonNull ImageLoadingListener listener) {
        // Both arguments are checked up front; an empty uri throws NullPointerException even
        // though it is not null.
        if (TextUtils.isEmpty(uri)) throw new NullPointerException("imageUri is null");
        Objects.requireNonNull(listener, "listener is null");
        ImageRequest req = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build();
        // Fetches the decoded image without any view; the context's hash code, if a context is
        // given, is passed as the caller context.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(req, context != null ? Integer.valueOf(context.hashCode()) : null);
        BaseDataSubscriber<CloseableReference<CloseableImage>> dataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                Throwable throwable = dataSource.getFailureCause();
                // The listener receives null uri and view; the message is null when the data
                // source reports no cause.
                listener.onLoadingFailed(null, null, throwable == null ? null : throwable.getMessage());
            }

            @Override
            protected void onNewResultImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Intermediate results are skipped, so the listener is called at most once, for
                // the final image.
                if (!dataSource.isFinished()) return;
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    /**
                     * 获得新的引用, 这个引用的生命周期被看做是独立于之前数据源中的引用的一个.
                     * 因此, 在使用完clone过的cloneReference后要注意关闭它!!!
                     */
                    CloseableReference<CloseableImage> cloneReference = imageReference.clone();
                    try {
                        CloseableImage closeableImage = cloneReference.get();
                        if (closeableImage instanceof CloseableBitmap) {
                            CloseableBitmap closeableBitmap = (CloseableBitmap) closeableImage;
                            Bitmap bitmap = closeableBitmap.getUnderlyingBitmap();
                            // A null or recycled bitmap produces no callback at all. The bitmap
                            // belongs to the pipeline reference, which is closed right after this
                            // call returns, so a listener that keeps it must copy it.
                            if (bitmap != null && !bitmap.isRecycled())
                                listener.onLoadingComplete(null, null, bitmap);
                        } else {
                            // Animated and other non-bitmap results are reported as failures.
                            listener.onLoadingFailed(null, null, "image type is not support");
                        }
                    } finally {
                        // The reference from getResult is owned by this code, so both it and the
                        // clone must be closed here or the decoded image stays pinned in memory.
                        imageReference.close();
                        cloneReference.close();
                    }
                }
            }
        };
        // The immediate UI-thread executor delivers the callbacks on the main thread, so the
        // listener may touch views directly.
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public File getDiskCacheFile(String uri) {
        // A uri that yields no request returns null rather than looking up a key.
        ImageRequest request = ImageRequest.fromUri(uri);
        if (request == null) return null;
        // The lookup uses the encoded-image key with no caller context, so it finds the downloaded
        // bytes, not a decoded bitmap.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        BinaryResource binaryResource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
        // A null resource (not cached) or one not backed by a file both return null.
        if (binaryResource instanceof FileBinaryResource) {
            return ((FileBinaryResource) binaryResource).getFile();
        }
        return null;
    }

    @Override
    @Nullable
    public File getSmallDiskCacheFile(String uri) {
        // Same lookup as getDiskCacheFile, but against the small-image disk cache, which holds
        // entries the main cache does not.
        ImageRequest request = ImageRequest.fromUri(uri);
        if (request == null) return null;
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        BinaryResource binaryResource = Fresco.getImagePipelineFactory().getSmallImageFileCache().getResource(cacheKey);
        if (binaryResource instanceof FileBinaryResource) {
            return ((FileBinaryResource) binaryResource).getFile();
        }
        return null;
    }

    @Override
    public void displayImage(@Nullable File file, GenericDraweeView imageView, ResizeOptions setResizeOptions) {
        Uri uri = file == null ? null : Uri.parse("file://" + file.getAbsolutePath());
        // setResizeOptions must be non-null. It supplies both the view's aspect ratio and the
        // decode size, and a zero height makes the division non-finite.
        imageView.setAspectRatio((float) setResizeOptions.width / (float) setResizeOptions.height);
        // StaticImageView takes the resize options directly; other drawee views get a request
        // carrying them, so the image is decoded at that size.
        if (imageView instanceof StaticImageView) {
            ((StaticImageView) imageView).setImageURI(uri, setResizeOptions);
        } else {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(setResizeOptions).build();
            // The cast is needed because the generic builder type has no setImageRequest.
            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController());
            controllerBuilder.setImageRequest(request);
            imageView.setController(controllerBuilder.build());
        }
    }

    @Override
    public void cancelDisplayTask(ImageView imageView) {
        // Setting a null Uri makes a drawee view drop its current request and image.
        imageView.setImageURI((Uri) null);
    }

    @Override
    public void clearMemoryCache() {
        BiliImageLoader.INSTANCE.clearMemoryCaches();
    }

    @Override
    public void clearDiskCache() {
        BiliImageLoader.INSTANCE.clearDiskCaches();
    }

    /**
     * Like the File overload, but for a string uri; with 400 by 300 resize options the aspect
     * ratio is 400 / 300 ≈ 1.33. In the StaticImageView branch only the uri is passed, so there
     * the options set just the aspect ratio and not the decode size.
     */
    public static void displayImage(@Nullable String uri, GenericDraweeView imageView, ResizeOptions setResizeOptions) {
        Uri uriValue = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
        imageView.setAspectRatio((float) setResizeOptions.width / (float) setResizeOptions.height);
        if (imageView instanceof StaticImageView) {
            ((StaticImageView) imageView).setImageURI(uriValue);
        } else {
            // For other drawee views the request carries the resize options, so decoding is done
            // at that size.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uriValue).setResizeOptions(setResizeOptions).build();
            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController());
            controllerBuilder.setImageRequest(request);
            imageView.setController(controllerBuilder.build());
        }
    }

    @Override
    public void setDefaultImage(int resId, ImageView imageView) {
        if (imageView instanceof GenericDraweeView) {
            GenericDraweeView draweeView = (GenericDraweeView) imageView;
            // The placeholder is changed on the existing hierarchy, which is then set back on the
            // view.
            GenericDraweeHierarchy draweeHierarchy = (GenericDraweeHierarchy) draweeView.getHierarchy();
            draweeHierarchy.setPlaceholderImage(resId);
            draweeView.setHierarchy(draweeHierarchy);
        } else {
            imageView.setImageResource(resId);
        }
    }

    @Override
    public void pause() {
        // Pauses pipeline submissions until resume is called, for example while a list is
        // flinging.
        Fresco.getImagePipeline().pause();
    }

    @Override
    public void resume() {
        Fresco.getImagePipeline().resume();
    }

    @Override
    public void setHeightRatio(ImageView imageView, double ratio) {
        // ScalableImageView2 takes the height-to-width ratio as it is; drawee views want width
        // over height, so a ratio of 0.5 becomes an aspect ratio of 2.0. A ratio of 0 gives an
        // infinite aspect ratio, and views of other types are left unchanged.
        if (imageView instanceof ScalableImageView2) {
            ((ScalableImageView2) imageView).setHeightRatio(ratio);
        } else if (imageView instanceof GenericDraweeView) {
            ((GenericDraweeView) imageView).setAspectRatio(1.0F / (float) ratio);
        }
    }

    @Override
    public void shutDown() {
        Fresco.shutDown();
    }

    public static String resourceToUri(String packageName, int resId) {
        return "res://" + packageName + "/" + resId;
    }

    @Override
    public String assetToUri(String assentName) {
        return "asset://android_asset/" + assentName;
    }

    /**
     * Bridges drawee controller events to an ImageLoadingListener; setData must be called before
     * the controller is used, since until then both the listener and the view reference are null.
     */
    static class AdaptedControllerListener extends BaseControllerListener<ImageInfo> {
        private ImageLoadingListener mLoadingListener;
        /**
         * A weak reference, so a pending load does not keep a detached view alive; callbacks may
         * therefore pass a null view.
         */
        private WeakReference<ImageView> mImageView;
        @Nullable
        private String mImageUri;

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            if (mLoadingListener != null) {
                // A failure without a throwable reports an empty message rather than null.
                mLoadingListener.onLoadingFailed(mImageUri, mImageView.get(), throwable != null ? throwable.getMessage() : "");
            }
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
        }

        @Override
        public void onRelease(String id) {
            super.onRelease(id);
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
            // Submission is reported as the start of loading, with the uri string given to
            // setData.
            if (mLoadingListener != null) mLoadingListener.onLoadingStarted(mImageUri, mImageView.get());
        }

        public void setData(ImageLoadingListener loadingListener, @Nullable String imageUri, ImageView imageView) {
            mLoadingListener = loadingListener;
            mImageUri = imageUri;
            mImageView = new WeakReference<>(imageView);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            if (mLoadingListener != null && mImageView != null) {
                ImageView imageView = mImageView.get();
                // Static decoded images carry a bitmap and are passed along; other results, such
                // as animated images, complete with a null bitmap.
                if (imageInfo != null && imageInfo instanceof CloseableBitmap) {
                    mLoadingListener.onLoadingComplete(mImageUri, imageView, ((CloseableBitmap) imageInfo).getUnderlyingBitmap());
                } else {
                    mLoadingListener.onLoadingComplete(mImageUri, imageView, null);
                }
            }
        }
    }

    /**
     * With a context the drawable uses its resources for density and, on API 21 and above, applies
     * its theme when the drawable can use one; without a context it is built with null resources.
     */
    static BitmapDrawable createBitmapDrawable(Context context, Bitmap bitmap) {
        BitmapDrawable drawable;
        if (context != null) {
            //noinspection deprecation
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable.canApplyTheme()) {
                drawable.applyTheme(context.getTheme());
            }
        } else {
            //noinspection deprecation
            drawable = new BitmapDrawable(null, bitmap);
        }
        return drawable;
    }

    public static Drawable createDrawableFromFetchedResult(Context context, CloseableImage closeableImage) {
        Drawable drawable;
        // Static bitmaps are wrapped directly and rotated only when the decoder knows a non-zero
        // angle; an angle of 90 yields an OrientedDrawable that draws the bitmap turned by 90
        // degrees.
        if (closeableImage instanceof CloseableStaticBitmap) {
            CloseableStaticBitmap bitmapImage = (CloseableStaticBitmap) closeableImage;
            Bitmap underlyingBitmap = bitmapImage.getUnderlyingBitmap();
            Drawable rawBitmapDrawable = createBitmapDrawable(context, underlyingBitmap);
            int rotationAngle = bitmapImage.getRotationAngle();

            // -1 means the rotation angle is unknown
            if (rotationAngle == 0 || rotationAngle == -1) {
                drawable = rawBitmapDrawable;
            } else {
                drawable = new OrientedDrawable(rawBitmapDrawable, rotationAngle);
            }
        } else if (closeableImage instanceof CloseableAnimatedImage) {
            // Animated images need the pipeline's animated drawable factory for this context; the
            // result is cast to AnimatedDrawable2.
            ImagePipelineFactory factory = Fresco.getImagePipelineFactory();
            DrawableFactory animatedDrawableFactory = factory.getAnimatedDrawableFactory(context);
            if (animatedDrawableFactory != null) {
                AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) animatedDrawableFactory.createDrawable(closeableImage);
                if (animatedDrawable != null) {
                    drawable = animatedDrawable;
                    return drawable;
                }
            }
            // A missing factory or a null drawable falls through to the same exception as unknown
            // image classes, so callers never get a null drawable.
            throw new UnsupportedOperationException("Unrecognized image class: " + closeableImage);
        } else {
            throw new UnsupportedOperationException("Unrecognized image class: " + closeableImage);
        }
        return drawable;
    }

    public static CloseableReference<CloseableImage> createPreviewFromAnimatedImage(CloseableImage closeableImage) {
        // Non-animated images return null; otherwise the preview frame is drawn at full size and
        // then scaled down by halving to fit within 720 by 1080.
        if (closeableImage instanceof CloseableAnimatedImage) {
            CloseableAnimatedImage closeableAnimatedImage = (CloseableAnimatedImage) closeableImage;
            AnimatedImageResult imageResult = closeableAnimatedImage.getImageResult();
            AnimatedImage animatedImage = imageResult.getImage();

            int width = animatedImage.getWidth();
            int height = animatedImage.getHeight();

            boolean needDownSample = false;
            int downSampledWidth = width;
            int downSampledHeight = height;
            int maxWidth = 720;
            int maxHeight = 1080;
            // Width and height are halved on their own until each fits; for a 1500 by 2000 image
            // the width goes 1500, 750, 375 and the height 2000, 1000.
            while (downSampledWidth > maxWidth) {
                downSampledWidth >>= 1;
                needDownSample = true;
            }
            while (downSampledHeight > maxHeight) {
                downSampledHeight >>= 1;
                needDownSample = true;
            }

            //原图进行等比例缩小后的高
            float origin2ScaledRatio = (float) height / width;
            float originScaledHeight = downSampledWidth * origin2ScaledRatio;

            // The smaller of the halved height and the proportional height is used, giving 500 in
            // the example, so the preview is 375 by 500 and not stretched.
            int finalHeight = (int) Math.min(downSampledHeight, originScaledHeight);

            Bitmap frameBitmap = renderFrameInBitmap(imageResult, animatedImage, width, height);
            // A frame that could not be rendered gives a null preview.
            if (frameBitmap == null) {
                return null;
            } else {
                return CloseableReference.of(getScaleCloseableImage(downSampledWidth, finalHeight, needDownSample, frameBitmap));
            }
        } else {
            return null;
        }
    }

    @NonNull
    private static CloseableImage getScaleCloseableImage(int downSampledWidth, int finalHeight, boolean needDownSample, Bitmap frameBitmap) {
        Bitmap bitmap;
        if (needDownSample) {
            bitmap = Bitmap.createScaledBitmap(frameBitmap, downSampledWidth, finalHeight, true);
            frameBitmap.recycle();
        } else {
            bitmap = frameBitmap;
        }

        // The releaser recycles the bitmap when the last reference closes, unless it was already
        // recycled; rotation is set to 0 and the quality to full.
        CloseableStaticBitmap closeableStaticBitmap = new CloseableStaticBitmap(bitmap,
                bitmap1 -> {
                    if (!bitmap1.isRecycled()) bitmap1.recycle();
                }
                , ImmutableQualityInfo.FULL_QUALITY, 0);
        return closeableStaticBitmap;
    }

    @Nullable
    private static Bitmap renderFrameInBitmap(AnimatedImageResult imageResult, AnimatedImage animatedImage, int width, int height) {
        try {
            Bitmap previewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(previewBitmap);
            // SRC mode writes transparent pixels outright instead of blending them, so every pixel
            // starts at alpha 0.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            AnimatedImageFrame animatedFrame = animatedImage.getFrame(imageResult.getFrameForPreview());
            animatedFrame.renderFrame(width - 1, height - 1, previewBitmap);
            return previewBitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
