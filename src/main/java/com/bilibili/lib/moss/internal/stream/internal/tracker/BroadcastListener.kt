/*
 * Turns stream lifecycle, registration, heartbeat and environment events into BroadcastEvent
 * records and hands each one to the BroadcastReporter. Every report starts from builder(), which
 * stamps a shared header from the current session, connectionId, start time and a rising sequence
 * number; the caller then adds fields specific to the event. start() and restart() create a new
 * session and connection id, while retry() changes only the connection id. Each of these three
 * registers the new connection with Stats, so later heartbeat and ack counts are attributed to it.
 * Every on* callback runs dCheckThread, so it is expected on the reactor thread; the others are
 * marked callable from any thread.
 */
package com.bilibili.lib.moss.internal.stream.internal.tracker

import androidx.annotation.AnyThread
import androidx.annotation.UiThread
import com.fenrafen.bilibili.rpc.Status
import com.bilibili.base.BiliContext
import com.bilibili.lib.moss.internal.stream.internal.thread.dCheckThread
import com.bilibili.lib.moss.internal.stream.internal.traffic.Stats
import com.bilibili.lib.moss.utils.details
import com.bilibili.lib.moss.utils.toInt
import com.bilibili.lib.rpc.report.broadcast.BroadcastReporter
import com.bilibili.lib.rpc.track.model.Tunnel
import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent
import com.bilibili.lib.rpc.track.model.broadcast.Event
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * 1. 这是个事件埋点转发器，重点在于事件解析变成字段
 *
 * @property consumer BroadcastReporter
 */
@Suppress("unused")
internal class BroadcastListener(private val consumer: BroadcastReporter) {
    /**
     * 1. 唯一标识
     */
    val GUID: String = UUID.randomUUID().toString()

    /**
     * 1. 会话级标识，每次 start/restart 都会重新生成
     */
    var session: String = ""

    /**
     * 1. 连接级标识，start/restart/retry 时重新生成
     */
    var connectionId: String = ""

    /**
     * 1. 序列号
     */
    val snCounter = AtomicInteger(0)

    /**
     * 1. 统计数据
     */
    val stats = Stats(GUID)

    /**
     * 1. 开始时间戳
     */
    var start: Long = 0

    /**
     * These hold the strings set through policy() and are copied into RETRY and RESTART reports.
     * They keep their initial value until policy() is called.
     */
    private var retryPolicy: String = ""
    private var restartPolicy: String = ""

    /**
     * 1. 生成统一头部：过程，线程，类型，session, 开始，时间间隔，连接id，guid，这个信息被用来匹配session
     * @param event Event
     * @param targetPath String
     * @return Builder
     */
    @AnyThread
    private fun builder(event: Event, targetPath: String = ""): BroadcastEvent.Builder {
        // The sequence number comes from getAndIncrement on the atomic counter, so concurrent
        // callers each get a distinct value. The first report gets 0, and newSession never resets
        // the counter.
        val builder = BroadcastEvent.newBuilder()
        //serial number
        builder.sn = snCounter.andIncrement
        //process
        builder.process = BiliContext.currentProcessName()
        //thread
        builder.thread = Thread.currentThread().name
        //tunnel
        builder.tunnel = Tunnel.MOSS_STREAM_CRONET
        //session
        builder.session = session
        //start
        builder.start = start
        //time
        builder.time = if (builder.start != 0L) {
            System.currentTimeMillis() - builder.start
        } else {
            // Time is the elapsed ms since the session start; for example, start 1000 and now 1500
            // gives 500. Until start() or restart() sets start, it stays 0 and time is reported as
            // 0 rather than the raw clock.
            0L
        }
        //event type
        builder.event = event
        //target path
        builder.targePath = targetPath
        //guid of instance
        builder.guid = GUID
        //connection id
        builder.connectionId = connectionId
        // The builder is returned unbuilt so callers can set event-specific fields before calling
        // build().
        return builder
    }

