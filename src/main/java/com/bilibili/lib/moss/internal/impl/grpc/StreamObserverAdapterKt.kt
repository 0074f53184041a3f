/*
 * Wraps a possibly null MossResponseHandler as a gRPC StreamObserver.
 */
@file:JvmName("StreamObserverAdapterKt")

package com.bilibili.lib.moss.internal.impl.grpc

import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.internal.tracker.MossBizTracker
import io.grpc.stub.StreamObserver

private const val TAG = "moss.observer.adapter"

/**
 * A null handler yields a null observer; the tracker defaults to none.
 */
fun <V> MossResponseHandler<V>?.adapt(tracker: MossBizTracker? = null): StreamObserver<V>? = this?.let {
    StreamObserverAdapter(it, tracker)
}
