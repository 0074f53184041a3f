/*
 * Builds the gRPC method paths for the broadcast service from its generated method descriptors. A
 * TargetPath is a full method name with one leading slash added, and toFullName strips that slash
 * back off.
 */
package com.bilibili.lib.moss.internal.stream.internal.protocol

import com.fenrafen.bilibili.broadcast.v1.BroadcastGrpc

/**
 * The name with prefix slash, such as: /pkg.sub.path.serviceName/MethodName
 */
typealias TargetPath = String

/**
 * The name without prefix slash, such as: pkg.sub.path.serviceName/MethodName
 */
typealias FullName = String

fun toTargetPath(fullName: FullName): TargetPath {
    return "/$fullName"
}

/**
 * removePrefix strips at most one slash and leaves a string without one unchanged.
 */
fun toFullName(targetPath: TargetPath): FullName {
    return targetPath.removePrefix("/")
}

val AUTH: TargetPath = toTargetPath(BroadcastGrpc.getAuthMethod().fullMethodName)
const val CODE_SUCCESS = 0

val REGISTER: TargetPath = toTargetPath(BroadcastGrpc.getSubscribeMethod().fullMethodName)

val UNREGISTER: TargetPath = toTargetPath(BroadcastGrpc.getUnsubscribeMethod().fullMethodName)


val MESSAGE_ACK: TargetPath = toTargetPath(BroadcastGrpc.getMessageAckMethod().fullMethodName)

val HEARTBEAT: TargetPath = toTargetPath(BroadcastGrpc.getHeartbeatMethod().fullMethodName)