    /**
     * 1. 设置一下session id
     */
    private fun newSession() {
        // The session and connection id change together, and start is reset, so later time values
        // measure from this point.
        session = UUID.randomUUID().toString()
        connectionId = UUID.randomUUID().toString()
        start = System.currentTimeMillis()
    }

    @AnyThread
    internal fun appInvisible() {
        // APP_INVISIBLE is followed by a separate STATS event that carries the current Stats
        // serialized by toJsonString.
        consumer.report(builder(Event.APP_INVISIBLE).build())
        consumer.report(
            builder(Event.STATS).run {
                statsJson = stats.toJsonString()
                build()
            }
        )
    }

    @AnyThread
    internal fun appVisible() {
        consumer.report(
            builder(Event.APP_VISIBLE).build()
        )
    }

    @AnyThread
    internal fun authChanged(login: Boolean) {
        // Stats is told of the change first; the report then carries login as the string "1" or
        // "0".
        stats.authChanged()
        consumer.report(
            builder(Event.AUTH_CHANGED).run {
                newLogin = if (login) "1" else "0"
                build()
            }
        )
    }

    @AnyThread
    internal fun bizEnabled(bizEnabled: Boolean, config: Boolean, tunnel: Boolean) {
        // The overall value is reported alongside the config and tunnel inputs, each turned into
        // an Int by the toInt extension; enabled() below follows the same pattern with the device
        // input.
        consumer.report(
            builder(Event.BIZ_ENABLED).run {
                this.bizEnabled = bizEnabled.toInt()
                this.bizEnabledConfig = config.toInt()
                this.bizEnabledTunnel = tunnel.toInt()
                build()
            }
        )
    }

    @AnyThread
    internal fun enabled(enabled: Boolean, config: Boolean, device: Boolean) {
        consumer.report(
            builder(Event.ENABLED).run {
                this.enabled = enabled.toInt()
                this.enabledConfig = config.toInt()
                this.enabledDevice = device.toInt()
                build()
            }
        )
    }

    /**
     * 1. 只能在主线程触发
     * @param net Int
     */
    @UiThread
    internal fun networkChanged(net: Int) {
        // Stats counts the change, and net is reported as its decimal string.
        stats.networkChanged()
        consumer.report(
            builder(Event.NETWORK_CHANGED).run {
                newNetwork = net.toString()
                build()
            }
        )
    }

    internal fun onAuthorizeFailed(status: Status) {
        // In debug builds this throws unless running on the reactor thread; the same check opens
        // every on* callback below.
        dCheckThread()
        consumer.report(
            builder(Event.AUTH_FAILED).run {
                // The status code and message are copied in; ERROR_RESP, REG_FAILED and
                // UNREG_FAILED fill the same pair of fields.
                statusCode = status.code.toString()
                statusMessage = status.message
                build()
            }
        )
    }

    internal fun onErrorResp(targetPath: String, status: Status) {
        dCheckThread()
        consumer.report(
            builder(Event.ERROR_RESP, targetPath).run {
                statusCode = status.code.toString()
                statusMessage = status.message
                build()
            }
        )
    }

    internal fun onHeartbeatLost(count: Int) {
        dCheckThread()
        consumer.report(
            builder(Event.HEARTBEAT_LOST).run {
                // The count is sent as given. Unlike the heartbeat request and response callbacks,
                // this method does not update Stats.
                heartbeatLost = count.toString()
                build()
            }
        )
    }

    internal fun onHeartbeatReq() {
        dCheckThread()
        // The heartbeat is counted against the current connectionId, so heartbeats after retry()
        // are attributed to the new connection.
        stats.heartbeatReq(connectionId)
        consumer.report(
            builder(Event.HEARTBEAT_REQ).build()
        )
    }

    internal fun onHeartbeatResp() {
        dCheckThread()
        stats.heartbeatResp(connectionId)
        consumer.report(
            builder(Event.HEARTBEAT_RESP).build()
        )
    }

