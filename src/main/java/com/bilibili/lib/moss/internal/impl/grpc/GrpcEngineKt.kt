/*
 * Declares a file-private log tag under the JVM class name GrpcEngineKt.
 */
@file:JvmName("GrpcEngineKt")

package com.bilibili.lib.moss.internal.impl.grpc

private const val TAG = "moss.grpc"
