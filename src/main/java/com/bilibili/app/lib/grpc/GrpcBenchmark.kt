/*
 * Runs a one-time probe of a gRPC endpoint over a Cronet channel when the "grpc_stability_test"
 * switch is on, and passes timing and error data to a reporter supplied by the caller. go posts
 * the work to a handler thread. That work builds an HTTP/2 Cronet engine, wraps it in a gRPC stub
 * and registers a listener that reports Cronet request metrics under CRONET_ID. It then starts
 * testReq, whose replies are ignored, and testSub, whose messages and final outcome are reported
 * under GRPC_ID. The once flag makes every later call to go return at once.
 */
package com.bilibili.app.lib.grpc

import android.content.Context
import android.os.Build
import com.fenrafen.bilibili.api.probe.v1.ProbeGrpc
import com.fenrafen.bilibili.api.probe.v1.ProbeReply
import com.fenrafen.bilibili.api.probe.v1.ProbeReq
import com.fenrafen.bilibili.api.probe.v1.ProbeSubReply
import com.fenrafen.bilibili.api.probe.v1.ProbeSubReq
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.utils.RuntimeHelper
import io.grpc.Status
import io.grpc.cronet.CronetChannelBuilder
import io.grpc.stub.StreamObserver
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.RequestFinishedInfo

/**
 * 用于Grpc稳定性检测
 */
object GrpcBenchmark {
    private const val TAG = "GrpcBenchmark"
    private const val CRONET_ID = 100002L
    private const val GRPC_ID = 100004L

