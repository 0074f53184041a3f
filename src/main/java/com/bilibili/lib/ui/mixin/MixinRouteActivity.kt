package com.bilibili.lib.ui.mixin

import android.app.Activity

import com.bilibili.lib.spy.api.Mixin
import com.bilibili.lib.ui.mixin.IHasRoute.Info

@Mixin(target = Activity::class, inSelf = false, interfaces = [IHasRoute::class])
abstract class MixinRouteActivity : Activity(), IHasRoute {
    /**
     * Resolved once, on the first getInfo that needs it.
     */
    private val selfRoute: Info by lazy { getRouteInfo(this) }
    /**
     * Stays STUB until a shown fragment supplies its own Info.
     */
    final override var curShownFragmentInfo: Info = STUB

    // Info 可以同时存在于 Activity 和 Fragment，当可见的 Fragment 的 Info 存在
    // 时以 Fragment 为准，否则以 Activity 为准
    final override fun getInfo(): Info {
        return if (curShownFragmentInfo.targetUrl.isNotEmpty())
            curShownFragmentInfo else selfRoute
    }
}
