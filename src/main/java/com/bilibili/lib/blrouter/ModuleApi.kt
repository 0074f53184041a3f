/*
 * Gives modules two lifecycle hooks that are empty by default; onPostCreate may throw
 * MossException.
 */
package com.bilibili.lib.blrouter

import com.bilibili.lib.moss.api.MossException

abstract class ModuleApi {
    open fun onCreate(context: ModuleContext) {

    }

    @Throws(MossException::class)
    open fun onPostCreate() {

    }
}
