/*
 * Builds the client-side frames of the broadcast protocol and reads fields off incoming ones. Each
 * builder makes a protobuf request and hands it to newBroadcastFrame with a protocol path
 * constant, so every outgoing frame carries its own sequence number. Register and unregister wrap
 * the caller's path inside the body, while newRequestFrame puts it on the frame itself.
 */
package com.bilibili.lib.moss.internal.stream.internal.protocol.frame

import com.fenrafen.bilibili.broadcast.v1.AuthReq
import com.fenrafen.bilibili.broadcast.v1.AuthResp
import com.fenrafen.bilibili.broadcast.v1.BroadcastFrame
import com.fenrafen.bilibili.broadcast.v1.HeartbeatReq
import com.fenrafen.bilibili.broadcast.v1.MessageAckReq
import com.fenrafen.bilibili.broadcast.v1.TargetPath
import com.fenrafen.bilibili.rpc.Status
import com.bilibili.lib.moss.internal.stream.internal.protocol.HEARTBEAT
import com.bilibili.lib.moss.internal.stream.internal.protocol.MESSAGE_ACK
import com.bilibili.lib.moss.internal.stream.internal.protocol.AUTH
import com.bilibili.lib.moss.internal.stream.internal.protocol.REGISTER
import com.bilibili.lib.moss.internal.stream.internal.protocol.UNREGISTER
import com.bilibili.lib.moss.utils.proto.unpack
import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.InvalidProtocolBufferException

private const val TAG = "moss.brdcst.frames"

/**
 * Yields the frame's message id only when its options mark it as an ack; any other frame gives
 * null.
 */
internal fun ackId(f: BroadcastFrame): Long? = f.options.run {
    if (isAck) {
        messageId
    } else {
        null
    }
}

/**
 * Fails with InvalidProtocolBufferException when the body does not hold an AuthResp.
 */
@Throws(InvalidProtocolBufferException::class)
internal fun authResq(f: BroadcastFrame): AuthResp = f.body.unpack(AuthResp::class.java)

/** 帧 ID */
internal fun BroadcastFrame.messageId() = options.messageId

private fun newAck(id: Long, ackOrigin: String, targetPath: String): MessageAckReq {
    return MessageAckReq.newBuilder()
        .setAckId(id)
        .setAckOrigin(ackOrigin)
        .setTargetPath(targetPath)
        .build()
}

/**
 * The frame is addressed to the MESSAGE_ACK path; the targetPath argument travels only inside the
 * ack body, next to the id and origin.
 */
internal fun newAckFrame(id: Long, ackOrigin: String, targetPath: String): BroadcastFrame {
    val req = newAck(id, ackOrigin, targetPath)
    return newBroadcastFrame(MESSAGE_ACK, req)
}

private fun newAuth(guid: String, connectionId: String, lastMessageId: Long): AuthReq {
    return AuthReq.newBuilder()
        .setGuid(guid)
        .setConnId(connectionId)
        .setLastMsgId(lastMessageId)
        .build()
}


internal fun newAuthFrame(guid: String, connectionId: String, lastMessageId: Long): BroadcastFrame {
    val req = newAuth(guid, connectionId, lastMessageId)
    return newBroadcastFrame(AUTH, req)
}

private fun newHeartbeat(): HeartbeatReq = HeartbeatReq.newBuilder().build()

internal fun newHeartbeatFrame(): BroadcastFrame {
    val req = newHeartbeat()
    return newBroadcastFrame(HEARTBEAT, req)
}

/**
 * 注册监听
 * @param targetPath 目标路径，用于筛选感兴趣的消息。注意：并非与 [BroadcastFrame.targetPath] 逻辑一致。
 */
internal fun newRegisterFrame(targetPath: String): BroadcastFrame {
    // The path is sent as a one-entry TargetPath list in the body, and the frame itself goes to
    // REGISTER.
    return newBroadcastFrame(REGISTER, newTargetPath(targetPath))
}

/**
 * 构建请求帧
 * @param targetPath 目标路径，即 [BroadcastFrame.targetPath]
 * @param request 实际请求数据。即 [BroadcastFrame.body]
 */
internal fun <ReqT : GeneratedMessageLite<*, *>> newRequestFrame(
    targetPath: String,
    request: ReqT
): BroadcastFrame {
    return newBroadcastFrame(targetPath, request)
}

private fun newTargetPath(targetPath: String): TargetPath {
    return TargetPath.newBuilder()
        .addTargetPaths(targetPath)
        .build()
}

/**
 * 注销监听
 * @param targetPath 目标路径，用于筛选感兴趣的消息。注意：并非与 [BroadcastFrame.targetPath] 逻辑一致。
 */
internal fun newUnregisterFrame(targetPath: String): BroadcastFrame {
    // Mirrors newRegisterFrame, sending the same one-entry body to UNREGISTER.
    return newBroadcastFrame(UNREGISTER, newTargetPath(targetPath))
}

/** 通信状态码 */
internal fun BroadcastFrame.status(): Status = options.status

/**
 * Status code 0 counts as success; every other code is a failure.
 */
internal fun Status.success() = code == 0
