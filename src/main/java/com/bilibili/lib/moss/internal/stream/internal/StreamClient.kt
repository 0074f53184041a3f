/*
 * Keeps one broadcast stream client that records business registrations by target path, drives a
 * StreamReactor and turns reactor callbacks into MossResponseHandler calls and tracker events. The
 * register methods store a server-stream or bidi-stream reg. Each reg is sent to the reactor at
 * once when the reactor is valid; otherwise onValid later registers every reg not yet started.
 * Reactor callbacks report to the tracker first, then run a matching do* helper under the read or
 * write lock that guards regs. Auth failures and invalid connections go through the retry policy
 * until it runs out and stop() is called, while login and most network changes restart the
 * reactor.
 */
package com.bilibili.lib.moss.internal.stream.internal

import android.net.NetworkInfo
import androidx.annotation.AnyThread
import androidx.annotation.UiThread
import com.fenrafen.bilibili.rpc.Status
import com.bilibili.base.BiliContext
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.UsageException
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.impl.grpc.exception.asMoss
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.stream.internal.model.BidiStreamReg
import com.bilibili.lib.moss.internal.stream.internal.model.Reg
import com.bilibili.lib.moss.internal.stream.internal.model.SvrStreamReg
import com.bilibili.lib.moss.internal.stream.internal.protocol.StreamReactor
import com.bilibili.lib.moss.internal.stream.internal.protocol.toTargetPath
import com.bilibili.lib.moss.internal.stream.internal.thread.dCheckThread
import com.bilibili.lib.moss.internal.stream.internal.tracker.BroadcastListener
import com.bilibili.lib.moss.internal.stream.internal.traffic.bidiStreamReg
import com.bilibili.lib.moss.internal.stream.internal.traffic.restartPolicy
import com.bilibili.lib.moss.internal.stream.internal.traffic.retryPolicy
import com.bilibili.lib.moss.internal.stream.internal.traffic.svrStreamReg
import com.bilibili.lib.moss.utils.RuntimeHelper
import com.google.protobuf.Any
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

private const val TAG = "moss.brdcst.client"

/**
 * Acts as the reactor's delegate, so the reactor created below calls back into every on* override
 * in this class.
 */
internal class StreamClient(private val tracker: BroadcastListener) : StreamReactor.Delegate() {

    /**
     * Guards start and stop against repeated calls: start runs only on a false-to-true change and
     * stop only on a true-to-false change, while restart forces it to true.
     */
    private val started = AtomicBoolean(false)
    /**
     * Registrations keyed by target path, at most one per path; a later register for the same path
     * replaces the earlier entry. Read and written only under the locks below.
     */
    private val regs = mutableMapOf<String, Reg<*, *>>()
    /**
     * Reset on valid, start and restart, and run out by stop; doRetry takes its delays from it
     * after connection failures.
     */
    private val retry = retryPolicy()
    /**
     * Supplies the delay for network-triggered restarts and is reset each time the reactor becomes
     * valid.
     */
    private val restart = restartPolicy()

    private val reactor = StreamReactor(this@StreamClient)

    private val listener = object : ConnectivityMonitor.OnNetworkChangedListener {

        @UiThread
        override fun onChanged(net: Int) {
            // Only the detailed callback is handled.
        }

        @UiThread
        override fun onChanged(newNet: Int, preNet: Int, details: NetworkInfo?) {
            BLog.w(TAG, "Network changed to $newNet, last=$preNet, raw=$details.")
            tracker.networkChanged(newNet)
            // Any new network value other than 3 tears down and restarts the reactor after the
            // restart policy's delay; a change to 3 is only reported to the tracker.
            if (newNet != 3) {
                restart(restart.getDelay())
            }
        }
    }

    private val uiListener = object : BiliContext.AppActivityLifecycleListener() {

        override fun onFirstActivityVisible() {
            tracker.appVisible()
        }

        override fun onLastActivityInvisible() {
            tracker.appInvisible()
        }
    }

    /**
     * The read lock covers paths that only read regs to deliver callbacks, and the write lock
     * covers paths that add, remove or change entries. The write-lock holder may also take the
     * read lock, which checkExist relies on when register calls it.
     */
    private val lock = ReentrantReadWriteLock()
    private val readLock = lock.readLock()
    private val writeLock = lock.writeLock()

    /**
     * The network and activity-visibility listeners are registered here and never removed in this
     * class; both policies are reported to the tracker once.
     */
    init {
        ConnectivityMonitor.getInstance().register(listener)
        BiliContext.registerActivityStateCallback(uiListener)

        // Show policy here
        tracker.policy(retry.toJsonString(), restart.toJsonString())
    }

