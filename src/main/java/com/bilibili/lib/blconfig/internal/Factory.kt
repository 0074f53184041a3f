/*
 * Builds one contract for flags and one for string values, for a given environment.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.env.Env

internal interface Factory {
    fun createAB(env: Env): TypedContract<Boolean>
    fun createConfig(env: Env): TypedContract<String>
}
