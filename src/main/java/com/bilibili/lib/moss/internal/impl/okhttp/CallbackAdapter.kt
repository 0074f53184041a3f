/*
 * Hands a call's outcome to a MossResponseHandler on NetworkManager.mUIExecutor; if the handler is
 * null, nothing is posted.
 */
package com.bilibili.lib.moss.internal.impl.okhttp

import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.internal.NetworkManager
import com.google.protobuf.GeneratedMessageLite

internal fun <RespT : GeneratedMessageLite<*, *>> callSuccess(
    handler: MossResponseHandler<RespT>?,
    response: RespT?
) {
    handler?.run {
        NetworkManager.mUIExecutor.execute {
            // onNext and onCompleted run in one task, so they stay in order; a failure calls only
            // onError.
            handler.onNext(response)
            handler.onCompleted()
        }
    }
}

internal fun <RespT : GeneratedMessageLite<*, *>> callFailure(
    handler: MossResponseHandler<RespT>?,
    error: MossException?
) {
    handler?.run {
        NetworkManager.mUIExecutor.execute {
            handler.onError(error)
        }
    }
}