    internal fun onInvalid(error: Throwable?) {
        dCheckThread()
        consumer.report(
            builder(Event.INVALID).run {
                // A null error yields empty exception name and message fields instead of failing.
                exceptionName = error?.javaClass?.name ?: ""
                exceptionMessage = error?.details() ?: ""
                build()
            }
        )
    }

    internal fun onMessageAck(targetPath: String, id: Long) {
        dCheckThread()
        // Acks are counted per connection in Stats; the id is reported as a decimal string along
        // with the target path.
        stats.ack(connectionId)
        consumer.report(
            builder(Event.ACK, targetPath).run {
                messageId = id.toString()
                build()
            }
        )
    }

    internal fun onNextResp(targetPath: String) {
        dCheckThread()
        consumer.report(
            builder(Event.NEXT_RESP, targetPath).build()
        )
    }

    internal fun onRegisterFailed(targetPath: String, status: Status) {
        dCheckThread()
        consumer.report(
            builder(Event.REG_FAILED, targetPath).run {
                statusCode = status.code.toString()
                statusMessage = status.message
                build()
            }
        )
    }

    internal fun onRegisterSuccess(targetPath: String) {
        dCheckThread()
        consumer.report(
            builder(Event.REG_SUCCESS, targetPath).build()
        )
    }

    internal fun onUnegisterSuccess(targetPath: String) {
        dCheckThread()
        consumer.report(
            builder(Event.UNREG_SUCCESS, targetPath).build()
        )
    }

    internal fun onUnregisterFailed(targetPath: String, status: Status) {
        dCheckThread()
        consumer.report(
            builder(Event.UNREG_FAILED, targetPath).run {
                statusCode = status.code.toString()
                statusMessage = status.message
                build()
            }
        )
    }

    internal fun onValid() {
        dCheckThread()
        consumer.report(
            builder(Event.VALID).build()
        )
    }

    /**
     * @param retry String
     * @param restart String
     */
    internal fun policy(retry: String, restart: String) {
        // The values are only stored here; they take effect when the next retry() or restart()
        // copies them into its report.
        retryPolicy = retry
        restartPolicy = restart
    }

    @AnyThread
    internal fun register(targetPath: String) {
        consumer.report(
            builder(Event.REG, targetPath).build()
        )
    }

    @AnyThread
    internal fun restart(delayMs: Long) {
        // newSession must run before stats.newConnection and builder, so that both see the fresh
        // session and connection id, and time restarts near 0.
        newSession()
        stats.newConnection(connectionId, session)
        consumer.report(
            builder(Event.RESTART).run {
                restartDelay = delayMs.toString()
                restartPolicyJson = restartPolicy
                build()
            }
        )
    }

    @AnyThread
    internal fun retry(delayMs: Long) {
        // Unlike restart, this keeps the session and start, so time keeps counting from the
        // session start; only the connection id changes before Stats registers it.
        stats.retry()
        //明确换一个 connection id
        connectionId = UUID.randomUUID().toString()
        stats.newConnection(connectionId, session)
        consumer.report(
            builder(Event.RETRY).run {
                retryDelay = delayMs.toString()
                retryPolicyJson = retryPolicy
                build()
            }
        )
    }

    @AnyThread
    internal fun start() {
        // start() follows the same sequence as restart, but its report has no delay or policy
        // fields.
        newSession()
        stats.newConnection(connectionId, session)
        consumer.report(
            builder(Event.START).build()
        )
    }

    @AnyThread
    internal fun stop() {
        // stop leaves the session, connection id and start untouched, so events reported after it
        // still carry the old session.
        consumer.report(
            builder(Event.STOP).build()
        )
    }

    @AnyThread
    internal fun unregister(targetPath: String) {
        consumer.report(
            builder(Event.UNREG, targetPath).build()
        )
    }
}
