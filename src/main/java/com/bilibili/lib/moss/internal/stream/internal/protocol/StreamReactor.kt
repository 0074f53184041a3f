/*
 * Runs one broadcast session over a gRPC bidirectional tunnel and keeps all protocol work on a
 * single handler thread. Public methods may be called from any thread and only post tasks. The
 * response observer also posts each incoming frame, completion or error to that thread. Starting
 * opens the tunnel and sends an auth frame, and a successful auth response marks the session valid
 * and starts the heartbeat. Register and unregister frames are recorded by sequence in `send` so
 * that their responses can be matched back to a target path, and every outcome is reported to the
 * Delegate.
 */
package com.bilibili.lib.moss.internal.stream.internal.protocol

import android.os.Handler
import android.os.HandlerThread
import android.util.LongSparseArray
import androidx.annotation.AnyThread
import com.fenrafen.bilibili.broadcast.v1.BroadcastFrame
import com.fenrafen.bilibili.rpc.Status
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.stream.internal.grpc.createTunnel
import com.bilibili.lib.moss.internal.stream.internal.persist.PrefsHelper
import com.bilibili.lib.moss.internal.stream.internal.protocol.frame.ackId
import com.bilibili.lib.moss.internal.stream.internal.protocol.frame.messageId
import com.bilibili.lib.moss.internal.stream.internal.protocol.frame.newAckFrame
import com.bilibili.lib.moss.internal.stream.internal.protocol.frame.newAuthFrame
import com.bilibili.lib.moss.internal.stream.internal.protocol.frame.newHeartbeatFrame
import com.bilibili.lib.moss.internal.stream.internal.protocol.frame.newRegisterFrame
import com.bilibili.lib.moss.internal.stream.internal.protocol.frame.newRequestFrame
import com.bilibili.lib.moss.internal.stream.internal.protocol.frame.newUnregisterFrame
import com.bilibili.lib.moss.internal.stream.internal.protocol.frame.status
import com.bilibili.lib.moss.internal.stream.internal.protocol.frame.success
import com.bilibili.lib.moss.internal.stream.internal.protocol.heartbeat.Heartbeat
import com.bilibili.lib.moss.internal.stream.internal.thread.dCheckThread
import com.bilibili.lib.moss.internal.stream.utils.briefString
import com.bilibili.lib.moss.internal.stream.utils.getAndRemove
import com.bilibili.lib.moss.utils.details
import com.google.protobuf.Any
import com.google.protobuf.GeneratedMessageLite
import io.grpc.stub.StreamObserver
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "moss.brdcst.reactor"

internal class StreamReactor(val delegate: Delegate) {

    /**
     * True only after a successful auth response. It is cleared by start, restart, retry, stop and
     * stream errors, and it is atomic because it is read and written from any thread.
     */
    private val valid = AtomicBoolean(false)

    private val thread = HandlerThread("MossBroadcast").apply { start() }
    private val handler = Handler(thread.looper)

    /**
     * Started only after auth succeeds, and fed each heartbeat response through onResp.
     */
    private val heartbeat = Heartbeat(handler, this)

    /**
     * Request side of the tunnel. It is null until doStart creates it, or after creation fails,
     * and send drops frames while it is null.
     */
    private var reqObserver: StreamObserver<BroadcastFrame>? = null
    /**
     * Maps a pending register or unregister frame's sequence to its target path; the entry is
     * removed when a response with that sequence arrives.
     */
    private var send = LongSparseArray<String>()

    private val respObserver = object : StreamObserver<BroadcastFrame> {
        @AnyThread
        override fun onCompleted() {
            handler.post { runSafely { handleCompleted() } }
        }

        @AnyThread
        override fun onError(t: Throwable?) {
            // Runs on the gRPC thread. It marks the session invalid at once and drops every queued
            // task, including delayed registers and requests, so the posted error handling runs
            // next.
            valid(false)
            handler.removeCallbacksAndMessages(null)
            handler.post { runSafely { handleError(t) } }
        }

        @AnyThread
        override fun onNext(value: BroadcastFrame?) {
            handler.post { runSafely { handleFrame(value) } }
        }
    }

    // handle.
    // 以下方法仅供handler线程调用。

    private fun ack(respFrame: BroadcastFrame) {
        dCheckThread()
        // Only frames for which ackId yields a non-null id are acknowledged. The ack echoes the
        // frame's ackOrigin and targetPath, and the delegate is told afterwards.
        ackId(respFrame)?.let { ackId ->
            BLog.vfmt(TAG, "Ack this frame as required.")
            send(newAckFrame(ackId, respFrame.options.ackOrigin, respFrame.targetPath))
            delegate.onMessageAck(respFrame.targetPath, ackId)
        }
    }

