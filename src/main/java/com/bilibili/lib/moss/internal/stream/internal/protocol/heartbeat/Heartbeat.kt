/*
 * Runs a heartbeat timer on the given Handler: start schedules a send, each send reschedules the
 * next and bumps a lost counter, and onResp resets that counter when a reply arrives. While
 * nothing is lost, the gap between sends is the normal interval; once a send goes unanswered, the
 * gap switches to the retry interval. When the retries run out, the timer stops and the reactor
 * gets a NetworkException. When heartbeats are disabled, all public calls return at once.
 */
package com.bilibili.lib.moss.internal.stream.internal.protocol.heartbeat

import android.os.Handler
import android.os.Message
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.stream.api.test.Dev
import com.bilibili.lib.moss.internal.stream.internal.config.BroadcastConfig
import com.bilibili.lib.moss.internal.stream.internal.protocol.StreamReactor
import com.bilibili.lib.moss.internal.stream.internal.thread.dCheckThread

private const val TAG = "moss.brdcst.heartbeat"
private const val MSG_HEARTBEAT = 20191101
private const val NONE = 0
private const val NORMAL = 1

/**
 * 心跳状态机
 */
internal class Heartbeat(private val handler: Handler, private val reactor: StreamReactor) {
    // 丢失心跳计数
    private var lost = NONE

    /**
     * Read once at construction; the config defaults to enabled when unset.
     */
    val enable = heartbeatEnable()

    internal fun onResp() {
        dCheckThread()
        if (!enable) {
            return
        }
        clearLost()
    }

    internal fun start() {
        dCheckThread()
        if (!enable) {
            return
        }
        clearLost()
        next(interval())
    }

    internal fun stop() {
        dCheckThread()
        if (!enable) {
            return
        }

        handler.removeMessages(MSG_HEARTBEAT)
    }

    private fun addLost() {
        dCheckThread()
        lost += 1
    }

    private fun clearLost() {
        dCheckThread()
        lost = NONE
    }

    private fun hasMoreChance(): Boolean {
        dCheckThread()
        // With 3 retries, checks at lost 1, 2 and 3 pass and a check at lost 4 fails (4 - 1 < 3 is
        // false), giving three retries after the first unanswered heartbeat.
        return lost - 1 < heartbeatRetry()
    }

    private fun heartbeat() {
        dCheckThread()
        reactor.heartbeat()
        next(interval())
        // Counting after scheduling means the first send of a healthy run is followed by a
        // normal-length wait before the miss is judged.
        addLost()
    }

    private fun heartbeatEnable(): Boolean {
        return Dev.heartbeatEnable(BroadcastConfig.heartbeatEnable ?: true)
    }

    private fun heartbeatInterval(): Long {
        dCheckThread()
        // The config holds seconds as a string; unparsable or missing values fall back to Default,
        // and the result is then scaled to milliseconds.
        return Dev.heartbeatInterval(BroadcastConfig.hearbeatInterval?.toIntOrNull() ?: Default.INTERVAL) * 1000L
    }

    private fun heartbeatRetry(): Int {
        dCheckThread()
        return BroadcastConfig.heartbeatRetry?.toIntOrNull() ?: Default.RETRY
    }

    private fun heartbeatRetryInterval(): Long {
        dCheckThread()
        return Dev.heartbeatRetryInterval(BroadcastConfig.heartbeatRetryInterval?.toIntOrNull() ?: Default.RETRY_INTERVAL) * 1000L
    }

    private fun interval(): Long {
        dCheckThread()
        return if (normal()) heartbeatInterval() else heartbeatRetryInterval()
    }

    private fun next(delayMillis: Long) {
        dCheckThread()
        // Skips scheduling if a message is already pending, so start and the runnable cannot queue
        // two timers.
        if (handler.hasMessages(MSG_HEARTBEAT)) return
        val message = Message.obtain(handler, action)
        message.what = MSG_HEARTBEAT
        handler.sendMessageDelayed(message, delayMillis)
    }

    private fun normal(): Boolean {
        dCheckThread()
        return lost == NONE
    }

    internal fun StreamReactor.onHeartbeatLost(count: Int) {
        delegate.onHeartbeatLost(count)
    }

    private val action = object : Runnable {
        override fun run() {
            dCheckThread()
            if (normal()) {
                heartbeat()
            } else {
                BLog.e(TAG, "Lost heartbeat response c=$lost.")
                reactor.onHeartbeatLost(lost)
                if (hasMoreChance()) {
                    heartbeat()
                } else {
                    stop()
                    val message = "Lost all $lost heartbeats including all retries"
                    reactor.handleError(NetworkException(message, Exception(message)))
                }
            }
        }
    }

    private object Default {
        // 默认每 4.75 分钟发送一次心跳
        internal const val INTERVAL = 285

        // 默认重试 3 次
        internal const val RETRY = 3

        // 默认每次重试有 30 秒间隔
        internal const val RETRY_INTERVAL = 30
    }
}
