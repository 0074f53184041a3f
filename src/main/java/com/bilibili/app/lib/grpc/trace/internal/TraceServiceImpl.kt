/*
 * Streams trace log requests to a remote gRPC service over a Cronet-backed channel, reusing one
 * bidirectional stream across calls. log() posts each request to a dedicated HandlerThread. On
 * that thread, doLog opens the stream on demand through start() and pushes the entry. Stream
 * errors schedule a backoff-limited restart posted back to that handler. Completion clears the
 * stream so the next log reopens it. The engine and channel are built once in init, and a failure
 * there is only logged, so later calls fail inside doLog and are logged too.
 */
package com.bilibili.app.lib.grpc.trace.internal

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import com.bilibili.app.lib.grpc.trace.api.TraceService
import com.bilibili.base.BiliContext
import com.bilibili.lib.moss.blog.LogReq
import com.bilibili.lib.moss.blog.LogResp
import com.bilibili.lib.moss.blog.TraceServiceGrpc
import com.bilibili.lib.moss.internal.NetworkManager
import com.bilibili.lib.moss.utils.backoff.BackoffPolicy
import com.bilibili.lib.moss.utils.details
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.cronet.CronetChannelBuilder
import io.grpc.stub.ClientCalls
import io.grpc.stub.StreamObserver
import org.chromium.net.CronetEngine

class TraceServiceImpl(
    val host: String,
    val port: Int,
    val retry: Int,
    val retryDelay: Boolean
) : TraceService {

    /**
     * Consulted only by onError: a restart is scheduled while getHasMoreChance is true, and
     * getDelay gives the wait when retryDelay is set.
     */
    private val backoff: BackoffPolicy = BackoffPolicy(retry, 5, 120, 1.6f, 0.2f)
    private var engine: CronetEngine? = null
    private var channel: Channel? = null
    /**
     * Null means no open stream. start() sets it, done() clears it, and the restart and completion
     * callbacks check it before acting.
     */
    var reqObserver: StreamObserver<LogReq>? = null
    private val handler: Handler

    @WorkerThread
    private fun doLog(entry: LogReq) {
        try {
            // The stream is opened lazily on the first entry and again after completion cleared
            // it. Any throw from start or onNext is logged and that entry is dropped.
            if (reqObserver == null) {
                start()
            }
            reqObserver?.onNext(entry)
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
        }
    }

    @WorkerThread
    private fun done() {
        Log.v(TAG, "Done trace service.")
        reqObserver = null
    }

    @WorkerThread
    private fun start() {
        Log.v(TAG, "Start trace service.")
        // Cleared first so that if building the call throws, the observer stays null and the next
        // entry retries start.
        reqObserver = null
        val options = CallOptions.DEFAULT
            .withExecutor(NetworkManager.mExecutors)
            .withCompression("gzip")
        // Responses and stream events arrive on NetworkManager.mExecutors, not the handler thread,
        // which is why the callbacks below post their work to the handler.
        reqObserver = ClientCalls.asyncBidiStreamingCall<LogReq, LogResp>(
            channel?.newCall(
                TraceServiceGrpc.getReceiveLogMethod(),
                options
            ),
            respObserver
        )
    }

    val respObserver: StreamObserver<LogResp> = object : StreamObserver<LogResp> {
        override fun onNext(value: LogResp?) {
        }

        // The failed stream is not cleared here. The restart only replaces it if reqObserver is
        // still set when the delayed runnable runs.
        override fun onError(t: Throwable?) {
            Log.e(TAG, "onError with ${t?.details() ?: ""}, restart with delay.")
            if (backoff.getHasMoreChance()) {
                handler.postDelayed(
                    Runnable {
                        // Skips the restart if completion already cleared the stream in the
                        // meantime.
                        if (reqObserver != null) start()
                    },
                    if (retryDelay) backoff.getDelay() else 0L
                )
            }
        }

        override fun onCompleted() {
            // Clearing is posted to the handler so reqObserver changes on the same thread as
            // doLog.
            handler.post(Runnable { if (reqObserver != null) done() })
        }
    }

    /**
     * Engine and channel errors are caught so the handler thread is still created and log() keeps
     * working as a no-op that logs failures.
     */
    init {
        try {
            Log.v(TAG, "Init trace service with remote=$host:$port, retry=$retry delay=$retryDelay.")
            engine = CronetEngine.Builder(BiliContext.application()).enableHttp2(true).build()
            channel = CronetChannelBuilder.forAddress(host, port, engine).build()
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
        }
        val thread = HandlerThread("TraceService")
        thread.start()
        handler = Handler(thread.looper)
    }

    @AnyThread
    override fun log(log: LogReq) {
        // Posting serializes entries from any caller thread in post order onto the single
        // HandlerThread.
        handler.post(object : Runnable {
            override fun run() {
                doLog(log)
            }
        })
    }

    companion object {
        private const val TAG = "moss.traceservice"
    }
}
