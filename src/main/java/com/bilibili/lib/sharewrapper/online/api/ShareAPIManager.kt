/*
 * Static entry points for the share backend. Each one obtains a ShareAPIService from
 * ServiceGenerator and enqueues one asynchronous call, and most pass the result to the given
 * BiliApiDataCallback. The calls fetch the available channels, report a channel click, report a
 * finished share, report a poster share, and fetch long and short word lists. No state is kept
 * between calls, and a service instance is requested anew for each one.
 */
package com.bilibili.lib.sharewrapper.online.api

import com.bilibili.api.Buvid
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator

class ShareAPIManager {

    /**
     * The members are JvmStatic, so Java callers can write ShareAPIManager.getShareChannels
     * without going through Companion.
     */
    companion object {

        /**
         * 请求有哪些渠道可以选择
         *
         * @param accessKey 登陆令牌
         * @param oid 物料标志
         */
        @JvmStatic
        fun getShareChannels(accessKey: String?, shareId: String, oid: String?, buvid: String, shareOrigin: String?, sid: String?, callback: BiliApiDataCallback<ShareChannels>) {
            // Arguments follow the service's order, with buvid moved to the end, not the order of
            // this method's parameters.
            ServiceGenerator.createService(ShareAPIService::class.java).getShareChannels(
                accessKey, shareId, oid, shareOrigin, sid, buvid
            ).enqueue(callback)
        }

        /**
         * 点击分享渠道时调用
         *
         * @param accessKey 登陆令牌
         * @param oid 物料标志
         */
        @JvmStatic
        fun clickShare(
                accessKey: String?, shareId: String?, oid: String?, shareMode: Int, shareOrigin: String?,
                shareChannel: String, shareTitle: String?, shareContent: String?,
                buvid: String, sid: String?, tag: String?,
                sharePattern: Int, callback: BiliApiDataCallback<ShareClickResult>) {
            // The service order differs from this signature: sid and tag come before title and
            // content, and sharePattern and buvid come last.
            ServiceGenerator.createService(ShareAPIService::class.java).clickShare(
                accessKey, shareId, oid, shareMode, shareOrigin, shareChannel, sid, tag, shareTitle, shareContent,
                sharePattern, buvid
            ).enqueue(callback)
        }

        /**
         * 分享结束时上报
         */
        @JvmStatic
        fun shareFinish(link: String, success: Boolean) {
            // This call is enqueued with no callback, so its outcome never reaches the caller.
            ServiceGenerator.createService(ShareAPIService::class.java).shareFinish(
                link,
                success
            ).enqueue()
        }

        /**
         * 海报分享上报接口
         */
        @JvmStatic
        fun placardShare(
                shareId: String?,
                oid: String?,
                shareOrigin: String?,
                sid: String?,
                callback: BiliApiDataCallback<PlacardData>) {
            // The device id comes from Buvid.get here instead of being taken as a parameter.
            ServiceGenerator.createService(ShareAPIService::class.java).placardShare(
                shareId, oid, Buvid.get(), shareOrigin, sid
            ).enqueue(callback)
        }

        /**
         * 长词组接口
         */
        @JvmStatic
        fun quickWord(
                shareId: String?,
                oid: String?,
                shareOrigin: String?,
                sid: String?,
                buvid: String,
                accessKey: String?,
                callback: BiliApiDataCallback<QuickWordData>
        ) {
            // This uses the same argument order as wordShare; only the service method and the
            // result type differ.
            ServiceGenerator.createService(ShareAPIService::class.java).quickWord(
                shareId, oid, shareOrigin, sid, buvid, accessKey
            ).enqueue(callback)
        }

        /**
         * 短词组接口
         */
        @JvmStatic
        fun wordShare(
                shareId: String?,
                oid: String?,
                shareOrigin: String?,
                sid: String?,
                buvid: String,
                accessKey: String?,
                callback: BiliApiDataCallback<WordShareData>
        ) {
            ServiceGenerator.createService(ShareAPIService::class.java).wordShare(
                shareId, oid, shareOrigin, sid, buvid, accessKey
            ).enqueue(callback)
        }
    }
}
