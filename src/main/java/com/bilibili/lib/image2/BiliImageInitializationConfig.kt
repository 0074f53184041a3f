/*
 * Holds the process-wide image-loading settings and runs Fresco setup. Callers build a
 * BiliImageConfig and a BiliFrescoConfig with their builders, then call init with a Context. init
 * stores the context and the image config, substituting defaults for null arguments, and runs
 * Fresco setup through FrescoInitializers with both configs. It then sets the init flag and stores
 * the Fresco config. Because both configs are lateinit, internal code that reads either one before
 * its assignment gets an UninitializedPropertyAccessException.
 */
package com.bilibili.lib.image2

import android.annotation.SuppressLint
import android.content.Context
import com.bilibili.lib.image2.bean.Supplier
import com.bilibili.lib.image2.common.thumbnail.ImageUrlTransformationImpl
import com.bilibili.lib.image2.fresco.FrescoInitializers
import okhttp3.Interceptor

/**
 * The object keeps a Context in a static field, so this lint warning is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object BiliImageInitializationConfig {

  /**
   * Set only by init. A null argument becomes the no-arg BiliImageConfig, so after init this field
   * is always non-null.
   */
  internal lateinit var imageConfig: BiliImageConfig
    private set
  /**
   * Assigned as the last step of init. If Fresco setup throws, this field stays uninitialised.
   */
  internal lateinit var frescoConfig: BiliFrescoConfig
    private set
  /**
   * Null until init runs. It holds exactly the Context the caller passed, with no conversion to
   * the application context.
   */
  internal var context: Context? = null
    private set

  /**
   * Becomes true only after fresco.init returns normally. Nothing in this object resets it to
   * false.
   */
  private var isFrescoInit = false;

  /**
   * The URL-transformation and dynamic-switcher suppliers are required. The log delegate and all
   * three interceptor suppliers may be null.
   */
  class BiliImageConfig(
    internal val imageLodDelegateSupplier: Supplier<ImageLog.ImageLogDelegate>?,
    internal val imageUrlTransformationSupplier: Supplier<ImageUrlTransformation>,
    internal val dynamicSwithcherSupplier: Supplier<DynamicSwitcher>,
    internal val networkFetcherInterceptorSupplier: Supplier<Interceptor>?,
    internal val networkInterceptorSupplier: Supplier<Interceptor>?,
    internal val imageStyleThumbnailInterceptorSupplier: Supplier<ImageStyleThumbnailInterceptor>?,
    internal val isDebug: Boolean = false
  ) {

    /**
     * No log delegate and no interceptors, the default transformation and switcher suppliers, and
     * isDebug false. init uses this when no image config is passed.
     */
    constructor() : this(
      null,
      DefaultImageUrlTransformationSupplier,
      DefaultDynamicSwitcherSupplier,
      null,
      null,
      null
    )

    /**
     * isDebug is fixed when the builder is constructed. Each setter returns the builder for
     * chaining, and a later call replaces an earlier value.
     */
    class Builder(private val isDebug: Boolean) {
      // Starts as a supplier of an empty switcher, which is a separate object from
      // DefaultDynamicSwitcherSupplier.
      private var dynamicSwitcherSupplier: Supplier<DynamicSwitcher> = DefaultBuilderDynamicSwitcherSupplier
      // Null means build derives the transformation from the dynamic switcher supplier.
      private var imageUrlTransformationSupplier: Supplier<ImageUrlTransformation>? = null
      private var imageLodDelegateSupplier: Supplier<ImageLog.ImageLogDelegate>? = null
      private var networkFetcherInterceptorSupplier: Supplier<Interceptor>? = null
      private var networkInterceptorSupplier: Supplier<Interceptor>? = null
      private var imageStyleThumbnailInterceptorSupplier: Supplier<ImageStyleThumbnailInterceptor>? = null

      fun imageLogDelegateSupplier(supplier: Supplier<ImageLog.ImageLogDelegate>) = apply {
        imageLodDelegateSupplier = supplier
      }

      fun dynamicSwitcherSupplier(supplier: Supplier<DynamicSwitcher>) = apply {
        dynamicSwitcherSupplier = supplier
      }

      fun imageUrlTransformationSupplier(supplier: Supplier<ImageUrlTransformation>) = apply {
        imageUrlTransformationSupplier = supplier
      }

      fun networkFetcherInterceptorSupplier(supplier: Supplier<Interceptor>) = apply {
        networkFetcherInterceptorSupplier = supplier
      }

      fun networkInterceptorSupplier(supplier: Supplier<Interceptor>) = apply {
        networkInterceptorSupplier = supplier
      }

      fun imageStyleThumbnailInterceptorSupplier(supplier: Supplier<ImageStyleThumbnailInterceptor>) =
        apply {
          imageStyleThumbnailInterceptorSupplier = supplier
        }


      // If no transformation supplier was set, build stores a fallback in the builder, so later
      // builds reuse it. On each get, the fallback reads the builder's switcher supplier at that
      // moment, not at build time, and wraps the result in ImageUrlTransformationImpl. Example: a
      // builder given only a switcher supplier S yields configs whose transformation is
      // ImageUrlTransformationImpl(S.get()).
      fun build(): BiliImageConfig {
        if (imageUrlTransformationSupplier == null) {
          this.imageUrlTransformationSupplier = object : Supplier<ImageUrlTransformation> {
            override fun get(): ImageUrlTransformationImpl {
              return dynamicSwitcherSupplier.get().let { switcher -> ImageUrlTransformationImpl(switcher) }
            }
          }
        }
        return BiliImageConfig(
          imageLodDelegateSupplier,
          imageUrlTransformationSupplier!!,
          dynamicSwitcherSupplier,
          networkFetcherInterceptorSupplier,
          networkInterceptorSupplier,
          imageStyleThumbnailInterceptorSupplier,
          isDebug
        )
      }
    }
  }

  /**
   * Every option may be null. How a null option is handled is decided inside FrescoInitializers.
   */
  class BiliFrescoConfig(
    internal val dontAnimateSupplier: Supplier<Boolean>?,
    internal val enableCustomStaticWebp: Supplier<Boolean>?,
    internal val maxDiskCacheSizeStrategy: MaxDiskCacheSizeStrategy?,
    internal val maxSmallDiskCacheSizeStrategy: MaxSmallDiskCacheSizeStrategy?,
    internal val memoryCacheStrategy: MemoryCacheStrategy?,
    internal val mp4DecoderStrategy: MP4DecoderStrategy?,
    internal val customInit: (() -> Unit)? = null
  ) {
    /**
     * All options start null, and build passes them through unchanged.
     */
    class Builder {
      private var dontAnimateSupplier: Supplier<Boolean>? = null
      private var enableCustomStaticWebp: Supplier<Boolean>? = null
      private var memoryCacheStrategy: MemoryCacheStrategy? = null
      private var maxDiskCacheSizeStrategy: MaxDiskCacheSizeStrategy? = null
      private var maxSmallDiskCacheSizeStrategy: MaxSmallDiskCacheSizeStrategy? = null
      private var mp4DecoderStrategy: MP4DecoderStrategy? = null
      private var customInit: (() -> Unit)? = null

      fun dontAnimateByDefaultSupplier(supplier: Supplier<Boolean>) = apply {
        dontAnimateSupplier = supplier
      }

      fun enableCustomStaticWebpSupplier(supplier: Supplier<Boolean>) = apply {
        enableCustomStaticWebp = supplier
      }

      fun maxDiskCacheStrategy(maxDiskCacheSizeStrategy: MaxDiskCacheSizeStrategy) = apply {
        this.maxDiskCacheSizeStrategy = maxDiskCacheSizeStrategy
      }

      fun maxSmallDiskCacheSizeStrategy(maxSmallDiskCacheSizeStrategy: MaxSmallDiskCacheSizeStrategy) =
        apply {
          this.maxSmallDiskCacheSizeStrategy = maxSmallDiskCacheSizeStrategy
        }

      fun memoryCacheStrategy(memoryCacheStrategy: MemoryCacheStrategy) = apply {
        this.memoryCacheStrategy = memoryCacheStrategy
      }

      fun mp4DecoderStrategy(mpDecoderStrategy: MP4DecoderStrategy) = apply {
        this.mp4DecoderStrategy = mpDecoderStrategy
      }

      /**
       * Accepts null, which clears a hook that was set earlier.
       */
      fun customInit(customInit: (() -> Unit)?) = apply {
        this.customInit = customInit
      }

      fun build(): BiliFrescoConfig {
        return BiliFrescoConfig(
          dontAnimateSupplier,
          enableCustomStaticWebp,
          maxDiskCacheSizeStrategy,
          maxSmallDiskCacheSizeStrategy,
          memoryCacheStrategy,
          mp4DecoderStrategy,
          customInit
        )
      }
    }

    /**
     * Called from the outer init after the image config has been stored. It hands this config and
     * the image config to FrescoInitializers.
     */
    internal fun init(context: Context, biliImageConfig: BiliImageConfig) {
      FrescoInitializers.frescoInit(context, biliImageConfig, this)
    }

    interface MemoryCacheStrategy {
      val getMaxMemoryCacheNums: Int //单全局memory cache的最大cache数量
      val getMaxSingleMemoryCacheSize: Int //单全局memory cache的最大容量
      val getMaxMemorySizeDivisor: Int //单独component memory cache的最大容量的除数，实际容量即为最大容量除以该除数
      val enableMemoryCacheCustomConfig: Boolean  //是否开启配置，默认开启
        get() = true
    }

    interface MaxDiskCacheSizeStrategy {
      val getNormalSize: Long
      val getLowSize: Long
      val getVerylLwSize: Long
    }

    interface MaxSmallDiskCacheSizeStrategy {
      val getNormalSize: Long
      val getLowSize: Long
      val getVerylLwSize: Long
    }

    interface MP4DecoderStrategy {
      val getCacheBitmapSize: Int
      val getPrefetchBitmapSize: Int
    }
  }


  /**
   * The image config is stored before Fresco init because that init reads it. The Fresco config is
   * stored only afterwards, so reading frescoConfig throws while init is still running.
   */
  fun init(
    context: Context,
    imageConfig: BiliImageConfig? = null,
    frescoConfig: BiliFrescoConfig?
  ) {
    // Nothing here prevents a second call. Each call reruns Fresco setup and overwrites every
    // stored value.
    this.context = context
    this.imageConfig = imageConfig ?: BiliImageConfig()
    // A null argument becomes an empty builder's result, with every option null and no custom
    // hook.
    val fresco = frescoConfig ?: BiliFrescoConfig.Builder().build();
    fresco.init(context, this.imageConfig)
    // The flag is set before frescoConfig is stored. If fresco.init throws, neither is set, even
    // though context and imageConfig have already been replaced.
    isFrescoInit = true;
    this.frescoConfig = fresco;
  }

  /**
   * True once any call to init has completed its Fresco step.
   */
  internal fun isFrescoInit(): Boolean {
    return isFrescoInit;
  }
}
