/*
 * Builds one ImagePipelineConfig in a fixed order: fetcher, decoders, pipeline options, then the
 * optional cache strategies. Only after that does it call Fresco.initialize and then customInit,
 * so the hook runs against an initialized Fresco.
 */
package com.bilibili.lib.image2.fresco

import android.content.Context
import com.bilibili.lib.image.FrescoImageLoaderNetworkFetcher
import com.bilibili.lib.image2.BiliImageInitializationConfig
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.fresco.decode.webp.StaticWebpImageDecoder
import com.bilibili.lib.image2.fresco.format.MP4Format
import com.bilibili.lib.image2.fresco.utils.GlobalRequestListener
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.internal.Supplier
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.decoder.ImageDecoderConfig

/**
 * Initialises Fresco from the image and Fresco configs: the network fetcher with the app's
 * interceptors, the disk and memory cache sizes, the MP4 and static WebP decoders and the global
 * request listener. Strategies left null keep Fresco's defaults.
 */
internal object FrescoInitializers {

    private const val TAG = "FrescoInitializers"

    fun frescoInit(
        context: Context,
        imageConfig: BiliImageInitializationConfig.BiliImageConfig,
        frescoConfig: BiliImageInitializationConfig.BiliFrescoConfig
    ) {
        val fetcherConfig = FrescoImageLoaderNetworkFetcher.FetcherConfig(
            imageConfig.networkFetcherInterceptorSupplier?.get()
        )
        // The fetcher config gets null when the interceptor supplier is null; the network
        // interceptor is set only when both the supplier and its value are non-null.
        imageConfig.networkInterceptorSupplier?.get()?.let { fetcherConfig.setNetworkInterceptor(it) }

        // MP4 bytes are recognised by the checker and decoded by MP4Format's decoder; WEBP_SIMPLE
        // images go to StaticWebpImageDecoder instead of Fresco's own decoder.
        val decoderConfig = ImageDecoderConfig.newBuilder()
            .addDecodingCapability(MP4Format.MP4, MP4Format.checker(), MP4Format.decoder())
            .overrideDecoder(DefaultImageFormats.WEBP_SIMPLE, StaticWebpImageDecoder)
            .build()

        // GlobalRequestListener is the pipeline's only request listener here, and downsampling
        // lets resize options be met while decoding.
        val builder = ImagePipelineConfig.newBuilder(context)
            .setNetworkFetcher(FrescoImageLoaderNetworkFetcher.getInstance(fetcherConfig))
            .setImageDecoderConfig(decoderConfig)
            .setRequestListeners(setOf(GlobalRequestListener()))
            .setDownsampleEnabled(true)
            // Java buffers, as the app's own Fresco set-up (album FrescoInitializer) picks them
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)

        frescoConfig.maxDiskCacheSizeStrategy?.let {
            builder.setMainDiskCacheConfig(
                DiskCacheConfig.newBuilder(context)
                    .setMaxCacheSize(it.getNormalSize)
                    .setMaxCacheSizeOnLowDiskSpace(it.getLowSize)
                    .setMaxCacheSizeOnVeryLowDiskSpace(it.getVerylLwSize)
                    .build()
            )
        }
        // Base directory image_small_cache keeps these files apart from the main disk cache's
        // directory.
        frescoConfig.maxSmallDiskCacheSizeStrategy?.let {
            builder.setSmallImageDiskCacheConfig(
                DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryName("image_small_cache")
                    .setMaxCacheSize(it.getNormalSize)
                    .setMaxCacheSizeOnLowDiskSpace(it.getLowSize)
                    .setMaxCacheSizeOnVeryLowDiskSpace(it.getVerylLwSize)
                    .build()
            )
        }
        // Skipped when no strategy exists or enableMemoryCacheCustomConfig is false, which leaves
        // Fresco's default bitmap cache params in place.
        frescoConfig.memoryCacheStrategy?.takeIf { it.enableMemoryCacheCustomConfig }?.let {
            val total = it.getMaxSingleMemoryCacheSize
            val entries = it.getMaxMemoryCacheNums
            // A divisor below 1 becomes 1: divisor 4 with total 40000000 gives 10000000, and
            // divisor 0 gives total itself.
            val component = total / it.getMaxMemorySizeDivisor.coerceAtLeast(1)
            // The arguments are max cache size, max entries, eviction queue size, eviction queue
            // entries and max single entry size, so component caps both the queue's bytes and any
            // single image.
            builder.setBitmapMemoryCacheParamsSupplier(Supplier {
                MemoryCacheParams(total, entries, component, entries, component)
            })
        }

        Fresco.initialize(context, builder.build())
        ImageLog.i(TAG, "fresco initialized")
        frescoConfig.customInit?.invoke()
    }
}