    /**
     * Only reports a duplicate, and the caller still overwrites the entry. In debug builds without
     * the dev tool it throws UsageException instead, which aborts register before the old entry is
     * replaced.
     */
    @AnyThread
    private fun checkExist(tp: String) {
        readLock.withLock {
            regs[tp]?.also {
                val content = "Registration for $tp exists before, stale reg will be discarded."
                // Debug builds fail hard unless the dev tool is enabled.
                if (RuntimeHelper.debug()) {
                    if (!Dev.isToolEnable()) {
                        throw UsageException(content)
                    }
                    BLog.efmt(TAG, content)
                } else {
                    BLog.efmt(TAG, content)
                }
            }
        }
    }

    /**
     * Marks the reg registered and then sends whatever it was waiting to send. Unknown paths are
     * ignored.
     */
    private fun doAfterRegisterSuccess(targetPath: String) {
        dCheckThread()

        writeLock.withLock {
            var reg = regs[targetPath] ?: return@withLock
            reg.registered = true

            if (reg is SvrStreamReg) {
                // A server stream sends its single stored request on each successful registration,
                // and only while the reactor is valid; onValid is signalled either way.
                if (!reactor.valid() || reg.req == null) {
                    BLog.v(TAG, "No request send for server stream $targetPath.")
                } else {
                    reactor.request(targetPath, reg.req)
                }
                reg.callback?.onValid()
                return@withLock
            }

            if (reg is BidiStreamReg) {
                BLog.v(TAG, "After bidi stream register $targetPath, " +
                    "pending request size=${reg.pendingReqs.size}.")
                // Pending bidi requests are flushed in insertion order and removed as they are
                // sent. If the reactor turns invalid midway, the rest stay queued: with three
                // queued and the reactor invalid after the first send, one goes out and two are
                // kept.
                reg.pendingReqs.iterator().also {
                    while (it.hasNext()) {
                        // fast fail when reactor is invalid
                        if (reactor.valid()) {
                            reactor.request(targetPath, it.next())
                            it.remove()
                        } else {
                            break
                        }
                    }
                }
                reg.callback?.onValid()
                return@withLock
            }
        }
    }

    /**
     * Maps a per-target error status to a BusinessException for that reg's callback; the reg stays
     * in regs.
     */
    private fun doErrorResp(targetPath: String, status: Status) {
        dCheckThread()

        readLock.withLock {
            var reg = regs[targetPath]
            if (reg != null) {
                reg.callback?.onError(BusinessException(status.code, status.message))
            } else {
                BLog.vfmt(TAG, "Ignore unknown targetPath=$targetPath.")
            }
        }
    }

    /**
     * Parses the bytes inside the Any with the registered method's response parser and hands the
     * message to the callback.
     */
    private fun doNextResp(targetPath: String, data: Any?) {
        dCheckThread()

        readLock.withLock {
            @Suppress("UNCHECKED_CAST")
            var reg = regs[targetPath] as? Reg<GeneratedMessageLite<*, *>, GeneratedMessageLite<*, *>>
            if (reg != null) {
                var stream: InputStream? = null
                if (data != null) {
                    stream = data.value?.newInput()
                }
                val next = reg.method.parseResponse(stream) as GeneratedMessageLite<*, *>
                reg.callback?.onNext(next)
            } else {
                BLog.vfmt(TAG, "Ignore unknown targetPath=$targetPath.")
            }
        }
    }

    /**
     * Runs once the reactor is valid: every reg not yet started is registered now and marked
     * started, so a second onValid does not register it again.
     */
    private fun doRegisterAfterValid() {
        dCheckThread()

        // Check regs to continue register the pending regs,
        // which nerver be registered on the connection.
        writeLock.withLock {
            val needRegs = regs.filter { !it.value.started }
            BLog.vfmt(
                TAG, "Check regs to continue pending registation, " +
                    "regs total size=%d, pending size=%d.", regs.size, needRegs.size
            )
            needRegs.forEach {
                reactor.register(it.key)
                it.value.started = true
            }
        }
    }

    /**
     * Resets every reg's registration state first. It then either schedules a reactor retry with
     * the policy's next delay or, once no chance is left, stops the client.
     */
    @AnyThread
    private fun doRetry() {
        unregisterAllBiz()

        if (retry.getHasMoreChance()) {
            val delay = retry.getDelay()
            BLog.wfmt(TAG, "Retry after %dms.", delay)
            tracker.retry(delay)
            reactor.retry(tracker.GUID, delay, tracker.connectionId)
        } else {
            BLog.efmt(TAG, "All retry failed.")
            stop()
        }
    }

