/*
 * Builds the Fresco pipeline configuration and initializes Fresco once with it. createConfig sends
 * memory-pressure signals from both a trim registry and the application's low-memory callback to
 * onMemoryTrim, which clears all pipeline memory caches for the severe trim types. It sets up one
 * size-tiered disk cache under the external cache directory, used as both the main and the
 * small-image cache, and takes bitmap cache limits from MemoryCacheParamsSupplier. init builds and
 * applies a config only when Fresco is not yet initialized.
 */
package cn.norravex.album.util.fresco

import android.app.ActivityManager
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.disk.NoOpDiskTrimmableRegistry
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.stetho.okhttp3.StethoInterceptor
import okhttp3.OkHttpClient

internal class FrescoInitializer {
    companion object {
        /**
         * Bytes in one mebibyte, 1,048,576, used to size the disk cache tiers.
         */
        private const val MB = 1024L * 1024L

        private fun onMemoryTrim(trimType: MemoryTrimType) {
            val ratio = trimType.suggestedTrimRatio
            // Trim types are compared by their suggested ratio, so any trim type whose ratio
            // equals one of these three also clears the caches, while milder ratios are ignored.
            if (MemoryTrimType.OnCloseToDalvikHeapLimit.suggestedTrimRatio == ratio
                    || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.suggestedTrimRatio == ratio
                    || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.suggestedTrimRatio == ratio) {
                ImagePipelineFactory.getInstance().imagePipeline.clearMemoryCaches()
            }
        }

        @JvmStatic
        fun createConfig(context: Context, client: OkHttpClient? = null): ImagePipelineConfig {
            val memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance().apply {
                registerMemoryTrimmable { trimType ->
                    onMemoryTrim(trimType)
                }
            }
            // Registered on the application context, so the callback lasts as long as the app;
            // each call to createConfig adds one more callback.
            context.applicationContext.registerComponentCallbacks(object : ComponentCallbacks {
                // Configuration changes need no cache action.
                override fun onConfigurationChanged(newConfig: Configuration) {}
                override fun onLowMemory() {
                    onMemoryTrim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground)
                }
            })
            // The cache holds up to 512 MB normally (536,870,912 bytes), 256 MB on low disk space
            // and 128 MB on very low disk space.
            val diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryName("dravanor_app")
                    .setBaseDirectoryPath(context.externalCacheDir)
                    .setMaxCacheSize(512 * MB)
                    .setMaxCacheSizeOnLowDiskSpace(256 * MB)
                    .setMaxCacheSizeOnVeryLowDiskSpace(128 * MB)
                    .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                    .build()
            // The ActivityManager is passed on so the bitmap cache limits can be computed from the
            // app's memory class.
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val pipelineConfig = (if (client == null) {
                        ImagePipelineConfig.newBuilder(context)
                    } else {
                        val okHttpClient = OkHttpClient.Builder()
                                .addNetworkInterceptor(StethoInterceptor())
                                .build()
                        OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient)
                    }).setBitmapMemoryCacheParamsSupplier(MemoryCacheParamsSupplier(activityManager))
                    .setDownsampleEnabled(true)
                    .setResizeAndRotateEnabledForNetwork(true)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setSmallImageDiskCacheConfig(diskCacheConfig)
                    .setMemoryChunkType(1)
                    .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                    .build()
            return pipelineConfig
        }

        @JvmStatic
        fun init(context: Context) {
            // Once Fresco is initialized, by this or any other caller, later calls keep the
            // existing configuration.
            if (!Fresco.hasBeenInitialized()) {
                Fresco.initialize(context, createConfig(context))
            }
        }
    }
}
