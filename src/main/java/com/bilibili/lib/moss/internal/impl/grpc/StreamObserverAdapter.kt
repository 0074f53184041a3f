/*
 * Bridges a gRPC StreamObserver onto a MossResponseHandler: values pass through with a protobuf
 * log, and both terminal callbacks end the optional tracker before notifying the handler, with
 * errors converted by asMoss.
 */
package com.bilibili.lib.moss.internal.impl.grpc

import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.internal.impl.grpc.exception.asMoss
import com.bilibili.lib.moss.internal.log.PbLog
import com.bilibili.lib.moss.internal.tracker.MossBizTracker
import com.google.protobuf.GeneratedMessageLite
import io.grpc.stub.StreamObserver

class StreamObserverAdapter<V>(val handler: MossResponseHandler<V>, val tracker: MossBizTracker?): StreamObserver<V> {

    override fun onCompleted() {
        tracker?.end(null, true)
        handler.onCompleted()
    }

    override fun onError(t: Throwable?) {
        val e = t.asMoss()
        tracker?.end(e, true)
        handler.onError(e)
    }

    override fun onNext(value: V?) {
        // Values that are not protobuf lite messages are logged as null.
        PbLog.i("moss.observer.adapter", value as? GeneratedMessageLite<*, *>)
        handler.onNext(value)
    }
}