    /**
     * This flag is set before any check or work, so go never runs a second time in this process,
     * even when the switch is off, the SDK check fails or setup throws.
     */
    private var once: Boolean = false
    /**
     * Turns a nullable Date into its epoch milliseconds as text, or "-1" when Cronet did not
     * record that metric, so every reported value is a non-null String.
     */
    private fun Date?.getTimeOrNegative() = (this?.time ?: -1L).toString()
    @JvmStatic
    fun go(context: Context, reporter: (id: Long, data: Map<String, String>) -> Unit) {
        if (once) {
            return
        }
        once = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            val target = 2
            // The probe runs off the caller's thread, and anything thrown inside the posted block
            // is caught there rather than reaching go's caller.
            HandlerThreads.post(target) {
                try {
                    // throws when the config value is missing; caught below
                    if (ConfigManager.ab().get("grpc_stability_test", null)!!) {
                        val cronet = ExperimentalCronetEngine.Builder(context)
                            .enableHttp2(true)
                            .build()

                        val stub = ProbeGrpc.newStub(
                            CronetChannelBuilder.forAddress("broadcast.chat.example", 443, cronet).build()
                        )
                        // The executor runs each callback inline on whatever thread Cronet
                        // delivers it, so the reporter may be called from a Cronet thread. The
                        // listener is added before either call starts, so both probe requests are
                        // covered.
                        cronet.addRequestFinishedListener(object : RequestFinishedInfo.Listener(Executor { it.run() }) {
                            override fun onRequestFinished(requestInfo: RequestFinishedInfo) {
                                // Fallbacks for missing data are "-1" for times and byte counts,
                                // "unknown" when there is no response info, and an empty message
                                // when there is no exception.
                                val data = listOf(
                                    "url" to requestInfo.url,
                                    "negotiated_protocol" to (requestInfo.responseInfo?.negotiatedProtocol
                                        ?: "unknown"),
                                    "request_start" to requestInfo.metrics.requestStart.getTimeOrNegative(),
                                    "request_end" to requestInfo.metrics.requestEnd.getTimeOrNegative(),
                                    "dns_start" to requestInfo.metrics.dnsStart.getTimeOrNegative(),
                                    "dns_end" to requestInfo.metrics.dnsEnd.getTimeOrNegative(),
                                    "connect_start" to requestInfo.metrics.connectStart.getTimeOrNegative(),
                                    "connect_end" to requestInfo.metrics.connectEnd.getTimeOrNegative(),
                                    "ssl_start" to requestInfo.metrics.sslStart.getTimeOrNegative(),
                                    "ssl_end" to requestInfo.metrics.sslEnd.getTimeOrNegative(),
                                    "sending_start" to requestInfo.metrics.requestStart.getTimeOrNegative(),
                                    "sending_end" to requestInfo.metrics.requestEnd.getTimeOrNegative(),
                                    "response_start" to requestInfo.metrics.responseStart.getTimeOrNegative(),
                                    "socket_reused" to requestInfo.metrics.socketReused.toString(),
                                    "sent_byte_count" to (requestInfo.metrics.sentByteCount
                                        ?: -1L).toString(),
                                    "error_code" to requestInfo.finishedReason.toString(),
                                    "error_message" to (requestInfo.exception?.message ?: ""),
                                )
                                // The same map is both logged and reported, so the log matches
                                // exactly what the reporter received.
                                data.toMap().also {
                                    BLog.d(TAG) { it }
                                    reporter(CRONET_ID, it)
                                }
                            }

                        })

                        // Both calls only start asynchronous work on the shared stub, so testSub
                        // begins without waiting for testReq to finish.
                        testReq(context, stub)
                        testStub(context, stub, reporter)
                    }
                } catch (e: Throwable) {
                    BLog.e(TAG, "", e)
                }


            }
        }
    }

    /**
     * Sends the buvid and mid. The observer ignores replies, errors and completion, so this call
     * shows up only through the Cronet metrics listener.
     */
    private fun testReq(context: Context, stub: ProbeGrpc.ProbeStub) {
        stub.testReq(
            ProbeReq.newBuilder().run {
                setBuvid(RuntimeHelper.buvid())
                setMid(RuntimeHelper.mid())
                build()
            },
            object : StreamObserver<ProbeReply> {
                override fun onCompleted() {}

                override fun onError(t: Throwable?) {}

                override fun onNext(value: ProbeReply?) {}
            }
        )
    }

    private fun testStub(context: Context, stub: ProbeGrpc.ProbeStub, reporter: (id: Long, data: Map<String, String>) -> Unit) {
        // Wall-clock start shared by every report from this stream, so each duration counts from
        // before the call was made.
        val startTime = System.currentTimeMillis()
        stub.testSub(
            ProbeSubReq.newBuilder().run {
                setBuvid(RuntimeHelper.buvid())
                build()
            },
            object : StreamObserver<ProbeSubReply> {
                // Reports step 2, the end of the stream. A non-null throwable is turned into its
                // gRPC status code, while null, passed by onCompleted, records the OK code with an
                // empty message. Durations are truncated to whole seconds, so a stream ending
                // after 2,900 ms reports "2".
                override fun onError(t: Throwable?) {
                    mutableMapOf(
                        "step" to "2",
                        "timestamp" to System.currentTimeMillis().toString(),
                        "duration" to TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime).toString()

                    ).also { data ->
                        if (t != null) {
                            val status = Status.fromThrowable(t)
                            data["errcode"] = status.code.value().toString()
                            data["errmsg"] = t.message ?: ""
                        } else {
                            data["errcode"] = Status.OK.code.value().toString()
                            data["errmsg"] = ""
                        }

                        BLog.d(TAG) { data }
                        reporter(GRPC_ID, data)
                    }
                }

                override fun onCompleted() {
                    // Completion goes through the same reporting path as failure, with null
                    // marking success.
                    onError(null)
                }

                // Reports step 1 once for each message received, with a hard-coded errcode of "0",
                // which equals Status.OK's code value used at completion.
                override fun onNext(value: ProbeSubReply) {
                    mapOf(
                        "step" to "1",
                        "timestamp" to System.currentTimeMillis().toString(),
                        "duration" to TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime).toString(),
                        "message_id" to value.messageId.toString(),
                        "errcode" to "0",
                        "errmsg" to "",
                    ).also {
                        BLog.d(TAG) { it }
                        reporter(GRPC_ID, it)
                    }
                }
            }
        )
    }
}