    private fun doStart(guid: String, connectionId: String) {
        dCheckThread()
        // Without an active network it returns quietly: no tunnel is created, no error is
        // reported, and the session stays invalid until another start, restart or retry.
        if (!ConnectivityMonitor.getInstance().isNetworkActive) {
            BLog.wfmt(TAG, "No activated network available for the time being.")
            return
        }
        try {
            reqObserver = createTunnel(respObserver, connectionId)
        } catch (e: NetworkException) {
            BLog.efmt(TAG, "Create tunnel exception %s.", e)
            // Clearing the writer makes later sends no-ops. handleError is wrapped because it
            // calls delegate code, which may throw.
            reqObserver = null
            runSafely { handleError(e) }
            return
        }
        // Carries the id most recently stored by saveMessageId.
        send(newAuthFrame(guid, connectionId, lastMessageId()))
    }

    private fun doStop() {
        dCheckThread()
        // Half-closes the request stream. valid was already cleared by stop.
        reqObserver?.onCompleted()
    }

    private fun handleCompleted() {
        dCheckThread()
        BLog.efmt(TAG, "Handle server stream completed.")
    }

    private fun handleFrame(frame: BroadcastFrame?) {
        dCheckThread()
        frame?.let { respFrame ->
            BLog.vfmt(TAG, "Receive frame %s.", respFrame.briefString())
            // Every frame, including control frames, is persisted and acked before it is
            // dispatched.
            saveMessageId(respFrame)
            ack(respFrame)
            // Any path other than these control paths is treated as a response to a business
            // request.
            when (respFrame.targetPath) {
                AUTH -> onAuthRespFrame(respFrame)
                REGISTER -> onRegRespFrame(respFrame)
                UNREGISTER -> onUnregRespFrame(respFrame)
                MESSAGE_ACK -> onAckRespFrame(respFrame)
                HEARTBEAT -> onHeartbeatRespFrame(respFrame)
                else -> onResqFrame(respFrame)
            }
        }
    }

    private fun lastMessageId(): Long {
        return PrefsHelper.getLastMessageId()
    }

    /**
     * Ack responses only get the shared persist and ack steps from handleFrame.
     */
    private fun onAckRespFrame(frame: BroadcastFrame) {
        dCheckThread()
    }

    private fun onAuthRespFrame(frame: BroadcastFrame) {
        dCheckThread()
        val status = frame.status()
        if (status.success()) {
            // valid is set before the heartbeat starts and before onValid, so the delegate already
            // sees valid() as true.
            valid(true)
            heartbeat.start()
            delegate.onValid()
        } else {
            delegate.onAuthorizeFailed(status)
        }
    }

    private fun onHeartbeatRespFrame(frame: BroadcastFrame) {
        dCheckThread()
        delegate.onHeartbeatResp()
        heartbeat.onResp()
    }

    private fun onRegRespFrame(frame: BroadcastFrame) {
        dCheckThread()
        // For example, register("a") records sequence 7 → "a". A response with sequence 7 reports
        // "a" and removes the entry, so a repeated response with sequence 7, or one with an
        // unknown sequence, is ignored.
        send.getAndRemove(frame.options.sequence)?.let { targetPath ->
            val status = frame.status()
            if (status.success()) {
                delegate.onRegisterSuccess(targetPath)
            } else {
                delegate.onRegisterFailed(targetPath, status)
            }
        }
    }

    private fun onResqFrame(frame: BroadcastFrame) {
        dCheckThread()
        val status = frame.status()
        if (status.success()) {
            // The body is passed on as a packed protobuf Any without being unpacked.
            delegate.onNextResp(frame.targetPath, frame.body)
        } else {
            delegate.onErrorResp(frame.targetPath, status)
        }
    }

    private fun onUnregRespFrame(frame: BroadcastFrame) {
        dCheckThread()
        // Matched by sequence like a register response: the frame's own path is UNREGISTER.
        send.getAndRemove(frame.options.sequence)?.let { targetPath ->
            val status = frame.status()
            if (status.success()) {
                delegate.onUnregisterSuccess(targetPath)
            } else {
                delegate.onUnregisterFailed(targetPath, status)
            }
        }
    }

    /**
     * Catches every Throwable and logs only its message, so an exception in delegate code does not
     * escape the handler task.
     */
    private fun runSafely(method: () -> Unit) {
        try {
            method()
        } catch (e: Throwable) {
            BLog.efmt(TAG, "Exception in run method %s.", e.message)
        }
    }

