/*
 * Wraps a client and target path as a response handler that sends each received non-null value
 * back through StreamClient.request on that path, ignoring errors and completion.
 */
package com.bilibili.lib.moss.internal.stream.internal

import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossResponses
import com.google.protobuf.GeneratedMessageLite

internal class StreamResponseHandlerAdapter<Req : GeneratedMessageLite<*, *>>(
        val targetPath: String,
        val client: StreamClient
) : MossResponseHandler<Req> {

    override fun onValid() {
        MossResponses.notifyValid(this)
    }

    override fun onError(t: MossException?) {
        // ignore
    }

    override fun onNext(value: Req?) {
        value?.also {
            client.request(targetPath, it)
        }
    }

    override fun onCompleted() {
        // ignore
    }
}
