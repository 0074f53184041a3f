/*
 * Fetches the share channels for a piece of content from the server and turns them into SuperMenu
 * menu groups. Third-party channels are dropped when their app is not installed.
 * fetchSharePlatforms debounces calls through the shared ts timestamp, checks connectivity,
 * schedules a delayed loading dialog and then calls ShareAPIManager.getShareChannels. On success
 * it passes the response to buildSharePlatforms and hands the resulting SuperMenu to the caller's
 * callback. buildSharePlatforms yields an upper group from aboveChannels and a lower group from
 * belowChannels, using checkThirdAppInstalled and getDefaultIconRes for each channel.
 */
package com.bilibili.app.comm.supermenu.share

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bilibili.api.BiliApiException
import com.bilibili.api.Buvid
import com.bilibili.app.comm.supermenu.R
import com.bilibili.app.comm.supermenu.SuperMenu
import com.bilibili.app.comm.supermenu.core.IMenu
import com.bilibili.app.comm.supermenu.core.IMenuItem
import com.bilibili.app.comm.supermenu.core.IMenuPanel
import com.bilibili.app.comm.supermenu.core.MenuImpl
import com.bilibili.app.comm.supermenu.core.MenuItemImpl
import com.bilibili.app.comm.supermenu.core.MenuView
import com.bilibili.base.connectivity.Connectivity
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.sharewrapper.ShareHelperV2
import com.bilibili.lib.sharewrapper.SocializeMedia
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams
import com.bilibili.lib.sharewrapper.online.api.ShareAPIManager
import com.bilibili.lib.sharewrapper.online.api.ShareChannels
import com.bilibili.lib.sharewrapper.selector.SharePlatform
import com.bilibili.magicasakura.widgets.TintProgressDialog
import com.bilibili.okretro.BiliApiDataCallback

public class ShareOnlineHelper() {

    /**
     * Caller-supplied result hooks: onFetchSuccess receives a fully configured SuperMenu, and
     * onFetchFailed receives either the server error code or ERR_CODE_OTHER.
     */
    public abstract class OnFetchSharePlatformsCallback() {
        public abstract fun onFetchSuccess(superMenu: SuperMenu)

        public abstract fun onFetchFailed(code: Int)

        /**
         * Returning true means the caller handled the offline case itself, so fetchSharePlatforms
         * skips its own "try later" toast.
         */
        public open fun onNoConnect(): Boolean {
            return false
        }
    }