    /**
     * Uses the reg's own retry policy: while it has chances, the path is registered again after
     * its delay. Otherwise the reg is dropped through unregister, which re-enters the write lock
     * already held here, and its callback gets the failure status.
     */
    private fun doRetryRegister(targetPath: String, status: Status) {
        dCheckThread()

        writeLock.withLock {
            var reg = regs[targetPath]
            if (reg != null) {
                if (reg.retry != null && reg.retry!!.getHasMoreChance()) {
                    BLog.v(TAG, "Retry register $targetPath.")
                    reactor.register(targetPath, reg.retry!!.getDelay())
                } else {
                    BLog.efmt(TAG, "Biz $targetPath can't be registered after all retry failed.")
                    unregister(targetPath)
                    reg.callback?.onError(BusinessException(status.code, status.message))
                }
            }
        }
    }

    /**
     * Delivers the same converted exception to every reg's callback; the regs stay in the map.
     */
    private fun doWInvalid(t: Throwable?) {
        dCheckThread()

        readLock.withLock {
            var ex = t.asMoss()
            regs.forEach {
                it.value.callback?.onError(ex)
            }
        }
    }

    /**
     * Stops the tracker and reactor, and forces started to true so the client counts as running.
     * Regs are unregistered and retry is reset before the reactor restarts after the delay.
     */
    @AnyThread
    private fun restart(delay: Long) {
        tracker.stop()
        reactor.stop()

        started.set(true)

        BLog.wfmt(TAG, "Broadcast client will restart with delay=$delay ms.")
        tracker.restart(delay)
        unregisterAllBiz()
        retry.reset()
        reactor.restart(tracker.GUID, delay, tracker.connectionId)
    }

    /**
     * Calls unregister on each reg object but leaves it in regs, so business registrations remain
     * across reconnects.
     */
    @AnyThread
    private fun unregisterAllBiz() {
        writeLock.withLock {
            BLog.vfmt(TAG, "Unregister all biz, regs totoal size=%d.", regs.size)
            regs.forEach {
                it.value.unregister()
            }
        }
    }

    /**
     * A login change restarts the connection at once, with zero delay.
     */
    @AnyThread
    @Suppress("unused")
    fun authChanged(login: Boolean) {
        BLog.wfmt(TAG, "Auth changed to login=$login.")
        tracker.authChanged(login)
        restart(0)
    }

    /**
     * An authorization failure takes the same retry path as a broken connection.
     */
    override fun onAuthorizeFailed(status: Status) {
        dCheckThread()

        BLog.efmt(TAG, "Reactor auth failed code=%d, message=%s.", status.code, status.message)
        tracker.onAuthorizeFailed(status)
        doRetry()
    }

    override fun onErrorResp(targetPath: String, status: Status) {
        dCheckThread()

        BLog.vfmt(
            TAG, "Handle error response targetPath=%s, " +
                "code=%s, message=%s.", targetPath, status.code, status.message
        )
        tracker.onErrorResp(targetPath, status)
        doErrorResp(targetPath, status)
    }

    override fun onHeartbeatLost(count: Int) {
        dCheckThread()

        tracker.onHeartbeatLost(count)
    }

    override fun onHeartbeatReq() {
        dCheckThread()

        tracker.onHeartbeatReq()
    }

    override fun onHeartbeatResp() {
        dCheckThread()

        tracker.onHeartbeatResp()
    }

    /**
     * Callbacks receive the error before doRetry unregisters all regs and schedules the next
     * attempt.
     */
    override fun onInvalid(error: Throwable?) {
        dCheckThread()

        BLog.efmt(TAG, "Reactor error %s.", error?.message ?: "")
        tracker.onInvalid(error)
        doWInvalid(error)
        doRetry()
    }

    override fun onMessageAck(targetPath: String, id: Long) {
        dCheckThread()

        tracker.onMessageAck(targetPath, id)
    }

    override fun onNextResp(targetPath: String, data: Any?) {
        dCheckThread()

        BLog.vfmt(
            TAG, "Handle parsed response targetPath=%s, " +
                "anyUrl=%s.", targetPath, data?.typeUrl ?: ""
        )
        tracker.onNextResp(targetPath)
        doNextResp(targetPath, data)
    }

    override fun onRegisterFailed(targetPath: String, status: Status) {
        dCheckThread()

        BLog.wfmt(
            TAG, "Reactor register $targetPath failed, " +
                "code=${status.code}, message=${status.message}."
        )
        tracker.onRegisterFailed(targetPath, status)
        doRetryRegister(targetPath, status)
    }

    override fun onRegisterSuccess(targetPath: String) {
        dCheckThread()

        BLog.vfmt(TAG, "Reactor register $targetPath succeeded.")
        tracker.onRegisterSuccess(targetPath)
        doAfterRegisterSuccess(targetPath)
    }

    override fun onUnregisterFailed(targetPath: String, status: Status) {
        dCheckThread()

        BLog.wfmt(
            TAG, "Reactor unregister $targetPath failed, " +
                "code=${status.code}, message=${status.message}."
        )
        tracker.onUnregisterFailed(targetPath, status)
    }

