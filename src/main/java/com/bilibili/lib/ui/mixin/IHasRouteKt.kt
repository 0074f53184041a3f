package com.bilibili.lib.ui.mixin

/**
 * Shared placeholder Info; MixinRouteActivity.getInfo skips any Info whose targetUrl is empty.
 */
val STUB: IHasRoute.Info by lazy { InternalInfo() }
