/*
 * Exposes eighteen unary RPCs, each in two overloads: a callback one that takes a nullable
 * MossResponseHandler and a blocking one that returns a nullable reply. Both overloads of an RPC
 * pass the same companion descriptor, fetched from ImInterfaceGrpc on every access, along with the
 * request to the one MossService built in the constructor. Every call made through an instance
 * therefore shares its host, port and options. The only state kept is that service, and the code
 * imposes no order on calls. The request and reply types on each descriptor fix at compile time
 * what each overload accepts and returns.
 */
package com.fenrafen.bilibili.im.interfaces.v1

import com.fenrafen.bilibili.im.type.SessionInfo
import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class ImInterfaceMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    /**
     * This is created once per instance and never reassigned, so the only way to call with a
     * different host, port or options is to build a new ImInterfaceMoss.
     */
    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    fun ackAssisMsg(request: ReqAckAssisMsg, handler: MossResponseHandler<DummyRsp>?) =
        service.asyncUnaryCall(ackAssisMsgMethod, request, handler)

    @Throws(MossException::class)
    fun ackSessions(request: ReqAckSessions, handler: MossResponseHandler<RspSessions>?) =
        service.asyncUnaryCall(ackSessionsMethod, request, handler)

    @Throws(MossException::class)
    fun batchRmSessions(request: ReqBatRmSess, handler: MossResponseHandler<DummyRsp>?) =
        service.asyncUnaryCall(batchRmSessionsMethod, request, handler)

    /**
     * This is the batch form of sessionDetail, and its reply is RspSessionDetails, a separate type
     * from the single SessionInfo that sessionDetail yields.
     */
    @Throws(MossException::class)
    fun batchSessDetail(request: ReqSessionDetails, handler: MossResponseHandler<RspSessionDetails>?) =
        service.asyncUnaryCall(batchSessDetailMethod, request, handler)

    @Throws(MossException::class)
    fun getSessions(request: ReqGetSessions, handler: MossResponseHandler<RspSessions>?) =
        service.asyncUnaryCall(getSessionsMethod, request, handler)

    @Throws(MossException::class)
    fun groupAssisMsg(request: ReqGroupAssisMsg, handler: MossResponseHandler<RspSessionMsg>?) =
        service.asyncUnaryCall(groupAssisMsgMethod, request, handler)

    /**
     * Its request type is DummyReq, the same as updateUnflwRead's, so the two RPCs differ only in
     * the descriptor that is passed.
     */
    @Throws(MossException::class)
    fun myGroupUnread(request: DummyReq, handler: MossResponseHandler<RspMyGroupUnread>?) =
        service.asyncUnaryCall(myGroupUnreadMethod, request, handler)

    @Throws(MossException::class)
    fun newSessions(request: ReqNewSessions, handler: MossResponseHandler<RspSessions>?) =
        service.asyncUnaryCall(newSessionsMethod, request, handler)

    @Throws(MossException::class)
    fun removeSession(request: ReqRemoveSession, handler: MossResponseHandler<DummyRsp>?) =
        service.asyncUnaryCall(removeSessionMethod, request, handler)

    @Throws(MossException::class)
    fun sendMsg(request: ReqSendMsg, handler: MossResponseHandler<RspSendMsg>?) =
        service.asyncUnaryCall(sendMsgMethod, request, handler)

    /**
     * Its handler receives SessionInfo, the only reply type here that is taken from the imported
     * im.type package rather than this one.
     */
    @Throws(MossException::class)
    fun sessionDetail(request: ReqSessionDetail, handler: MossResponseHandler<SessionInfo>?) =
        service.asyncUnaryCall(sessionDetailMethod, request, handler)

    @Throws(MossException::class)
    fun setTop(request: ReqSetTop, handler: MossResponseHandler<DummyRsp>?) =
        service.asyncUnaryCall(setTopMethod, request, handler)

    @Throws(MossException::class)
    fun singleUnread(request: ReqSingleUnread, handler: MossResponseHandler<RspSingleUnread>?) =
        service.asyncUnaryCall(singleUnreadMethod, request, handler)

    @Throws(MossException::class)
    fun syncAck(request: ReqSyncAck, handler: MossResponseHandler<RspSyncAck>?) =
        service.asyncUnaryCall(syncAckMethod, request, handler)

    @Throws(MossException::class)
    fun syncFetchSessionMsgs(request: ReqSessionMsg, handler: MossResponseHandler<RspSessionMsg>?) =
        service.asyncUnaryCall(syncFetchSessionMsgsMethod, request, handler)

    @Throws(MossException::class)
    fun syncRelation(request: ReqRelationSync, handler: MossResponseHandler<RspRelationSync>?) =
        service.asyncUnaryCall(syncRelationMethod, request, handler)

    @Throws(MossException::class)
    fun updateAck(request: ReqUpdateAck, handler: MossResponseHandler<DummyRsp>?) =
        service.asyncUnaryCall(updateAckMethod, request, handler)

    @Throws(MossException::class)
    fun updateUnflwRead(request: DummyReq, handler: MossResponseHandler<DummyRsp>?) =
        service.asyncUnaryCall(updateUnflwReadMethod, request, handler)

    /**
     * Blocking overloads share their names with the callback ones and are told apart by having no
     * handler parameter. Each returns its descriptor's reply type as nullable, so callers must
     * deal with null as well as MossException.
     */
    @Throws(MossException::class)
    fun ackAssisMsg(request: ReqAckAssisMsg): DummyRsp? =
        service.blockingUnaryCall(ackAssisMsgMethod, request)

    /**
     * ackSessions, getSessions and newSessions all return RspSessions, so code that reads their
     * replies can treat the three alike.
     */
    @Throws(MossException::class)
    fun ackSessions(request: ReqAckSessions): RspSessions? =
        service.blockingUnaryCall(ackSessionsMethod, request)

    @Throws(MossException::class)
    fun batchRmSessions(request: ReqBatRmSess): DummyRsp? =
        service.blockingUnaryCall(batchRmSessionsMethod, request)

    @Throws(MossException::class)
    fun batchSessDetail(request: ReqSessionDetails): RspSessionDetails? =
        service.blockingUnaryCall(batchSessDetailMethod, request)

    @Throws(MossException::class)
    fun getSessions(request: ReqGetSessions): RspSessions? =
        service.blockingUnaryCall(getSessionsMethod, request)

    /**
     * groupAssisMsg and syncFetchSessionMsgs both answer with RspSessionMsg, although their
     * request types differ.
     */
    @Throws(MossException::class)
    fun groupAssisMsg(request: ReqGroupAssisMsg): RspSessionMsg? =
        service.blockingUnaryCall(groupAssisMsgMethod, request)

    @Throws(MossException::class)
    fun myGroupUnread(request: DummyReq): RspMyGroupUnread? =
        service.blockingUnaryCall(myGroupUnreadMethod, request)

    @Throws(MossException::class)
    fun newSessions(request: ReqNewSessions): RspSessions? =
        service.blockingUnaryCall(newSessionsMethod, request)

    /**
     * Six RPCs reply with DummyRsp: ackAssisMsg, batchRmSessions, removeSession, setTop, updateAck
     * and updateUnflwRead.
     */
    @Throws(MossException::class)
    fun removeSession(request: ReqRemoveSession): DummyRsp? =
        service.blockingUnaryCall(removeSessionMethod, request)

    @Throws(MossException::class)
    fun sendMsg(request: ReqSendMsg): RspSendMsg? =
        service.blockingUnaryCall(sendMsgMethod, request)

    @Throws(MossException::class)
    fun sessionDetail(request: ReqSessionDetail): SessionInfo? =
        service.blockingUnaryCall(sessionDetailMethod, request)

    @Throws(MossException::class)
    fun setTop(request: ReqSetTop): DummyRsp? =
        service.blockingUnaryCall(setTopMethod, request)

    @Throws(MossException::class)
    fun singleUnread(request: ReqSingleUnread): RspSingleUnread? =
        service.blockingUnaryCall(singleUnreadMethod, request)

    @Throws(MossException::class)
    fun syncAck(request: ReqSyncAck): RspSyncAck? =
        service.blockingUnaryCall(syncAckMethod, request)

    @Throws(MossException::class)
    fun syncFetchSessionMsgs(request: ReqSessionMsg): RspSessionMsg? =
        service.blockingUnaryCall(syncFetchSessionMsgsMethod, request)

    @Throws(MossException::class)
    fun syncRelation(request: ReqRelationSync): RspRelationSync? =
        service.blockingUnaryCall(syncRelationMethod, request)

    @Throws(MossException::class)
    fun updateAck(request: ReqUpdateAck): DummyRsp? =
        service.blockingUnaryCall(updateAckMethod, request)

    /**
     * It takes the same DummyReq type as myGroupUnread, so only the descriptor decides which
     * server method is invoked.
     */
    @Throws(MossException::class)
    fun updateUnflwRead(request: DummyReq): DummyRsp? =
        service.blockingUnaryCall(updateUnflwReadMethod, request)

    /**
     * These descriptors are computed properties, not stored fields: each read calls
     * ImInterfaceGrpc again, and their generic types pin the request and reply types for both
     * overloads.
     */
    companion object {
        // Every getter follows one pattern, mapping the property name plus Method to the matching
        // get...Method call, so a new RPC needs a getter here and two overloads above that use it.
        val ackAssisMsgMethod: MethodDescriptor<ReqAckAssisMsg, DummyRsp>
            get() = ImInterfaceGrpc.getAckAssisMsgMethod()

        val ackSessionsMethod: MethodDescriptor<ReqAckSessions, RspSessions>
            get() = ImInterfaceGrpc.getAckSessionsMethod()

        val batchRmSessionsMethod: MethodDescriptor<ReqBatRmSess, DummyRsp>
            get() = ImInterfaceGrpc.getBatchRmSessionsMethod()

        val batchSessDetailMethod: MethodDescriptor<ReqSessionDetails, RspSessionDetails>
            get() = ImInterfaceGrpc.getBatchSessDetailMethod()

        // The property getSessionsMethod maps to getGetSessionsMethod because the RPC name itself
        // starts with get.
        val getSessionsMethod: MethodDescriptor<ReqGetSessions, RspSessions>
            get() = ImInterfaceGrpc.getGetSessionsMethod()

        val groupAssisMsgMethod: MethodDescriptor<ReqGroupAssisMsg, RspSessionMsg>
            get() = ImInterfaceGrpc.getGroupAssisMsgMethod()

        val myGroupUnreadMethod: MethodDescriptor<DummyReq, RspMyGroupUnread>
            get() = ImInterfaceGrpc.getMyGroupUnreadMethod()

        val newSessionsMethod: MethodDescriptor<ReqNewSessions, RspSessions>
            get() = ImInterfaceGrpc.getNewSessionsMethod()

        val removeSessionMethod: MethodDescriptor<ReqRemoveSession, DummyRsp>
            get() = ImInterfaceGrpc.getRemoveSessionMethod()

        val sendMsgMethod: MethodDescriptor<ReqSendMsg, RspSendMsg>
            get() = ImInterfaceGrpc.getSendMsgMethod()

        // It is typed with SessionInfo as its reply, which is why both sessionDetail overloads
        // return that type.
        val sessionDetailMethod: MethodDescriptor<ReqSessionDetail, SessionInfo>
            get() = ImInterfaceGrpc.getSessionDetailMethod()

        val setTopMethod: MethodDescriptor<ReqSetTop, DummyRsp>
            get() = ImInterfaceGrpc.getSetTopMethod()

        val singleUnreadMethod: MethodDescriptor<ReqSingleUnread, RspSingleUnread>
            get() = ImInterfaceGrpc.getSingleUnreadMethod()

        val syncAckMethod: MethodDescriptor<ReqSyncAck, RspSyncAck>
            get() = ImInterfaceGrpc.getSyncAckMethod()

        val syncFetchSessionMsgsMethod: MethodDescriptor<ReqSessionMsg, RspSessionMsg>
            get() = ImInterfaceGrpc.getSyncFetchSessionMsgsMethod()

        val syncRelationMethod: MethodDescriptor<ReqRelationSync, RspRelationSync>
            get() = ImInterfaceGrpc.getSyncRelationMethod()

        val updateAckMethod: MethodDescriptor<ReqUpdateAck, DummyRsp>
            get() = ImInterfaceGrpc.getUpdateAckMethod()

        // This is the last of the eighteen, and its request type DummyReq matches that of
        // myGroupUnreadMethod.
        val updateUnflwReadMethod: MethodDescriptor<DummyReq, DummyRsp>
            get() = ImInterfaceGrpc.getUpdateUnflwReadMethod()
    }
}
