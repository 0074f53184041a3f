/*
 * A Fresco drawee view that shows images as still pictures. During construction each view takes
 * its own controller builder from a process-wide supplier and reads its thumbnail size limits from
 * XML attributes. On every setImageURI call the view sets the caller context, listener,
 * postprocessor and target size on the builder before building a controller. Network URIs are
 * rewritten through a ThumbImageUriGetter into a sized WebP thumbnail URL when a positive
 * thumbnail width and height are set. The thumbnail quality is a static value that all instances
 * share and that getQuality and each thumbnail load overwrite.
 */
package com.bilibili.lib.image.drawee;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.api.utils.BfsThumbImageUriGetter;
import com.bilibili.api.utils.ThumbImageUriGetter;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.blconfig.Contract;
import com.bilibili.lib.image.R;
import com.bilibili.lib.image.ThumbSizeController;
import com.bilibili.lib.image.drawee.backend.PipelineDraweeStaticBitmapControllerBuilder;
import com.bilibili.lib.image.drawee.backend.PipelineDraweeStaticBitmapControllerBuilderSupplier;
import com.bilibili.xpref.Xpref;
import com.facebook.common.internal.ImmutableList;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Image 只显示静态图片的view，可以加载gif的头帧和非gif头帧的本地资源，其他情况
 * 也是显示静态图
 */
@Deprecated
public class StaticImageView extends GenericDraweeView {

    /**
     * Shared by every instance. It is set once through initialize or, failing that, filled with a
     * default supplier by the first view constructed; later initialize calls are ignored.
     */
    protected static Supplier<PipelineDraweeStaticBitmapControllerBuilder> sDraweeControllerBuilderSupplier;

    /**
     * Quality passed to the thumbnail URL getter. Because it is static and volatile,
     * peekHDThumbUrl reads whatever getQuality or any view's thumbnail load wrote last.
     */
    protected static volatile int quality = 85;

    /**
     * When null, the thumbnail path treats the answer as true and never requests the half-size
     * fallback.
     */
    @Nullable
    protected static com.bilibili.lib.image2.bean.Supplier<Boolean> sQualitySupplier;
    /**
     * When null, getThumbImageUriGetter falls back to the BfsThumbImageUriGetter singleton.
     */
    @Nullable
    protected static Supplier<ThumbImageUriGetter> sThumbImageUriGetterSupplier;

    /**
     * Per-view builder from the shared supplier. It stays null when the view is created in the
     * layout editor.
     */
    protected PipelineDraweeStaticBitmapControllerBuilder mBuilder;
    /**
     * Thumbnail size in pixels. The thumbnail URL path is used only when both width and height are
     * above zero, and a thumbnail load stores the adjusted size back into these fields.
     */
    protected float mThumbWidth = 0;
    protected float mThumbHeight = 0;
    protected int mThumbRatio = 0;
    /**
     * Once set by setImageURI(Uri, ResizeOptions), it is kept and overrides the measured size on
     * every later setImageURI call on this view.
     */
    protected ResizeOptions mResizeOptions;

    public StaticImageView(Context context) {
        this(context, null);
    }

