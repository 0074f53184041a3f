/*
 * Contract to check, open or close an audio float window for a song, and to play all offline
 * starting from a song id.
 */
package com.bilibili.playerbizcommon

import android.content.Context

interface IMusicCommonService {
    fun isAudioFloatWindowPlaying(): Boolean
    fun closeAudioFloatWindow()
    fun openAudioFloatWindow(context: Context, songId: Long, upperName: String?, url: String?, cover: String?, author: String?, name: String?, upperId: Long, from: String?)
    fun offlinePlayAll(context: Context, songId: Long)
}
