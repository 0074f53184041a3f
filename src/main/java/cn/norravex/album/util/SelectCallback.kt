/*
 * Hands the chosen images back to the caller in a single call.
 */
package cn.norravex.album.util

import cn.norravex.album.model.Image

/**
 * 选好图片后的回调，isOriginal 为是否选了原图（快速上传）
 */
fun interface SelectCallback {
    fun onSelected(images: ArrayList<Image>, isOriginal: Boolean)
}
