/*
 * A boolean switch tied to one ConfType, read with a default.
 */
package com.bilibili.lib.deviceconfig.generated.api

import com.fenrafen.bilibili.app.playurl.v1.ConfType

interface OneOf {
    fun getSwitch(defaultValue: Boolean): Boolean

    fun setSwitch(value: Boolean)

    val type: ConfType
}