    override fun onUnregisterSuccess(targetPath: String) {
        dCheckThread()

        BLog.vfmt(TAG, "Reactor unregister $targetPath succeeded.")
        tracker.onUnegisterSuccess(targetPath)
    }

    /**
     * Both policies are reset before pending regs are registered.
     */
    override fun onValid() {
        dCheckThread()

        BLog.vfmt(TAG, "Reactor is valid now.")
        tracker.onValid()
        retry.reset()
        restart.reset()
        doRegisterAfterValid()
    }

    /**
     * Registers a bidi stream for the method's target path. When the reactor is valid the
     * registration is sent now; otherwise the reg waits for doRegisterAfterValid. Outgoing
     * messages then go through request.
     */
    @AnyThread
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> register(
        method: MethodDescriptor<ReqT, RespT>,
        callback: MossResponseHandler<RespT>?
    ) {
        var tp = toTargetPath(method.fullMethodName)
        tracker.register(tp)

        writeLock.withLock {
            checkExist(tp)
            var valid = reactor.valid()
            // Register this regisration into [regs].
            regs[tp] = BidiStreamReg(method, callback, valid, bidiStreamReg())

            if (valid) {
                BLog.dfmt(TAG, "Register %s now, with reactor valid.", tp)
                reactor.register(tp)
            } else {
                BLog.dfmt(TAG, "Register %s later after reactor valid.", tp)
            }
        }
    }

    /**
     * Server-stream variant that stores the one request to send after registration succeeds.
     */
    @AnyThread
    internal fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> register(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        callback: MossResponseHandler<RespT>?
    ) {

        var tp = toTargetPath(method.fullMethodName)
        tracker.register(tp)

        writeLock.withLock {
            checkExist(tp)
            var valid = reactor.valid()
            // Register this regisration into [regs].
            regs[tp] = SvrStreamReg(method, callback, valid, svrStreamReg(), req = request)

            if (valid) {
                BLog.dfmt(TAG, "Register %s now, with reactor valid.", tp)
                reactor.register(tp)
            } else {
                BLog.dfmt(TAG, "Register %s later after reactor valid.", tp)
            }
        }
    }

    /**
     * Sends a message on a registered bidi stream. Unknown paths and non-bidi regs are dropped
     * silently. Before registration, or while the reactor is invalid, the message is queued in
     * pendingReqs for doAfterRegisterSuccess to flush.
     */
    @AnyThread
    internal fun <Req : GeneratedMessageLite<*, *>> request(targetPath: String, request: Req) {
        writeLock.withLock {
            // Check reg exists.
            @Suppress("UNCHECKED_CAST")
            var reg = regs[targetPath] as? BidiStreamReg<GeneratedMessageLite<*, *>, GeneratedMessageLite<*, *>>
            if (reg == null) {
                return@withLock
            }

            // If the biz is registered and the reactor valid, send it now.
            if (reg.registered && reactor.valid()) {
                reactor.request(targetPath, request)
                return@withLock
            }

            // Cache unth biz is registered, has more chance to restart register later.
            reg.pendingReqs.add(request)
        }
    }

    /**
     * Starts the reactor only on the first call after construction or stop; regs are reset and
     * retry is reset before connecting.
     */
    @AnyThread
    internal fun start() {
        // false: ok, true: error.
        if (!started.getAndSet(true)) {
            BLog.vfmt(TAG, "Start broadcast client.")
            tracker.start()
            unregisterAllBiz()
            retry.reset()
            reactor.start(tracker.GUID, tracker.connectionId)
            return
        }

        BLog.v(TAG, "Broadcast client started before.")
    }

    /**
     * Runs out the retry policy before stopping the reactor; only start or a valid connection
     * resets it.
     */
    @AnyThread
    internal fun stop() {
        // true: ok, false: error
        if (started.getAndSet(false)) {
            BLog.w(TAG, "Stop broadcast client, and wait.")
            tracker.stop()
            unregisterAllBiz()
            retry.runout()
            reactor.stop()
            return
        }

        BLog.v(TAG, "Broadcast client stopped already.")
    }

    /**
     * Removes the reg and tells the reactor only when the path was registered and the reactor is
     * valid; for an unknown path only the log and tracker calls happen.
     */
    @AnyThread
    @Suppress("unused")
    internal fun unregister(targetPath: String) {
        BLog.wfmt(TAG, "Unregister $targetPath.")
        tracker.unregister(targetPath)
        writeLock.withLock {
            regs.remove(targetPath)?.also {
                if (it.registered && reactor.valid()) {
                    reactor.unregister(targetPath)
                }

                it.unregister()
            }
        }
    }
}
