/*
 * Multiplexes per-room subscriptions over one broadcast registration of the room enter method. A
 * caller first registers and gets a handler tied to a generated placeholder key. Its join request
 * re-keys the stored callback to the room id and is forwarded on the shared request handler, while
 * a leave request drops the entry. Responses on the shared stream are routed by room id to the
 * matching callback, with error events delivered as BusinessException. A stream-level error goes
 * to every stored callback. start must run before requests are made, because until then the shared
 * request handler is null and nothing is forwarded.
 */
package com.bilibili.lib.moss.internal.stream.api

import androidx.annotation.AnyThread
import com.fenrafen.bilibili.broadcast.v1.BroadcastRoomGrpc
import com.fenrafen.bilibili.broadcast.v1.RoomJoinEvent
import com.fenrafen.bilibili.broadcast.v1.RoomReq
import com.fenrafen.bilibili.broadcast.v1.RoomResp
import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossResponses
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.stream.internal.config.BroadcastConfig
import com.bilibili.lib.moss.internal.stream.internal.room.RoomIds
import com.bilibili.lib.moss.internal.stream.internal.room.RoomReqHandlerAdapter
import com.bilibili.lib.moss.utils.details
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

private const val TAG = "moss.brdcst.room"

object RoomService {

    val enabled = enabled()

    val method = BroadcastRoomGrpc.getEnterMethod()

    /**
     * Null until start runs. It also stays null when MossBroadcast refuses the registration, and
     * in that case every outgoing request here is skipped.
     */
    private var reqHandler: MossResponseHandler<RoomReq>? = null

    /**
     * Keys are placeholders from register, or room ids after a join. Values are null when register
     * got a null callback. Insertion order sets the order of the joins JoinAll sends.
     */
    private val rooms = LinkedHashMap<String, MossResponseHandler<*>?>()
    private val lock = ReentrantReadWriteLock()
    private val readLock = lock.readLock()
    private val writeLock = lock.writeLock()

    /**
     * One response handler shared by all rooms; start passes it to MossBroadcast.register.
     */
    private val respHandler = object : MossResponseHandler<RoomResp> {
        override fun onNext(resp: RoomResp?) {
            resp ?: return
            val roomId = resp.id
            // ERR events become onError on that room's callback; every other event is handed to
            // the callback unchanged.
            when (resp.eventCase) {
                RoomResp.EventCase.ERR -> onErrorResp(resp, roomId)
                else -> onElseResp(resp, roomId)
            }
        }

        override fun onError(t: MossException?) {
            BLog.efmt(TAG, "Moss room service on error %s.", t?.details() ?: "")
            // A tunnel-level error reaches every room callback through onInvalid.
            onInvalid(t)
        }

        override fun onCompleted() {
            BLog.ifmt(TAG, "Moss room service on complete.")
        }

        override fun onValid() {
            MossResponses.notifyValid(this)
        }
    }

    @AnyThread
    private fun enabled(): Boolean {
        val config = BroadcastConfig.roomEnabled ?: true
        return (config).also { e ->
            if (e) BLog.i(TAG, "Moss room service enabled.") else BLog.w(
                TAG,
                "Moss room service disabled."
            )
        }
    }

    @AnyThread
    fun start() {
        if (!enabled) return
        // If broadcast biz is off, MossBroadcast calls respHandler.onError with UNSUPPORTED before
        // returning null, which fans that error out to the callbacks already stored.
        reqHandler = MossBroadcast.register(method, respHandler)
    }

    @AnyThread
    internal fun unregister() {
        if (!enabled) return
        // Sends a join for each stored key and leaves the map unchanged.
        JoinAll()
    }

    @AnyThread
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> isRoom(
        method: MethodDescriptor<ReqT, RespT>
    ): Boolean {
        // Compares only the full method name strings, so any descriptor with the same name
        // matches, whatever its type parameters.
        return method.fullMethodName == RoomService.method.fullMethodName
    }

    @AnyThread
    fun <RespT, ReqT> register(callback: MossResponseHandler<RespT>?): MossResponseHandler<ReqT>? {
        if (!enabled) {
            callback?.onError(MossException.UNSUPPORTED)
            return null
        }
        // The write lock covers only the map insert; the adapter carries the placeholder, which
        // request expects back as its second argument.
        writeLock.withLock {
            val placeholder = RoomIds.placeholder()
            rooms[placeholder] = callback
            return RoomReqHandlerAdapter(placeholder)
        }
    }

    @AnyThread
    fun <Req> request(value: Req, placeholder: String) {
        if (!enabled) return
        (value as? RoomReq)?.let {
            when (it.eventCase) {
                RoomReq.EventCase.JOIN -> onJoinReq(req = it, roomId = it.id, placeholder = placeholder)
                RoomReq.EventCase.LEAVE -> onLeaveReq(req = it, roomId = it.id)
                else -> onElseReq(it)
            }
        }
    }

    @AnyThread
    private fun JoinAll() {
        readLock.withLock {
            // Sends a fresh join for every key, placeholder keys included, while holding the read
            // lock; if there is no request handler, nothing goes out.
            for (room in rooms.keys) {
                reqHandler?.onNext(RoomReq.newBuilder().apply {
                    id = room
                    join = RoomJoinEvent.getDefaultInstance()
                }.build())
            }
        }
    }

    @AnyThread
    private fun onJoinReq(req: RoomReq, roomId: String, placeholder: String) {
        // Moves the callback from the placeholder key to the room id, e.g. {p1: cb} becomes {r1:
        // cb}. If p1 is already gone, r1 maps to null and responses for r1 reach no one. A second
        // join to r1 replaces its earlier callback.
        writeLock.withLock { rooms[roomId] = rooms.remove(placeholder) }
        reqHandler?.onNext(req)
    }

    @AnyThread
    private fun onLeaveReq(req: RoomReq, roomId: String) {
        // Removes by room id only; a placeholder that never joined stays in the map.
        writeLock.withLock { rooms.remove(roomId) }
        reqHandler?.onNext(req)
    }

    @AnyThread
    private fun onElseReq(req: RoomReq) {
        reqHandler?.onNext(req)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onElseResp(resp: RoomResp, roomId: String) {
        val handler = readLock.withLock {
            // The cast does not check the callback's response type; it gives null only for an
            // unknown room id or a null stored callback.
            rooms[roomId] as? MossResponseHandler<RoomResp>
        }
        // Called after the read lock is released, so the callback may register, join or leave
        // without waiting on a write lock it could not acquire while holding the read lock.
        handler?.onNext(resp)
    }

    private fun onErrorResp(resp: RoomResp, roomId: String) {
        val handler = readLock.withLock { rooms[roomId] }
        handler?.onError(
            resp.err.status.run { BusinessException(code, message) }
        )
    }

    private fun onInvalid(t: MossException?) {
        val enable = BroadcastConfig.roomTunnelErrorCallbackEnabled ?: true
        // Every stored callback gets the tunnel error, placeholders included; a missing config
        // counts as on. Callbacks run outside the lock, on a copy of the stored callbacks.
        if (enable) readLock.withLock { rooms.values.toList() }.forEach { it?.onError(t) }
    }
}
