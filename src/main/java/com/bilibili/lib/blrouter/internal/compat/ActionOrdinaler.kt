/*
 * Supplies a fixed Ordinaler with ordinal -1 and name ACTION_COMPAT for action routes.
 */
package com.bilibili.lib.blrouter.internal.compat

import com.bilibili.lib.blrouter.Ordinaler

/**
 * 一个兼容之前Action的路由的Ordinaler
 */
internal object ActionOrdinaler : Ordinaler {
    override fun ordinal(): Int = -1

    override fun name(): String = "ACTION_COMPAT"
}