    private fun saveMessageId(respFrame: BroadcastFrame) {
        // Overwritten on every received frame, so the stored value is the last frame's id rather
        // than the largest one.
        PrefsHelper.putLastMessageId(respFrame.messageId())
    }

    private fun send(frame: BroadcastFrame) {
        dCheckThread()
        reqObserver?.let { writer ->
            BLog.vfmt(TAG, "Send frame %s.", frame.briefString())
            // Only IllegalStateException is caught; the frame is logged and dropped.
            try {
                writer.onNext(frame)
            }catch (e: IllegalStateException) {
                BLog.efmt(TAG, "Send frame %s exception %s.", frame.briefString(), e)
            }
        }
    }

    internal fun handleError(e: Throwable?) {
        dCheckThread()
        BLog.efmt(TAG, "Handle error %s.", e?.details() ?: "")
        // Does not touch valid itself. onError has already cleared it, and on the tunnel-failure
        // path it was cleared by start.
        delegate.onInvalid(e)
    }

    internal fun heartbeat() {
        dCheckThread()
        send(newHeartbeatFrame())
        // The delegate is notified even when reqObserver is null and nothing was actually sent.
        delegate.onHeartbeatReq()
    }

    // launch.
    // 以下方法会post一个任务到handler线程执行。用户方法回调会在handler线程执行。用户调用以下方法可能抛异常。
    // runSafely非常重要不可轻易移除！

    @AnyThread
    internal fun register(targetPath: String, delayMillis: Long = 0) {
        // The sequence is recorded and the frame sent in the same handler task. If start, restart,
        // retry, stop or a stream error runs before the delay expires, the task is discarded.
        handler.postDelayed({
            val frame = newRegisterFrame(targetPath)
            send.put(frame.options.sequence, targetPath)
            send(frame)
        }, delayMillis)
    }

    /**
     * 发起请求。
     */
    @AnyThread
    internal fun <ReqT : GeneratedMessageLite<*, *>> request(targetPath: String, request: ReqT, delayMillis: Long = 0) {
        handler.postDelayed({
            // Requests are not tracked in `send`; their responses are routed by target path to
            // onResqFrame.
            val frame = newRequestFrame(targetPath, request)
            send(frame)
        }, delayMillis)
    }

    @AnyThread
    internal fun restart(guid: String, delayMillis: Long, connectionId: String) {
        // Clears valid and drops all queued tasks, then runs doStart after the delay; retry does
        // the same steps.
        valid.set(false)
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed( {
            doStart(guid, connectionId)
        }, delayMillis)
    }

    @AnyThread
    internal fun retry(guid: String, delayMillis: Long, connectionId: String) {
        valid.set(false)
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            doStart(guid, connectionId)
        }, delayMillis)
    }

    @AnyThread
    internal fun start(guid: String, connectionId: String) {
        valid.set(false)
        handler.removeCallbacksAndMessages(null)
        // Like restart but with no delay.
        handler.post { doStart(guid, connectionId) }
    }

    @AnyThread()
    internal fun stop() {
        valid.set(false)
        handler.removeCallbacksAndMessages(null)
        // Dropping queued tasks first means pending registers and requests are never sent.
        handler.post { runSafely { doStop() } }
    }

    @AnyThread
    internal fun unregister(targetPath: String, delayMillis: Long = 0) {
        handler.postDelayed({
            val frame = newUnregisterFrame(targetPath)
            send.put(frame.options.sequence, targetPath)
            send(frame)
        }, delayMillis)
    }

    @AnyThread
    internal fun valid(): Boolean = valid.get()

    @AnyThread
    internal fun valid(set: Boolean) = valid.set(set)

    /**
     * Every callback is a no-op by default, so subclasses override only what they need. All calls
     * the reactor makes here come from handler-thread tasks.
     */
    internal abstract class Delegate {

        open fun onAuthorizeFailed(status: Status) { }

        open fun onErrorResp(targetPath: String, status: Status) { }

        open fun onHeartbeatLost(count: Int) { }

        open fun onHeartbeatReq() { }

        open fun onHeartbeatResp() { }

        open fun onInvalid(error: Throwable?) { }

        open fun onMessageAck(targetPath: String, id: Long) { }

        open fun onNextResp(targetPath: String, data: Any?) { }

        open fun onRegisterFailed(targetPath: String, status: Status) { }

        open fun onRegisterSuccess(targetPath: String) { }

        open fun onUnregisterFailed(targetPath: String, status: Status) { }

        open fun onUnregisterSuccess(targetPath: String) { }

        open fun onValid() { }
    }

}
