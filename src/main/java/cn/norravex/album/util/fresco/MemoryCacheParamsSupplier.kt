/*
 * Supplies Fresco's bitmap memory-cache limits, sized in tiers from the app's per-process memory
 * class.
 */
package cn.norravex.album.util.fresco

import android.app.ActivityManager
import com.facebook.common.internal.Supplier
import com.facebook.common.util.ByteConstants
import com.facebook.imagepipeline.cache.MemoryCacheParams

class MemoryCacheParamsSupplier(private val activityManager: ActivityManager) : Supplier<MemoryCacheParams> {
    override fun get(): MemoryCacheParams {
        val maxPreferredMemoryCacheSize: Int = computeMemoryCacheSize()
        // The same computed size is used for all three byte limits, so cached bitmaps, bitmaps
        // waiting for eviction and single entries share one ceiling.
        return MemoryCacheParams(
                maxPreferredMemoryCacheSize,  // 内存中图片的最大大小
                64,
                maxPreferredMemoryCacheSize,
                16,  // 内存中准备清除但尚未被删除的图片的最大数量
                maxPreferredMemoryCacheSize);
    }

    private fun computeMemoryCacheSize(): Int {
        val maxMemory = (activityManager.memoryClass * ByteConstants.MB).coerceAtMost(Int.MAX_VALUE)
        // Tiers by memory class, e.g. 192 MB gives 64 MB, 384 MB gives 128 MB and 768 MB gives 256
        // MB; from 1024 MB up a quarter is used, so 1024 MB also gives 256 MB.
        return when {
            maxMemory < 256 * ByteConstants.MB -> 64 * ByteConstants.MB
            maxMemory < 512 * ByteConstants.MB -> 128 * ByteConstants.MB
            maxMemory < 1024 * ByteConstants.MB -> 256 * ByteConstants.MB
            else -> maxMemory / 4
        }
    }
}
