/*
 * Implements QrcodeService by rejecting null or empty input up front and otherwise passing the
 * call to QrcodeGenerate for bitmaps or to QrcodeWhiteList for URL checks.
 */
package com.bilibili.app.qrcode.service

import android.graphics.Bitmap
import android.text.TextUtils
import com.bilibili.app.qrcode.QrcodeGenerate
import com.bilibili.app.qrcode.QrcodeWhiteList
import com.bilibili.moduleservice.qrcode.QrcodeService

class QrcodeServiceImpl : QrcodeService {

    override fun generateBitmap(
        source: String?,
        bitmapWidth: Int,
        bitmapHeight: Int,
        color: Int,
    ): Bitmap? {
        // A null or empty source returns null without calling the generator, so callers must
        // handle a missing bitmap.
        return if (TextUtils.isEmpty(source)) null else QrcodeGenerate.generate(
            source,
            bitmapWidth,
            bitmapHeight,
            color
        )
    }

    override fun isInWhiteList(url: String?): Boolean {
        return if (TextUtils.isEmpty(url)) false else QrcodeWhiteList.isInWhiteList(url)
    }

}
