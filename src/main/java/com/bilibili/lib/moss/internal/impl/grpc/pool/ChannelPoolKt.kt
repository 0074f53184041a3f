/*
 * Holds only a file-private log tag string.
 */
@file:JvmName("ChannelPoolKt")

package com.bilibili.lib.moss.internal.impl.grpc.pool

private const val TAG = "moss.channel.pool"
