/*
 * Checks a url against a white list and renders source text to a Bitmap.
 */
package com.bilibili.moduleservice.qrcode

import android.graphics.Bitmap
import android.graphics.Color

interface QrcodeService {
    fun isInWhiteList(url: String?): Boolean
    /**
     * The defaults give a 450 by 450 black image.
     */
    fun generateBitmap(source: String?, bitmapWidth: Int = 450, bitmapHeight: Int = 450, color: Int = Color.BLACK): Bitmap?
}
