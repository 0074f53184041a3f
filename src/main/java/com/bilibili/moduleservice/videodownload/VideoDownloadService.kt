/*
 * Declares operations that resolve, for a video identified by avid, page, episode id and other
 * values, a danmaku file address, a media address and a download path. The defaults on the
 * nullable parameters belong to the interface, so callers may omit them; Kotlin does not let
 * overriding implementations declare their own defaults.
 */
package com.bilibili.moduleservice.videodownload

import android.content.Context
import android.os.Parcelable

interface VideoDownloadService {

    /**
     * 解析弹幕文件地址
     */
    fun resolveDanmaku(
        context: Context?,
        avid: Long? = 0,
        page: Int? = 0,
        epId: Long? = 0,
        sid: String? = "",
        from: String? = "",
        dir: String? = ""
    ): String?

    /**
     * 解析媒体地址
     */
    fun resolveMedia(
        context: Context?,
        avid: Long? = 0,
        page: Int? = 0,
        epId: Long? = 0,
        sid: String? = "",
        from: String? = "",
        dir: String? = ""
    ): Any?

    /**
     * 生成下载地址
     * @param videoDownloadEntry VideoDownloadEntry
     */
    fun resolveDownloadPath(
        context: Context?,
        videoDownloadEntry: Parcelable?,
    ): String?
}
