/*
 * Connects share requests from a web page to native share menus and share channels, with state
 * kept per activity by `Activity.hashCode()`. Share payloads arrive as JSON strings and are parsed
 * into `ShareCMsg` or `ShareMMsg`, then checked for validity. A valid message can be cached for
 * the activity, so a later native menu tap can open a share window without new content.
 * `showShareWindow` and `showShareMpcWindow` fall back to that cache and pass the message to
 * `internalShowShare`, which builds online params and shows `WebShareMenu` on the main thread. A
 * second map holds result callbacks, and `reset` clears both stores for an activity.
 * `shareToTarget` and `shareQuickWord` skip the menu and report the outcome to JS as a state code.
 */
package com.bilibili.lib.biliweb.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.bilibili.app.comm.supermenu.SuperMenu
import com.bilibili.app.comm.supermenu.core.DefaultMenuBuilder
import com.bilibili.app.comm.supermenu.core.IMenuItem
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuItemClickListenerV2
import com.bilibili.app.comm.supermenu.report.SuperMenuReportHelper
import com.bilibili.app.comm.supermenu.share.ShareClickWrapper
import com.bilibili.app.comm.supermenu.share.WordShare
import com.bilibili.base.BiliContext
import com.bilibili.common.webview.share.R
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.biliweb.share.protocol.IWebActionMenuItemHandler
import com.bilibili.lib.biliweb.share.protocol.ShareProtocolParser
import com.bilibili.lib.biliweb.share.protocol.WebShareMenu
import com.bilibili.lib.biliweb.share.protocol.msg.ExtraShareMsg
import com.bilibili.lib.biliweb.share.protocol.msg.IShareMsg
import com.bilibili.lib.biliweb.share.protocol.msg.ShareCMsg
import com.bilibili.lib.biliweb.share.protocol.msg.ShareMMsg
import com.bilibili.lib.sharewrapper.ShareHelperV2
import com.bilibili.lib.sharewrapper.ShareResult
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams
import com.bilibili.lib.sharewrapper.selector.SharePlatform
import tv.danmaku.android.log.LogFacade

/**
 * The same id is used when the action menu is built and when the clicked item is matched in
 * `showActionMenu`.
 */
private const val MENU_ID_OPEN_BROWSER = "open_browser"

class WebShareImpl : WebShare {
    /**
     * Keys come from `getRegisterKey`. Registering again under an existing key replaces the
     * earlier callback.
     */
    private val shareCallbackMap = mutableMapOf<String, ShareResultCallback>()
    /**
     * Holds at most one message per activity, either a `ShareCMsg` or a `ShareMMsg`. Each `put`
     * for the same activity hash overwrites the previous entry.
     */
    private val nativeMenuShareMsgCache = SparseArray<IShareMsg>()

    /**
     * Callers pass state 0 for success, -1 for cancel and -2 for failure; `isCallupChannel` is
     * always sent as 0.
     */
    private fun callbackShareTargetResult(
        callback: JSCallback?,
        shareCallbackId: String,
        state: Int
    ) {
        // When `callback` is null, nothing is sent to JS.
        callback?.callbackToJs(
            shareCallbackId,
            JSONObject(
                mutableMapOf<String, Any>(
                    Pair("state", state),
                    Pair("isCallupChannel", 0),
                )
            )
        )
    }

    /**
     * Returns null when nothing was registered under the same key. `jsCallbackId` must match the
     * value used at registration, including null.
     */
    override fun getShareCallback(activity: Activity, jsCallbackId: String?): ShareResultCallback? {
        return shareCallbackMap[getRegisterKey(activity, jsCallbackId)]
    }

    override fun getSupportChannels(activity: Activity): String {
        return SharePlatform.availableChannels(activity).toString()
    }

    /**
     * True once a valid message was stored for this activity by `setShareContent`,
     * `setShareMpcContent` or a menu-mode show call, and `reset` has not removed it since.
     */
    override fun isCacheExists(activity: Activity): Boolean {
        return nativeMenuShareMsgCache.get(activity.hashCode()) != null
    }

    /**
     * For example, hash 12345 with id "cb1" gives "12345@cb1", while a null id gives just "12345".
     */
    private fun getRegisterKey(activity: Activity, jsCallbackId: String?): String {
        return if (jsCallbackId == null) {
            activity.hashCode().toString()
        } else {
            activity.hashCode().toString() + "@$jsCallbackId"
        }
    }

    override fun registerShareResultCallback(
        activity: Activity,
        jsCallbackId: String?,
        callback: ShareResultCallback,
    ) {
        shareCallbackMap[getRegisterKey(activity, jsCallbackId)] = callback
    }