    public companion object {
        /**
         * Passed to onFetchFailed when the failure is not a BiliApiException and so carries no
         * server code.
         */
        public const val ERR_CODE_OTHER: Int = -101
        /**
         * Server code for content that cannot be shared; it is shown as a toast with the server
         * message and never reaches onFetchFailed.
         */
        public const val ERR_CODE_CAN_NOT_SHARE: Int = 110000

        public const val MIN_CLICK_TIME: Int = 500
        /**
         * Time of the last accepted fetch in milliseconds, shared by every caller through the
         * companion object.
         */
        public var ts: Long = 0

        @JvmStatic
        public fun getDefaultIconRes(channel: String?): Int {
            // Local fallback icon passed to MenuItemImpl next to the server picture URL; any
            // unlisted channel gets the generic default image.
            return when (channel) {
                "WEIXIN" -> R.drawable.bili_socialize_wx_chat
                "WEIXIN_MONMENT" -> R.drawable.bili_socialize_wx_moment
                "QQ" -> R.drawable.bili_socialize_qq_chat
                "QZONE" -> R.drawable.bili_socialize_qq_zone
                "SINA" -> R.drawable.bili_socialize_sina
                "GENERIC" -> R.drawable.bili_socialize_generic
                "COPY" -> R.drawable.bili_socialize_copy
                //站内
                "biliDynamic" -> R.drawable.bili_socialize_dynamic
                "biliIm" -> R.drawable.bili_socialize_im
                else -> R.drawable.bili_default_image_tv
            }


        }

        @JvmStatic
        @JvmOverloads
        public fun fetchSharePlatforms(
            activity: FragmentActivity?,
            shareParams: ShareOnlineParams,
            onFetchSharePlatformsCallback: OnFetchSharePlatformsCallback?,
            shareCallback: ShareHelperV2.Callback,
            menuPanel: IMenuPanel? = null,
        ) {
            // With ts at 10_000 ms, a call at 10_300 ms returns with no callback at all, while one
            // at 10_500 ms proceeds. The timestamp below is reset before the network check, so an
            // offline attempt also starts a new window.
            if (System.currentTimeMillis() - ts < MIN_CLICK_TIME) return
            ts = System.currentTimeMillis()
            val networkInfo = Connectivity.getActiveNetworkInfo(activity)
            if (!Connectivity.isConnected(networkInfo)) {
                // With a null callback this is null, which falls through to the toast.
                val noConnect = onFetchSharePlatformsCallback?.onNoConnect()
                if (noConnect == true) return
                ToastHelper.showToastShort(activity, R.string.bili_socialize_share_try_later)
                return
            }

            // Set on every completion path so the delayed task below knows the request is already
            // over.
            var hasFinish: Boolean = false
            //网络不好时，有延迟,如果快结束就不再显示loading
            var pd: TintProgressDialog? = null
            // The dialog only appears if the request is still pending 500 ms after start, which
            // avoids a flash on fast responses. The finishing and destroyed checks keep it from
            // opening on a dead window.
            val handlerTimer = Handler(Looper.getMainLooper())
            handlerTimer.postDelayed({
                if (hasFinish) return@postDelayed
                activity?.let {
                    if (it.isFinishing) return@postDelayed
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed) return@postDelayed
                    //显示loading dialog
                    pd = TintProgressDialog.show(activity, "", activity.getString(R.string.bili_socialize_share_loading))
                }
            }, 500)

            val account = BiliAccount.get(activity)
            ShareAPIManager.getShareChannels(
                account.accessKey,
                shareParams.shareId,
                shareParams.oid,
                Buvid.get(),
                shareParams.shareOrigin,
                shareParams.sid,
                object : BiliApiDataCallback<ShareChannels>() {
                    override fun onDataSuccess(data: ShareChannels?) {
                        // pd is still null if data arrived within 500 ms; hasFinish then stops the
                        // pending task from showing it later.
                        pd?.dismiss()
                        hasFinish = true
                        val with = SuperMenu.with(activity)
                        // singleShareLine decides whether belowChannels are merged into the upper
                        // group instead of forming a second one.
                        val menus = buildSharePlatforms(activity, data, shareParams.singleShareLine, menuPanel)
                        with.addMenus(menus)
                            .attach(menuPanel)
                            .addShareOnlineParams(shareParams)
                            .setImageUrl(data?.picture)
                            .setImageJumpUrl(data?.jumpLink)
                            .shareCallback(shareCallback)
                        onFetchSharePlatformsCallback?.onFetchSuccess(with)
                    }

                    override fun onError(t: Throwable?) {
                        pd?.dismiss()
                        hasFinish = true

                        if (t is BiliApiException) {
                            if (t.mCode == ERR_CODE_CAN_NOT_SHARE) {
                                ToastHelper.showToastShort(activity, t.message)
                            } else {
                                onFetchSharePlatformsCallback?.onFetchFailed(t.mCode)
                            }
                        } else {
                            onFetchSharePlatformsCallback?.onFetchFailed(ERR_CODE_OTHER)
                        }
                    }

                    // Setting hasFinish here also keeps the loading dialog from appearing once
                    // this is asked. The result is true when the activity is null, finishing or
                    // destroyed, marking the request as cancelled.
                    override fun isCancel(): Boolean {
                        hasFinish = true
                        if (activity == null || activity.isFinishing
                            || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed
                        ) {
                            return true
                        }
                        return false
                    }

                }
            )

        }


        /**
         * JVM-visible overload with no panel, so any title goes on the header MenuImpl itself.
         */
        @JvmStatic
        public fun buildSharePlatforms(context: Context?, data: ShareChannels?, singleLine: Boolean): List<IMenu> {
            return buildSharePlatforms(context, data, singleLine, null)
        }

