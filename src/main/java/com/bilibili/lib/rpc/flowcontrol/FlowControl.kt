/*
 * Takes a Boolean decision from host and path, and receives NetworkEvents.
 */
package com.bilibili.lib.rpc.flowcontrol

import com.bilibili.lib.rpc.track.model.NetworkEvent

interface FlowControl {
    fun onRequest(host: String, path: String): Boolean
    fun onResponse(event: NetworkEvent)
}
