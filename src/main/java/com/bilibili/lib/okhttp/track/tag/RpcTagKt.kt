/*
 * Stores an RpcTag in a RequestTag under RpcTag.KEY and returns the same tag for chaining.
 */
@file:JvmName("RpcTagKt")

package com.bilibili.lib.okhttp.track.tag

import com.bilibili.lib.okhttp.RequestTag

fun RequestTag.attachRpcTag(rpcTag: RpcTag): RequestTag = this.apply {
    set(RpcTag.KEY, rpcTag)
}
