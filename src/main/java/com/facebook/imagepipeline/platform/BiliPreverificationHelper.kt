/*
 * Checks hardware bitmap configs only on Android O (API 26) and later. It creates one
 * PreverificationHelper lazily and reuses it.
 */
package com.facebook.imagepipeline.platform

import android.graphics.Bitmap
import android.os.Build

object BiliPreverificationHelper {
    private val preverificationHelper: PreverificationHelper? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) PreverificationHelper() else null
    }

    fun shouldUseHardwareBitmapConfig(config: Bitmap.Config): Boolean {
        // Below API 26 the helper is null, so the comparison with true gives false.
        return preverificationHelper?.shouldUseHardwareBitmapConfig(config) == true
    }
}
