package com.bilibili.lib.biliweb.share

import android.app.Activity

import androidx.fragment.app.Fragment

import com.bilibili.lib.biliweb.share.protocol.IWebActionMenuItemHandler

/**
 * Web-page share actions: showing share panels and menus, sharing content to a named target, and
 * keeping share-result callbacks looked up by Activity and callback id.
 * registerShareResultCallback, getShareCallback, unRegisterShareResultCallback, isCacheExists and
 * reset all act on that per-Activity state. reset is the only method that takes a nullable
 * Activity. Defaulted parameters let Kotlin callers omit ids such as shareId and shareOrigin.
 */
interface WebShare {
    /**
     * 配置分享链接
     */
    fun showShareMenus(activity: Activity, url: String, shareId: String? = null, shareOrigin: String? = null)

    /**
     * 配置分享 MPC 内容
     */
    fun setShareMpcContent(activity: Activity, mpcContent: String)

    /**
     * 配置分享内容
     */
    fun setShareContent(activity: Activity, content: String)

    /**
     * 分享到指定平台
     */
    fun shareToTarget(
            activity: Activity,
            content: String,
            target: String,
            callback: JSCallback?,
            shareCallbackId: String
    )

    /**
     * 显示分享面板
     */
    fun showShareMpcWindow(
            activity: Activity,
            content: String?,
            shareCallbackId: String?,
            isMenu: Boolean = false,
            oid: String? = null,
            shareId: String? = null,
            shareOrigin: String? = null,
            sid: String? = null,
            itemHandler: IWebActionMenuItemHandler? = null
    )

    /**
     * 分享快捷语
     */
    fun shareQuickWord(
            activity: Activity,
            content: String,
            shareCallbackId: String,
            callback: JSCallback?
    )

    /**
     * 显示分享面板
     */
    fun showShareWindow(
            activity: Activity,
            content: String?,
            shareCallbackId: String?,
            isMenu: Boolean = false,
            oid: String? = null,
            shareId: String? = null,
            shareOrigin: String? = null
    )

    /**
     * 显示分享(图片)面板
     */
    fun showImageShareMenu(
            activity: Activity,
            pageTitle: String?,
            pageUrl: String?,
            imgUrl: String?,
            shareId: String? = null,
            shareOrigin: String? = null
    )

    /**
     * 显示操作菜单
     */
    fun showActionMenu(
            fragment: Fragment,
            url: String
    )

    /**
     * 注册分享结果回调
     */
    fun registerShareResultCallback(
            activity: Activity,
            shareCallbackId: String?,
            callback: ShareResultCallback
    )

    /**
     * 注销分享结果回调
     */
    fun unRegisterShareResultCallback(
            activity: Activity,
            shareCallbackId: String?
    )

    /**
     * 是否含有缓存
     */
    fun isCacheExists(activity: Activity): Boolean

    /**
     * 获取缓存的分享回调
     */
    fun getShareCallback(activity: Activity, jsCallbackId: String?): ShareResultCallback?

    /**
     * 清空缓存
     */
    fun reset(activity: Activity?)

    /**
     * 获取分享channel
     */
    fun getSupportChannels(activity: Activity): String

    /**
     * Holds the single implementation instance that callers reach through WebShare.INSTANCE.
     */
    companion object {
        @JvmField
        val INSTANCE: WebShare = WebShareImpl()
    }
}
