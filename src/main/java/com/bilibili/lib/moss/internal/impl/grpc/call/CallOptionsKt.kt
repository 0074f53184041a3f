/*
 * Converts Moss CallOptions into gRPC CallOptions and defines a decompressor registry.
 */
@file:JvmName("CallOptionsKt")

package com.bilibili.lib.moss.internal.impl.grpc.call

import com.bilibili.lib.moss.api.CallOptions
import io.grpc.Codec
import io.grpc.DecompressorRegistry
import java.util.concurrent.TimeUnit
import io.grpc.CallOptions as GrpcCallOptions

fun CallOptions.adapt(): GrpcCallOptions {
    var f = GrpcCallOptions.DEFAULT.withExecutor(executor).withCompression(compressorName)
    // The deadline is measured from when adapt runs, so 3000 means three seconds after conversion.
    timeoutInMs?.let { f = f.withDeadlineAfter(it, TimeUnit.MILLISECONDS) }
    return f
}

/**
 * Identity and gzip are both registered as advertised.
 */
val DEF_DECOMPRESSOR_REGISTRY: DecompressorRegistry = DecompressorRegistry.emptyInstance()
    .with(Codec.Identity.NONE, true)
    .with(Codec.Gzip(), true)
