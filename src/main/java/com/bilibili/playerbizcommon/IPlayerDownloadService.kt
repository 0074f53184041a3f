/*
 * Contract for a player's download feature: preparing for a video, starting and stopping the
 * service, and handling clicks, activity results, configuration changes and destruction.
 * Parameters and crawlers are typed as Any.
 */
package com.bilibili.playerbizcommon

import android.content.Context
import android.content.res.Configuration

interface IPlayerDownloadService {

    fun prepare(context: Context, avid: Long)

    fun getEntryCrawler(): Any?

    fun getBaseEntryCrawler(): Any?

    fun startDownloadService(avid: Long)

    fun stopDownloadService()

    fun onClickDownload(params: Any)

    fun onActivityResult(requestCode: Int, resultCode: Int)

    fun hide(): Boolean

    fun onConfigurationChanged(newConfig: Configuration)

    fun onDestroy()

    fun bindListener(listener: ServiceListener)

    fun unbindListener()

    fun onLoadSucceed(params: Any)

    /**
     * Callback pair delivered to whoever registers through bindListener.
     */
    interface ServiceListener {
        fun onEntryItemChanged(entry: Any?)

        fun onEntriesLoaded()
    }
}
