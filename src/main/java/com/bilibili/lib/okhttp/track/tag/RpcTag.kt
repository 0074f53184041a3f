/*
 * Holds an RpcExtra that is stored in a RequestTag under KEY.
 */
package com.bilibili.lib.okhttp.track.tag

import com.bilibili.lib.rpc.track.model.RpcExtra

class RpcTag(
    val extra: RpcExtra
) {
    companion object {
        const val KEY = "rpc_tag"
    }
}