    override fun reset(activity: Activity?) {
        if (activity == null) {
            return
        }
        // The cached message and all callbacks are removed for this activity. Callbacks are
        // matched by the decimal hash string as a key prefix.
        val scopeId = activity.hashCode()
        nativeMenuShareMsgCache.remove(scopeId)
        // The matching keys are collected first and removed afterwards, because removing entries
        // while iterating over the map's key set would throw `ConcurrentModificationException`.
        val prepareRemoveKeys = mutableListOf<String>()
        for (key in shareCallbackMap.keys) {
            if (key.startsWith(scopeId.toString())) {
                prepareRemoveKeys.add(key)
            }
        }
        for (key in prepareRemoveKeys) {
            shareCallbackMap.remove(key)
        }
    }

    override fun setShareContent(activity: Activity, content: String) {
        // Null, empty, unparseable or invalid content leaves any existing cache entry unchanged.
        parseContent(content, ShareCMsg::class.java)?.let {
            nativeMenuShareMsgCache.put(activity.hashCode(), it)
        }
    }

    override fun setShareMpcContent(activity: Activity, mpcContent: String) {
        parseContent(mpcContent, ShareMMsg::class.java)?.let {
            nativeMenuShareMsgCache.put(activity.hashCode(), it)
        }
    }

    override fun shareQuickWord(
        activity: Activity,
        content: String,
        shareCallbackId: String,
        callback: JSCallback?
    ) {
        // Nothing here catches a parse error, so malformed content throws out of this method. A
        // missing key yields null from `getString`.
        val json = JSON.parseObject(content)
        val shareId = json.getString("share_id")
        val oid = json.getString("oid")
        val shareOrigin = json.getString("share_origin")
        val sid = json.getString("sid")
        WordShare.quickShare(
            activity,
            shareId,
            oid,
            shareOrigin,
            sid,
            object : ShareHelperV2.Callback {

                // Quick word sharing supplies an empty bundle, so no page content is passed
                // through this callback.
                override fun getShareContent(target: String?): Bundle? {
                    return Bundle()
                }

                override fun onShareCancel(media: String?, result: ShareResult?) {
                    callbackShareTargetResult(
                        callback,
                        shareCallbackId,
                        -1
                    )
                }

                override fun onShareFail(media: String?, result: ShareResult?) {
                    callbackShareTargetResult(callback, shareCallbackId, -2)
                }

                override fun onShareSuccess(media: String?, result: ShareResult?) {
                    callbackShareTargetResult(callback, shareCallbackId, 0)
                }
            }
        )
    }

