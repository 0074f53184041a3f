/*
 * Passes each value a response handler receives on to RoomService, tagged with a placeholder room
 * id; errors and completion are ignored.
 */
package com.bilibili.lib.moss.internal.stream.internal.room

import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossResponses
import com.bilibili.lib.moss.internal.stream.api.RoomService

/**
 * 1. 把收到的请求连同 placeholder 转发给 RoomService.
 */
class RoomReqHandlerAdapter<Req>(var placeholder: String) : MossResponseHandler<Req> {
    /**
     * Null values are dropped. The placeholder is read at call time, so reassigning it changes
     * where later values go.
     */
    override fun onNext(value: Req?) {
        value?.let {
            RoomService.request(it, placeholder)
        }
    }

    override fun onError(t: MossException?) {

    }

    override fun onCompleted() {

    }

    override fun onValid() {
        MossResponses.notifyValid(this)
    }
}