        public fun buildSharePlatforms(context: Context?, data: ShareChannels?, singleLine: Boolean,
                                       menuPanel: IMenuPanel?
        ): List<IMenu> {
            // Ends up holding zero, one or two groups, with the aboveChannels group first and the
            // belowChannels group second.
            val menus = ArrayList<IMenu>()
            if (data?.aboveChannels != null) {
                var mergedList: MutableList<ShareChannels.ChannelItem>? = data.aboveChannels
                // Single-line mode appends belowChannels to aboveChannels in place and then clears
                // them, mutating the response. The below section later finds an empty list and
                // adds no group. For example, above [QQ, COPY] and below [biliIm] become one group
                // [QQ, COPY, biliIm].
                if (singleLine) {
                    val belowChannels = data.belowChannels
                    if (belowChannels != null) {
                        mergedList!!.addAll(belowChannels)
                        belowChannels.clear()
                    }
                }
                val aboveMenuItems = ArrayList<IMenuItem>()
                for (shareChannel in mergedList!!) {
                    // Channels missing a name, picture or channel key are skipped rather than
                    // shown with blanks.
                    if (TextUtils.isEmpty(shareChannel.name) || TextUtils.isEmpty(shareChannel.picture)
                        || TextUtils.isEmpty(shareChannel.shareChannel)
                    ) {
                        continue
                    }
                    // Third-party channels appear only when checkThirdAppInstalled passes; in-app
                    // channels are always added.
                    if (SocializeMedia.isThirdParty(shareChannel.shareChannel)) {   //第三方App分享
                        if (checkThirdAppInstalled(context, shareChannel.shareChannel)) {
                            aboveMenuItems.add(
                                MenuItemImpl(
                                    context, shareChannel.shareChannel, shareChannel.picture,
                                    getDefaultIconRes(shareChannel.shareChannel), shareChannel.name
                                )

                            )
                        }
                    } else {                                          //站内分享
                        aboveMenuItems.add(
                            MenuItemImpl(
                                context, shareChannel.shareChannel, shareChannel.picture,
                                getDefaultIconRes(shareChannel.shareChannel), shareChannel.name
                            )
                        )
                    }
                }

            if (!aboveMenuItems.isEmpty()) {
                // Single-line mode drops the header title.
                val titleStr = if (singleLine) null else data?.text
                var headerMenuImpl: MenuImpl? = null
                // For a MenuView the title goes on the panel itself, and the header group is
                // created untitled.
                if (menuPanel is MenuView) {
                    //MenuView 时 PrimaryTitle 设置在 MenuView 上
                    menuPanel.setPrimaryTitle(titleStr)
                    headerMenuImpl = MenuImpl(context)
                } else {
                    headerMenuImpl = MenuImpl(context, titleStr)
                }
                headerMenuImpl.setMenuItems(aboveMenuItems)
                menus.add(headerMenuImpl)
            }
        }
        // This runs whether or not aboveChannels exists. When aboveChannels is null, nothing is
        // merged, so belowChannels still forms its own group even in single-line mode.
        if (data?.belowChannels != null) {
            val below = data.belowChannels
            val belowMenuItems = ArrayList<IMenuItem>()
            for (shareChannel in below!!) {
                if (TextUtils.isEmpty(shareChannel.name) || TextUtils.isEmpty(shareChannel.picture)
                    || TextUtils.isEmpty(shareChannel.shareChannel)
                ) {
                    continue
                }
                if (SocializeMedia.isThirdParty(shareChannel.shareChannel)) {   //第三方App分享
                    if (checkThirdAppInstalled(context, shareChannel.shareChannel)) {
                        belowMenuItems.add(
                            MenuItemImpl(
                                context, shareChannel.shareChannel, shareChannel.picture,
                                getDefaultIconRes(shareChannel.shareChannel), shareChannel.name
                            )
                        )
                    }
                } else {                                          //站内分享
                    belowMenuItems.add(
                        MenuItemImpl(
                            context, shareChannel.shareChannel, shareChannel.picture,
                            getDefaultIconRes(shareChannel.shareChannel), shareChannel.name
                        )
                    )
                }
            }
            // Only added when some channel survived filtering, so an all-filtered section creates
            // no empty menu.
            if (!belowMenuItems.isEmpty()) {
                val menuImpl = MenuImpl(context)
                menuImpl.setMenuItems(belowMenuItems)
                menus.add(menuImpl)
            }
        }
        return menus
    }


        @JvmStatic
        public fun checkThirdAppInstalled(context: Context?, channel: String?): Boolean {
            // QZONE reuses the QQ install check and WEIXIN_MONMENT reuses the WeChat one, while
            // GENERIC and COPY need no app. Any other channel string, including null, returns
            // false, so buildSharePlatforms drops it as a third-party item.
            if ("SINA" == channel && SharePlatform.isSinaInstalled(context)) return true
            if ("QQ" == channel && SharePlatform.isQQInstalled(context)) return true
            if ("QZONE" == channel && SharePlatform.isQQInstalled(context)) return true
            if ("WEIXIN" == channel && SharePlatform.isWxInstalled(context)) return true
            if ("WEIXIN_MONMENT" == channel && SharePlatform.isWxInstalled(context)) return true
            if ("GENERIC" == channel) return true
            return if ("COPY" == channel) true else false
        }
    }


}