    override fun shareToTarget(
        activity: Activity,
        content: String,
        target: String,
        callback: JSCallback?,
        shareCallbackId: String,
    ) {
        // Unlike `parseContent`, any exception is swallowed and `isValid` is not checked. A failed
        // or null parse returns without calling back to JS.
        val shareMpc = try {
            JSON.parseObject(content, ShareMMsg::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        // Online params are built only when both `shareId` and `oid` are non-empty. Otherwise
        // `ShareClickWrapper` receives null.
        val params: ShareOnlineParams? =
            if (TextUtils.isEmpty(shareMpc.shareId) || TextUtils.isEmpty(shareMpc.oid)) {
                null
            } else {
                ShareOnlineParams.builder()
                    .shareId(shareMpc.shareId)
                    .oid(shareMpc.oid)
                    .shareOrigin(shareMpc.shareOrigin)
                    .sid(shareMpc.sid)
                    .build().also {
                        // The freshly built params are passed, together with the target, to
                        // `WebShareMenu.handleShareParams` before they are used.
                        WebShareMenu.handleShareParams(shareMpc, target, it)
                    }
            }
        ShareClickWrapper()
            .setShareOnlineParams(params)
            .setShareCallback(activity, object : ShareHelperV2.Callback {
                // The bundle is produced on request for the channel the share helper names. It is
                // derived from the already parsed `shareMpc` message.
                override fun getShareContent(target: String): Bundle? {
                    return ShareProtocolParser().parseShareContentProtocol(
                        activity,
                        target,
                        shareMpc
                    )
                }

                override fun onShareCancel(media: String, result: ShareResult) {
                    callbackShareTargetResult(
                        callback,
                        shareCallbackId,
                        -1
                    )
                }

                override fun onShareFail(media: String, result: ShareResult) {
                    callbackShareTargetResult(callback, shareCallbackId, -2)
                }

                override fun onShareSuccess(media: String, result: ShareResult) {
                    callbackShareTargetResult(
                        callback,
                        shareCallbackId,
                        0
                    )
                }
            })
            .shareTo(target)
    }

    override fun showActionMenu(fragment: Fragment, url: String) {
        // The menu has a single item, "open with browser".
        val menus = DefaultMenuBuilder(fragment.context)
            .addItem(
                MENU_ID_OPEN_BROWSER,
                R.drawable.ic_super_menu_open_brower,
                R.string.br_open_with_browser
            )
            .build()
        SuperMenu.with(fragment.activity)
            .addMenus(menus)
            .itemClickListener(object : OnMenuItemClickListenerV2 {
                override fun onItemClick(item: IMenuItem): Boolean {
                    // Any other item also returns true, so every click counts as handled.
                    if (MENU_ID_OPEN_BROWSER == item.itemId) {
                        // The intent opens the page URL as a browsable VIEW in a new task.
                        with(Intent(Intent.ACTION_VIEW)) {
                            data = Uri.parse(url) // url为h5页面的url
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            try {
                                // When no app can handle the VIEW intent, a short toast is shown
                                // instead of letting the exception escape.
                                fragment.startActivity(this)
                            } catch (notFound: ActivityNotFoundException) {
                                ToastHelper.showToastShort(BiliContext.application(), "Browser not found!")
                            }
                        }
                        // The report is sent for the browser item after the launch attempt,
                        // whether or not the launch succeeded.
                        SuperMenuReportHelper.report(SuperMenuReportHelper.Event.obtainActionClick("35", "h5"))
                    }
                    return true
                }
            })
            .scene("h5")
            .show()
    }

    /**
     * Returns null for null or empty content, for a `JSONException` (after a warning log and a
     * toast), for a null parse result, and for a message whose `isValid` is false. Any other
     * exception type propagates to the caller.
     */
    private fun <T : IShareMsg> parseContent(content: String?, clazz: Class<T>): T? {
        content ?: return null
        if (content.isEmpty()) return null
        val shareMsg: T? = try {
            JSON.parseObject(content, clazz)
        } catch (e: JSONException) {
            LogFacade.warn("ShareActions", e)
            ToastHelper.showToastShort(
                BiliContext.application(),
                "Illegal arguments to call #setShareContent()!"
            )
            null
        }
        return if (shareMsg != null && shareMsg.isValid) {
            shareMsg
        } else {
            null
        }
    }

    override fun showImageShareMenu(
        activity: Activity, pageTitle: String?,
        pageUrl: String?, imgUrl: String?,
        shareId: String?, shareOrigin: String?
    ) {
        // The image message carries extra entries for scanning a QR code and for saving the image,
        // with the same image URL.
        val extra: ExtraShareMsg.Extra = ExtraShareMsg.Extra()
        extra.scanQrCode = ExtraShareMsg.ScanQrCode()
        extra.saveImage = ExtraShareMsg.SaveImage()
        extra.saveImage.imageUrl = imgUrl

        // The page title is used as both title and text.
        val shareMsg = ShareCMsg()
        shareMsg.type = "image"
        shareMsg.imageUrl = imgUrl
        shareMsg.title = pageTitle
        shareMsg.text = pageTitle
        shareMsg.url = pageUrl
        shareMsg.extra = extra

        val shareParams = ShareOnlineParams(3, shareId, shareOrigin, pageUrl)
        // The cast requires `activity` to be a `FragmentActivity`; any other Activity type makes
        // it throw. This menu is shown directly: it is not cached and does not go through
        // `runOnUiThread`.
        WebShareMenu.create(
            activity as FragmentActivity,
            shareMsg,
            true,
            null,
            shareParams,
            null
        ).show()
        return
    }

    override fun showShareMenus(activity: Activity, url: String, shareId: String?, shareOrigin: String?) {
        // With no cached message, a default web message is built from a string resource and the
        // URL. It is serialized to JSON so it passes through `showShareWindow`'s parsing, and
        // `isMenu` set to true caches it. The page URL is passed as the `oid` argument in both
        // branches.
        if (!isCacheExists(activity)) {
            showShareWindow(
                activity,
                JSON.toJSONString(
                    ShareCMsg().also {
                        val content = activity.getString(R.string.share_content_has_url)
                        it.title = content
                        it.url = url
                        it.text = content
                        it.type = "web"
                    }),
                null,
                true,
                url,
                shareId,
                shareOrigin
            )
        } else {
            // A cached message exists, so null content makes `showShareWindow` use that cache.
            showShareWindow(
                activity,
                null,
                null,
                true,
                url,
                shareId,
                shareOrigin
            )
        }
    }

    override fun showShareMpcWindow(
        activity: Activity,
        content: String?,
        shareCallbackId: String?,
        isMenu: Boolean,
        oid: String?,
        shareId: String?,
        shareOrigin: String?,
        sid: String?,
        itemHandler: IWebActionMenuItemHandler?,
    ) {
        // In menu mode the freshly parsed message replaces the cache entry; in other calls it is
        // used once and not stored.
        val shareMsg: IShareMsg? = parseContent(content, ShareMMsg::class.java)
        if (shareMsg != null && isMenu) {
            nativeMenuShareMsgCache.put(activity.hashCode(), shareMsg)
        }
        // Falls back to the cached message when content is missing or invalid. If neither exists,
        // the call returns without showing anything.
        val shareMsgCache: IShareMsg =
            shareMsg ?: nativeMenuShareMsgCache.get(activity.hashCode()) ?: return

        internalShowShare(
            activity,
            shareMsgCache,
            shareCallbackId,
            oid,
            shareId,
            shareOrigin,
            sid,
            itemHandler
        )
    }

    override fun showShareWindow(
        activity: Activity,
        content: String?,
        shareCallbackId: String?,
        isMenu: Boolean,
        oid: String?,
        shareId: String?,
        shareOrigin: String?
    ) {
        // Same parse-and-cache flow as `showShareMpcWindow`, but the content is parsed as
        // `ShareCMsg`.
        val shareMsg: IShareMsg? = parseContent(content, ShareCMsg::class.java)
        if (shareMsg != null && isMenu) {
            nativeMenuShareMsgCache.put(activity.hashCode(), shareMsg)
        }
        // 原生的控件，解析内存中的数据进行弹窗
        val shareMsgCache: IShareMsg =
            shareMsg ?: nativeMenuShareMsgCache.get(activity.hashCode()) ?: return
        var newOid = oid
        var newShareId = shareId
        var newShareOrigin = shareOrigin
        var sid: String? = null
        // A `ShareMMsg`, such as one cached by `setShareMpcContent`, overrides each argument with
        // its own non-empty field. For example, argument `oid` "1" with message `oid` "" stays
        // "1", but message `oid` "9" gives "9". `sid` stays null unless the message has one.
        if (shareMsgCache is ShareMMsg) {
            newOid = if (TextUtils.isEmpty(shareMsgCache.oid)) oid else shareMsgCache.oid
            newShareId = if (TextUtils.isEmpty(shareMsgCache.shareId)) shareId else shareMsgCache.shareId
            newShareOrigin = if (TextUtils.isEmpty(shareMsgCache.shareOrigin)) shareOrigin else shareMsgCache.shareOrigin
            sid = if (TextUtils.isEmpty(shareMsgCache.sid)) null else shareMsgCache.sid
        }
        internalShowShare(
            activity,
            shareMsgCache,
            shareCallbackId,
            newOid,
            newShareId,
            newShareOrigin,
            sid,
            null
        )
    }

    /**
     * Both callers pass `sid` and `itemHandler` explicitly, so the defaults are never used here.
     */
    private fun internalShowShare(
        context: Context,
        shareMsg: IShareMsg,
        shareCallbackId: String?,
        oid: String?,
        shareId: String?,
        shareOrigin: String?,
        sid: String? = "",
        itemHandler: IWebActionMenuItemHandler? = null,
    ) {
        runOnUiThread(Runnable {
            // Also bails out when the message is not an `ExtraShareMsg`. Both this check and the
            // FragmentActivity check run on the main thread, and either one means no menu is
            // shown.
            if (context !is FragmentActivity || shareMsg !is ExtraShareMsg) {
                // 只有fragmentActivity支持Dialogfragment
                return@Runnable
            }
            // Empty or null ids are passed through as they are.
            val builder = ShareOnlineParams.builder()
                .shareId(shareId)
                .oid(oid)
                .sid(sid)
                .shareOrigin(shareOrigin)

            val shareMenu =
                WebShareMenu.create(
                    context,
                    shareMsg,
                    shareCallbackId,
                    builder.build(),
                    itemHandler
                )
            shareMenu.show()
        })
    }

    /**
     * Uses the same key rules as registration, so the `jsCallbackId` here must match the one used
     * when registering.
     */
    override fun unRegisterShareResultCallback(activity: Activity, jsCallbackId: String?) {
        shareCallbackMap.remove(getRegisterKey(activity, jsCallbackId))
    }

    /**
     * On the main thread the runnable runs right away, so the menu is shown before this call
     * returns. On any other thread it is posted to the main looper and runs later.
     */
    private fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {

            Handler(Looper.getMainLooper()).post(runnable)
        }
    }
}
