package com.bilibili.lib.ui.mixin

import android.app.Activity

/**
 * Shared placeholder Info; MixinRouteActivity.getInfo skips any Info whose targetUrl is empty.
 */
val STUB: IHasRoute.Info by lazy { InternalInfo() }

/**
 * The route an activity was opened by: the uri BLRouter put in its intent, empty when none.
 */
fun getRouteInfo(activity: Activity): IHasRoute.Info =
        InternalInfo(targetUrl = activity.intent?.dataString ?: "", routeName = activity.javaClass.name)
