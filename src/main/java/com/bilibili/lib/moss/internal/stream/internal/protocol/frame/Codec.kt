/*
 * Builds outgoing broadcast frames from a target path and an optional protobuf body packed into
 * the frame. Each frame is stamped with a sequence number from one shared atomic counter, so
 * concurrent callers never get the same value.
 */
package com.bilibili.lib.moss.internal.stream.internal.protocol.frame

import androidx.annotation.AnyThread
import com.fenrafen.bilibili.broadcast.v1.BroadcastFrame
import com.fenrafen.bilibili.broadcast.v1.FrameOption
import com.bilibili.lib.moss.utils.proto.pack
import com.google.protobuf.GeneratedMessageLite
import java.util.concurrent.atomic.AtomicLong

private const val TAG = "moss.brdcst.codec"

@AnyThread
fun <V : GeneratedMessageLite<*, *>> newBroadcastFrame(
    targetPath: String,
    data: V?
): BroadcastFrame {
    val builder = BroadcastFrame.newBuilder()
        .setTargetPath(targetPath)
    data?.let {
        builder.body = it.pack()
    }
    builder.options = FrameOption.newBuilder().setSequence(nextSeq()).build()
    return builder.build()
}

@AnyThread
fun nextSeq() = SEQUENCER.getAndIncrement()

private val SEQUENCER = AtomicLong(0L)