    public StaticImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public StaticImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    public StaticImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs, defStyle, defStyleRes);
    }

    /**
     * Recomputes the shared quality from the HD preference (default true) and the ff_img_quality
     * config. With the config on, HD gives 85 and non-HD gives 75; with it off the value is -1.
     */
    public static int getQuality(Context context) {
        boolean highQuality = Xpref.getDefaultSharedPreferences(context).getBoolean("IS_QUALITY_HD", true);
        Contract contract = ConfigManager.ab();
        // the config value is compared by reference with the default Boolean.TRUE
        boolean exp = contract.get("ff_img_quality", Boolean.TRUE) == Boolean.TRUE;
        quality = exp ? (highQuality ? 85 : 75) : -1;
        return quality;
    }

    private static ThumbImageUriGetter getThumbImageUriGetter() {
        return sThumbImageUriGetterSupplier == null ? BfsThumbImageUriGetter.getInstance() : sThumbImageUriGetterSupplier.get();
    }

    /**
     * Only the first supplier is kept. If one is already set, either by an earlier call or by a
     * view constructed first, the new one is logged and dropped, so this must run before any view
     * is created.
     */
    public static void initialize(Supplier<PipelineDraweeStaticBitmapControllerBuilder> supplier) {
        if (sDraweeControllerBuilderSupplier != null) {
            Log.w("StaticImageView", "StaticImageView has been initialized already!");
        } else {
            sDraweeControllerBuilderSupplier = supplier;
        }
    }

    public static void setQualitySupplier(@Nullable com.bilibili.lib.image2.bean.Supplier<Boolean> supplier) {
        sQualitySupplier = supplier;
    }

    public static void setThumbnailSupplier(@Nullable Supplier<ThumbImageUriGetter> thumbImageUriGetterSupplier) {
        sThumbImageUriGetterSupplier = thumbImageUriGetterSupplier;
    }

    /**
     * Attribute dimensions arrive in pixels. Each max value caps its dimension only when it is
     * positive: thumbWidth 300 with maxThumbWidth 200 gives 200, while maxThumbWidth 0 leaves 300.
     */
    public void applyAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StaticImageView, defStyle, defStyleRes);
        if (a != null) {
            mThumbWidth = a.getDimension(R.styleable.StaticImageView_thumbWidth, mThumbWidth);
            mThumbHeight = a.getDimension(R.styleable.StaticImageView_thumbHeight, mThumbHeight);

            // Unlike width and height, the ratio falls back to 0 rather than its current value
            // when the attribute is absent.
            mThumbRatio = a.getInteger(R.styleable.StaticImageView_thumbRatio, 0);
            float maxWidth = a.getDimension(R.styleable.StaticImageView_maxThumbWidth, 0F);
            float maxHeight = a.getDimension(R.styleable.StaticImageView_maxThumbHeight, 0);

            if (maxWidth > 0 && mThumbWidth > maxWidth) {
                mThumbWidth = maxWidth;
            }
            if (maxHeight > 0 && mThumbHeight > maxHeight) {
                mThumbHeight = maxHeight;
            }
            a.recycle();
        }
    }

    @CallSuper
    protected void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        // Sets a process-wide Fresco flag, so it affects every DraweeView. It runs on each
        // construction, before the edit-mode return.
        DraweeView.setGlobalLegacyVisibilityHandlingEnabled(true);
        // In the layout editor no builder is taken and no attributes are read.
        if (isInEditMode()) {
            return;
        }
        if (sDraweeControllerBuilderSupplier == null) {
            sDraweeControllerBuilderSupplier = new PipelineDraweeStaticBitmapControllerBuilderSupplier(getContext());
        }
        // The builder keeps this view's request state (URI, listener, size, postprocessor) between
        // setImageURI calls.
        mBuilder = sDraweeControllerBuilderSupplier.get();
        applyAttributes(attrs, defStyle, defStyleRes);
    }

    protected void init() {

    }

    /**
     * Returns the thumbnail URL a load would use for url without loading anything, or null when
     * either thumbnail dimension is not positive. It reads the shared quality as it stands and,
     * unlike a real load, neither stores the adjusted size nor recomputes quality.
     */
    @Nullable
    public String peekHDThumbUrl(String url) {
        if (!(mThumbWidth > 0 && mThumbHeight > 0)) {
            return null;
        }
        Point thumb = ThumbSizeController.adjust(mThumbWidth, mThumbHeight, mThumbRatio);
        ThumbImageUriGetter.Params params = ThumbImageUriGetter.Params.createWebpParam(url, thumb.x, thumb.y, true, quality);
        return getThumbImageUriGetter().get(params);
    }

    public void setCustomDrawableFactories(ImmutableList<DrawableFactory> factories) {
        mBuilder.setCustomDrawableFactories(factories);
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        setImageURI(uri, (Object) null);
    }

    public void setImageURI(@Nullable Uri uri, @Nullable Object callerContext) {
        setImageURI(uri, callerContext, null);
    }

    public void setImageURI(@Nullable Uri uri, @Nullable Object callerContext, @Nullable ControllerListener<ImageInfo> controllerListener) {
        setImageURI(uri, callerContext, controllerListener, null);
    }

    /**
     * All overloads end here. The builder is reconfigured in full on every call, so a null
     * listener or processor clears one set by an earlier call.
     */
    public void setImageURI(@Nullable Uri uri, @Nullable Object callerContext, @Nullable ControllerListener<ImageInfo> controllerListener, BasePostprocessor processor) {
        mBuilder.setCallerContext(callerContext);
        mBuilder.setControllerListener(controllerListener);
        mBuilder.setProcessor(processor);
        // The measured size is 0 before the first layout, which makes the builder drop its resize
        // options. A stored mResizeOptions then replaces the measured size.
        mBuilder.setMeasurement(getMeasuredWidth(), getMeasuredHeight());
        if (mResizeOptions != null) {
            mBuilder.setMeasurement(mResizeOptions.width, mResizeOptions.height);
        }
        // Only network URIs with a positive thumbnail size go through the thumbnail URL rewrite.
        // Local, null or unsized URIs are loaded as given.
        if (mThumbWidth > 0 && mThumbHeight > 0 && uri != null && UriUtil.isNetworkUri(uri)) {
            setImageWithThumbnailSync(uri);
        } else {
            mBuilder.setUri(uri);
            buildAndSetController();
        }
    }

    public void setImageURI(@Nullable Uri uri, ResizeOptions resizeOptions) {
        mResizeOptions = resizeOptions;
        setImageURI(uri, (Object) null);
    }

    public void setThumbHeight(float thumbHeight) {
        mThumbHeight = thumbHeight;
    }

    public void setThumbRatio(int ratio) {
        mThumbRatio = ratio;
    }

    public void setThumbWidth(float thumbWidth) {
        mThumbWidth = thumbWidth;
    }

    /**
     * Passing the current controller lets the builder reuse it when it is of the same
     * static-bitmap controller type, instead of creating a new one.
     */
    private void buildAndSetController() {
        setController(mBuilder
                .setOldController(getController())
                .build());
    }

    /**
     * Builds the thumbnail URL from the view's thumbnail size and a quality chosen from the
     * quality supplier. It then sets either that URL alone, or a pair made of a cache-only
     * full-size URL and a network half-size URL.
     */
    private void setImageWithThumbnailSync(@NonNull Uri uri) {
        boolean isWifi = sQualitySupplier != null ? sQualitySupplier.get() : true;

        // The adjusted size is written back to the fields, so the next load starts from it rather
        // than from the attribute or setter values.
        Point thumb = ThumbSizeController.adjust(mThumbWidth, mThumbHeight, mThumbRatio);
        mThumbWidth = thumb.x;
        mThumbHeight = thumb.y;
        Contract contract = ConfigManager.ab();
        boolean exp = contract.get("ff_img_quality", Boolean.TRUE) == Boolean.TRUE;
        // Follows the same rule as getQuality but is driven by the quality supplier, and it
        // overwrites the shared quality every view sees. A supplier answer of true, or no
        // supplier, gives 85; false gives 75; with the config off the value is -1.
        quality = exp ? (isWifi ? 85 : 75) : -1;
        ThumbImageUriGetter.Params params = ThumbImageUriGetter.Params.createWebpParam(uri.toString(), (int) mThumbWidth, (int) mThumbHeight, true, quality);
        String thumbHD = getThumbImageUriGetter().get(params);
        // The half-size pair is used only when the getter changed the URL and the quality supplier
        // answered false; in every other case the single thumbnail URL is loaded.
        if (!params.url.equalsIgnoreCase(thumbHD) && !isWifi) { // thumbnail URL was rewritten: try the cached full-size thumbnail first, then fetch a half-size one
            // The shifts halve params.width and params.height in place before adjusting: for
            // example, 400x300 goes in as 200x150. params is then reused to build the second URL.
            Point lowThumbSize = ThumbSizeController.adjust(params.width >>= 1, params.height >>= 1, mThumbRatio);
            params.width = lowThumbSize.x;
            params.height = lowThumbSize.y;
            String thumbLow = getThumbImageUriGetter().get(params);
            // The builder tries the full-size URL from the caches only, and falls back to fetching
            // the half-size one.
            mBuilder.setUri2(Uri.parse(thumbHD), Uri.parse(thumbLow));
        } else {
            mBuilder.setUri(Uri.parse(thumbHD));
        }
        buildAndSetController();
    }
}
