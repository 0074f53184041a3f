package com.bilibili.lib.deviceconfig

import com.fenrafen.bilibili.app.playurl.v1.CloudConf

/**
 * Receives updates of one or more cloud configs.
 */
interface ConfUpdater {
    /**
     * Vararg, so several configs can be delivered in one call.
     */
    fun update(vararg confs: CloudConf)
}
