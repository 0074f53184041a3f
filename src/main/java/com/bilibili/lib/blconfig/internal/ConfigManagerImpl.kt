/*
 * Implements ConfigManager by caching one AB contract and one config contract in each Env, built
 * through the factory on first request; clear empties both for the current env.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager

internal class ConfigManagerImpl(private val factory: Factory) : ConfigManager() {

    /**
     * Built once on first read, so the header keeps the app key seen at that moment.
     */
    override val requestHeader: Pair<String, String> by lazy {
        "APP-KEY" to CommonContext.APP_KEY
    }

    override fun clear() {
        val env = EnvManager.current
        abOf(env).clear()
        configOf(env).clear()
    }

    override fun onLoggingStateChanged(uid: Long?) {
        CommonContext.uid = uid
    }

    override fun abOf(env: Env) =
            env.getOrPut("blconfig.ab") { factory.createAB(env) } as TypedContract<Boolean>

    override fun configOf(env: Env) =
            env.getOrPut("blconfig.config") { factory.createConfig(env) } as TypedContract<String>
}
