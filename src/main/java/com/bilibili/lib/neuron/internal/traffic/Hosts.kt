/*
 * Maps a policy code to an upload endpoint. Force uses the realtime path, timed uses a
 * runtime-supplied host or the unrealtime default, and any other code uses the unrealtime path.
 */
package com.bilibili.lib.neuron.internal.traffic

import com.bilibili.lib.neuron.internal.model.FORCE
import com.bilibili.lib.neuron.internal.model.TIMED
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

private const val HOST_BATCH = "logs.example/log/pbmobile/unrealtime?android"

private const val HOST_FORCE = "logs.example/log/pbmobile/realtime?android"

private const val HOST_TIMED = "logs.example/log/pbmobile/unrealtime?android"

fun host(policy: Int): String {
    return when (policy) {
        FORCE -> HOST_FORCE
        TIMED -> timedHost()
        else -> HOST_BATCH
    }
}

/**
 * The runtime helper is queried on every call; this file caches nothing.
 */
fun timedHost(): String {
    return NeuronRuntimeHelper.getInstance().timedHost() ?: HOST_TIMED
}
