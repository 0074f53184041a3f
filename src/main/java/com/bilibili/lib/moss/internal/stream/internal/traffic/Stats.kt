/*
 * Counts broadcast traffic events for one guid: network changes, auth changes and retries overall,
 * plus ack and heartbeat counts for each connection in a map keyed by connection id. Every mutator
 * takes the write lock and toJsonString takes the read lock, so a snapshot never sees a
 * half-applied update. A connection must be registered with newConnection before its counters can
 * move.
 */
package com.bilibili.lib.moss.internal.stream.internal.traffic

import androidx.annotation.UiThread
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import org.json.JSONArray
import org.json.JSONObject

internal class Stats {

    var guid: String = ""

    internal constructor(guid: String) {
        this.guid = guid
    }
    internal class ConnectionStats {

        val connectionId: String

        val session: String

        var ack: Int = 0

        var heartbeatReq: Int = 0

        var heartbeatResp: Int = 0


        constructor(connectionId: String, session: String) {
            this.connectionId = connectionId
            this.session = session
        }

    }

    val map: HashMap<String, ConnectionStats> = HashMap()

    var retry: Int = 0

    var authChange: Int = 0

    var networkChanged: Int = 0

    private val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()

    private val r: ReentrantReadWriteLock.ReadLock = lock.readLock()

    private val w: ReentrantReadWriteLock.WriteLock = lock.writeLock()

    @UiThread
    fun networkChanged() {
        w.withLock {
            networkChanged++
        }
    }

    fun authChanged() {
        w.withLock {
            authChange++
        }
    }

    fun retry() {
        w.withLock {
            retry++
        }
    }

    /**
     * This puts a fresh entry even when the id already exists, so registering an id again resets
     * its counters to zero.
     */
    fun newConnection(connectionId: String, session: String) = w.withLock {
        map[connectionId] = ConnectionStats(connectionId, session)
    }

    fun heartbeatReq(connectionId: String) {
        w.withLock {
            // Unknown ids are skipped silently, and heartbeatResp and ack behave the same way:
            // after newConnection("c1", "s"), two ack("c1") calls leave ack at 2, while ack("c2")
            // changes nothing.
            map[connectionId]?.let { it.heartbeatReq = it.heartbeatReq + 1 }
        }
    }

    fun heartbeatResp(connectionId: String) {
        w.withLock {
            map[connectionId]?.let { it.heartbeatResp = it.heartbeatResp + 1 }
        }
    }

    fun ack(connectionId: String) {
        w.withLock {
            map[connectionId]?.let { it.ack = it.ack + 1 }
        }
    }

    /**
     * Holding the read lock lets several snapshots run at once while mutators wait, so the
     * counters and map written out all come from one consistent state.
     */
    fun toJsonString(): String = r.withLock {
        JSONObject().also { root ->
            root.put("guid", guid)
            root.put("network_changed", networkChanged)
            root.put("auth_changed", authChange)
            root.put("retry", retry)
            JSONArray().also { array ->
                map.values.forEach { stats ->
                    JSONObject().also {
                        it.put("connection_id", stats.connectionId)
                        it.put("session", stats.session)
                        it.put("ack", stats.ack)
                        it.put("heartbeat_req", stats.heartbeatReq)
                        it.put("heartbeat_resp", stats.heartbeatResp)
                        array.put(it)
                    }
                }
            }.also {
                root.put("connections", it)
            }
        }.toString()
    }
}
