/*
 * Holds the gRPC call descriptors for the bilibili.im.interface.v1.ImInterface service, one per
 * remote method, each pairing a request and a response protobuf-lite type under a full name of the
 * form service/method. Each descriptor is built lazily by its static getter on first request,
 * cached in a volatile static field of the same name, and the same instance is returned
 * afterwards. All getters lock on the class object during a first build, so each method gets
 * exactly one descriptor even when several threads ask at once. Every method is unary: one request
 * message in, one response message out.
 */
package com.fenrafen.bilibili.im.interfaces.v1;

import com.fenrafen.bilibili.im.type.SessionInfo;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.im.interface.v1.ImInterface service.
 */
public final class ImInterfaceGrpc {
    /**
     * The class has no instances; only its static members are used.
     */
    private ImInterfaceGrpc() {
    }

    /**
     * Service part of every full method name: generateFullMethodName joins it to a method name
     * with a slash, e.g. bilibili.im.interface.v1.ImInterface/SendMsg, and calls are routed by
     * that exact string, so it must match the server's service name.
     */
    public static final String SERVICE_NAME = "bilibili.im.interface.v1.ImInterface";

    /**
     * Cached AckAssisMsg descriptor, null until the first getter call; volatile so a thread that
     * reads it non-null also sees the fully built descriptor.
     */
    private static volatile MethodDescriptor<ReqAckAssisMsg, DummyRsp> getAckAssisMsgMethod;

    /**
     * Returns the unary AckAssisMsg descriptor, with ReqAckAssisMsg in and DummyRsp out, creating
     * it with double-checked locking on first use.
     */
    public static MethodDescriptor<ReqAckAssisMsg, DummyRsp> getAckAssisMsgMethod() {
        // Local copy so the fast path reads the volatile field only once and returns the very
        // value it tested.
        MethodDescriptor<ReqAckAssisMsg, DummyRsp> getAckAssisMsgMethod;
        // Unlocked check: once the descriptor exists, every call leaves here without taking the
        // class lock.
        if ((getAckAssisMsgMethod = ImInterfaceGrpc.getAckAssisMsgMethod) == null) {
            // The lock is the class object shared by all getters here, so first-time builds of
            // different descriptors also wait for each other.
            synchronized (ImInterfaceGrpc.class) {
                // Second check under the lock: when two threads both saw null, only the first
                // builds; the second finds the field set and returns that instance.
                if ((getAckAssisMsgMethod = ImInterfaceGrpc.getAckAssisMsgMethod) == null) {
                    // Chained assignment sets field and local together; the builder names the call
                    // AckAssisMsg under SERVICE_NAME, marks it for local tracing sampling, and
                    // takes both marshallers from the default instances, whose parsers turn wire
                    // bytes into messages.
                    ImInterfaceGrpc.getAckAssisMsgMethod = getAckAssisMsgMethod = MethodDescriptor.<ReqAckAssisMsg, DummyRsp>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "AckAssisMsg"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqAckAssisMsg.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DummyRsp.getDefaultInstance()))
                            .build();
                }
            }
        }
        // Always non-null here: either the cached descriptor or the one just built.
        return getAckAssisMsgMethod;
    }

    /**
     * Cache for the AckSessions descriptor, filled once in the same way as the one above.
     */
    private static volatile MethodDescriptor<ReqAckSessions, RspSessions> getAckSessionsMethod;

    /**
     * AckSessions descriptor: ReqAckSessions in, RspSessions out, path
     * bilibili.im.interface.v1.ImInterface/AckSessions; GetSessions and NewSessions also answer
     * with RspSessions, so their replies decode into the same message class.
     */
    public static MethodDescriptor<ReqAckSessions, RspSessions> getAckSessionsMethod() {
        MethodDescriptor<ReqAckSessions, RspSessions> getAckSessionsMethod;
        if ((getAckSessionsMethod = ImInterfaceGrpc.getAckSessionsMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getAckSessionsMethod = ImInterfaceGrpc.getAckSessionsMethod) == null) {
                    ImInterfaceGrpc.getAckSessionsMethod = getAckSessionsMethod = MethodDescriptor.<ReqAckSessions, RspSessions>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "AckSessions"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqAckSessions.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RspSessions.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getAckSessionsMethod;
    }

    /**
     * Cache for the BatchRmSessions descriptor.
     */
    private static volatile MethodDescriptor<ReqBatRmSess, DummyRsp> getBatchRmSessionsMethod;

    /**
     * BatchRmSessions descriptor: ReqBatRmSess in, DummyRsp out; the path uses BatchRmSessions
     * while the request type is named ReqBatRmSess, and only the path string has to match the
     * server.
     */
    public static MethodDescriptor<ReqBatRmSess, DummyRsp> getBatchRmSessionsMethod() {
        MethodDescriptor<ReqBatRmSess, DummyRsp> getBatchRmSessionsMethod;
        if ((getBatchRmSessionsMethod = ImInterfaceGrpc.getBatchRmSessionsMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getBatchRmSessionsMethod = ImInterfaceGrpc.getBatchRmSessionsMethod) == null) {
                    ImInterfaceGrpc.getBatchRmSessionsMethod = getBatchRmSessionsMethod = MethodDescriptor.<ReqBatRmSess, DummyRsp>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "BatchRmSessions"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqBatRmSess.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DummyRsp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getBatchRmSessionsMethod;
    }

    /**
     * Cache for the BatchSessDetail descriptor.
     */
    private static volatile MethodDescriptor<ReqSessionDetails, RspSessionDetails> getBatchSessDetailMethod;

    /**
     * BatchSessDetail descriptor: ReqSessionDetails in, RspSessionDetails out; the single-session
     * SessionDetail call further down uses ReqSessionDetail and SessionInfo instead, so the plural
     * and singular types must not be swapped.
     */
    public static MethodDescriptor<ReqSessionDetails, RspSessionDetails> getBatchSessDetailMethod() {
        MethodDescriptor<ReqSessionDetails, RspSessionDetails> getBatchSessDetailMethod;
        if ((getBatchSessDetailMethod = ImInterfaceGrpc.getBatchSessDetailMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getBatchSessDetailMethod = ImInterfaceGrpc.getBatchSessDetailMethod) == null) {
                    ImInterfaceGrpc.getBatchSessDetailMethod = getBatchSessDetailMethod = MethodDescriptor.<ReqSessionDetails, RspSessionDetails>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "BatchSessDetail"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqSessionDetails.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RspSessionDetails.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getBatchSessDetailMethod;
    }

    /**
     * Cache for the GetSessions descriptor.
     */
    private static volatile MethodDescriptor<ReqGetSessions, RspSessions> getGetSessionsMethod;

    /**
     * GetSessions descriptor: ReqGetSessions in, RspSessions out; the doubled Get comes from
     * prefixing the method name GetSessions with get, the rule that names every getter in this
     * class.
     */
    public static MethodDescriptor<ReqGetSessions, RspSessions> getGetSessionsMethod() {
        MethodDescriptor<ReqGetSessions, RspSessions> getGetSessionsMethod;
        if ((getGetSessionsMethod = ImInterfaceGrpc.getGetSessionsMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getGetSessionsMethod = ImInterfaceGrpc.getGetSessionsMethod) == null) {
                    ImInterfaceGrpc.getGetSessionsMethod = getGetSessionsMethod = MethodDescriptor.<ReqGetSessions, RspSessions>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetSessions"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqGetSessions.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RspSessions.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getGetSessionsMethod;
    }

    /**
     * Cache for the GroupAssisMsg descriptor.
     */
    private static volatile MethodDescriptor<ReqGroupAssisMsg, RspSessionMsg> getGroupAssisMsgMethod;

    /**
     * GroupAssisMsg descriptor: ReqGroupAssisMsg in, RspSessionMsg out, the same reply type as
     * SyncFetchSessionMsgs.
     */
    public static MethodDescriptor<ReqGroupAssisMsg, RspSessionMsg> getGroupAssisMsgMethod() {
        MethodDescriptor<ReqGroupAssisMsg, RspSessionMsg> getGroupAssisMsgMethod;
        if ((getGroupAssisMsgMethod = ImInterfaceGrpc.getGroupAssisMsgMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getGroupAssisMsgMethod = ImInterfaceGrpc.getGroupAssisMsgMethod) == null) {
                    ImInterfaceGrpc.getGroupAssisMsgMethod = getGroupAssisMsgMethod = MethodDescriptor.<ReqGroupAssisMsg, RspSessionMsg>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GroupAssisMsg"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqGroupAssisMsg.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RspSessionMsg.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getGroupAssisMsgMethod;
    }

    /**
     * Cache for the MyGroupUnread descriptor.
     */
    private static volatile MethodDescriptor<DummyReq, RspMyGroupUnread> getMyGroupUnreadMethod;

    /**
     * MyGroupUnread descriptor: DummyReq in, RspMyGroupUnread out; DummyReq is also the request of
     * UpdateUnflwRead.
     */
    public static MethodDescriptor<DummyReq, RspMyGroupUnread> getMyGroupUnreadMethod() {
        MethodDescriptor<DummyReq, RspMyGroupUnread> getMyGroupUnreadMethod;
        if ((getMyGroupUnreadMethod = ImInterfaceGrpc.getMyGroupUnreadMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getMyGroupUnreadMethod = ImInterfaceGrpc.getMyGroupUnreadMethod) == null) {
                    ImInterfaceGrpc.getMyGroupUnreadMethod = getMyGroupUnreadMethod = MethodDescriptor.<DummyReq, RspMyGroupUnread>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "MyGroupUnread"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DummyReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RspMyGroupUnread.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getMyGroupUnreadMethod;
    }

    /**
     * Cache for the NewSessions descriptor.
     */
    private static volatile MethodDescriptor<ReqNewSessions, RspSessions> getNewSessionsMethod;

    /**
     * NewSessions descriptor: ReqNewSessions in, RspSessions out, the third call here that replies
     * with RspSessions.
     */
    public static MethodDescriptor<ReqNewSessions, RspSessions> getNewSessionsMethod() {
        MethodDescriptor<ReqNewSessions, RspSessions> getNewSessionsMethod;
        if ((getNewSessionsMethod = ImInterfaceGrpc.getNewSessionsMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getNewSessionsMethod = ImInterfaceGrpc.getNewSessionsMethod) == null) {
                    ImInterfaceGrpc.getNewSessionsMethod = getNewSessionsMethod = MethodDescriptor.<ReqNewSessions, RspSessions>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "NewSessions"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqNewSessions.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RspSessions.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getNewSessionsMethod;
    }

    /**
     * Cache for the RemoveSession descriptor.
     */
    private static volatile MethodDescriptor<ReqRemoveSession, DummyRsp> getRemoveSessionMethod;

    /**
     * RemoveSession descriptor: ReqRemoveSession in, DummyRsp out; it is separate from
     * BatchRmSessions, which has its own request type and path.
     */
    public static MethodDescriptor<ReqRemoveSession, DummyRsp> getRemoveSessionMethod() {
        MethodDescriptor<ReqRemoveSession, DummyRsp> getRemoveSessionMethod;
        if ((getRemoveSessionMethod = ImInterfaceGrpc.getRemoveSessionMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getRemoveSessionMethod = ImInterfaceGrpc.getRemoveSessionMethod) == null) {
                    ImInterfaceGrpc.getRemoveSessionMethod = getRemoveSessionMethod = MethodDescriptor.<ReqRemoveSession, DummyRsp>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "RemoveSession"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqRemoveSession.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DummyRsp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getRemoveSessionMethod;
    }

    /**
     * Cache for the SendMsg descriptor.
     */
    private static volatile MethodDescriptor<ReqSendMsg, RspSendMsg> getSendMsgMethod;

    /**
     * SendMsg descriptor: ReqSendMsg in, RspSendMsg out, path
     * bilibili.im.interface.v1.ImInterface/SendMsg.
     */
    public static MethodDescriptor<ReqSendMsg, RspSendMsg> getSendMsgMethod() {
        MethodDescriptor<ReqSendMsg, RspSendMsg> getSendMsgMethod;
        if ((getSendMsgMethod = ImInterfaceGrpc.getSendMsgMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getSendMsgMethod = ImInterfaceGrpc.getSendMsgMethod) == null) {
                    ImInterfaceGrpc.getSendMsgMethod = getSendMsgMethod = MethodDescriptor.<ReqSendMsg, RspSendMsg>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SendMsg"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqSendMsg.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RspSendMsg.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getSendMsgMethod;
    }

    /**
     * Cache for the SessionDetail descriptor.
     */
    private static volatile MethodDescriptor<ReqSessionDetail, SessionInfo> getSessionDetailMethod;

    /**
     * SessionDetail descriptor: ReqSessionDetail in, SessionInfo out; SessionInfo is the only
     * message here imported from com.fenrafen.bilibili.im.type, and its default instance supplies
     * the response marshaller.
     */
    public static MethodDescriptor<ReqSessionDetail, SessionInfo> getSessionDetailMethod() {
        MethodDescriptor<ReqSessionDetail, SessionInfo> getSessionDetailMethod;
        if ((getSessionDetailMethod = ImInterfaceGrpc.getSessionDetailMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getSessionDetailMethod = ImInterfaceGrpc.getSessionDetailMethod) == null) {
                    ImInterfaceGrpc.getSessionDetailMethod = getSessionDetailMethod = MethodDescriptor.<ReqSessionDetail, SessionInfo>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SessionDetail"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqSessionDetail.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(SessionInfo.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getSessionDetailMethod;
    }

    /**
     * Cache for the SetTop descriptor.
     */
    private static volatile MethodDescriptor<ReqSetTop, DummyRsp> getSetTopMethod;

    /**
     * SetTop descriptor: ReqSetTop in, DummyRsp out.
     */
    public static MethodDescriptor<ReqSetTop, DummyRsp> getSetTopMethod() {
        MethodDescriptor<ReqSetTop, DummyRsp> getSetTopMethod;
        if ((getSetTopMethod = ImInterfaceGrpc.getSetTopMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getSetTopMethod = ImInterfaceGrpc.getSetTopMethod) == null) {
                    ImInterfaceGrpc.getSetTopMethod = getSetTopMethod = MethodDescriptor.<ReqSetTop, DummyRsp>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetTop"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqSetTop.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DummyRsp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getSetTopMethod;
    }

    /**
     * Cache for the SingleUnread descriptor.
     */
    private static volatile MethodDescriptor<ReqSingleUnread, RspSingleUnread> getSingleUnreadMethod;

    /**
     * SingleUnread descriptor: ReqSingleUnread in, RspSingleUnread out.
     */
    public static MethodDescriptor<ReqSingleUnread, RspSingleUnread> getSingleUnreadMethod() {
        MethodDescriptor<ReqSingleUnread, RspSingleUnread> getSingleUnreadMethod;
        if ((getSingleUnreadMethod = ImInterfaceGrpc.getSingleUnreadMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getSingleUnreadMethod = ImInterfaceGrpc.getSingleUnreadMethod) == null) {
                    ImInterfaceGrpc.getSingleUnreadMethod = getSingleUnreadMethod = MethodDescriptor.<ReqSingleUnread, RspSingleUnread>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SingleUnread"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqSingleUnread.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RspSingleUnread.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getSingleUnreadMethod;
    }

    /**
     * Cache for the SyncAck descriptor.
     */
    private static volatile MethodDescriptor<ReqSyncAck, RspSyncAck> getSyncAckMethod;

    /**
     * SyncAck descriptor: ReqSyncAck in, RspSyncAck out; it differs from UpdateAck, which answers
     * with DummyRsp.
     */
    public static MethodDescriptor<ReqSyncAck, RspSyncAck> getSyncAckMethod() {
        MethodDescriptor<ReqSyncAck, RspSyncAck> getSyncAckMethod;
        if ((getSyncAckMethod = ImInterfaceGrpc.getSyncAckMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getSyncAckMethod = ImInterfaceGrpc.getSyncAckMethod) == null) {
                    ImInterfaceGrpc.getSyncAckMethod = getSyncAckMethod = MethodDescriptor.<ReqSyncAck, RspSyncAck>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SyncAck"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqSyncAck.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RspSyncAck.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getSyncAckMethod;
    }

    /**
     * Cache for the SyncFetchSessionMsgs descriptor.
     */
    private static volatile MethodDescriptor<ReqSessionMsg, RspSessionMsg> getSyncFetchSessionMsgsMethod;

    /**
     * SyncFetchSessionMsgs descriptor: ReqSessionMsg in, RspSessionMsg out; the message types do
     * not follow the method name, so look them up here rather than deriving them.
     */
    public static MethodDescriptor<ReqSessionMsg, RspSessionMsg> getSyncFetchSessionMsgsMethod() {
        MethodDescriptor<ReqSessionMsg, RspSessionMsg> getSyncFetchSessionMsgsMethod;
        if ((getSyncFetchSessionMsgsMethod = ImInterfaceGrpc.getSyncFetchSessionMsgsMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getSyncFetchSessionMsgsMethod = ImInterfaceGrpc.getSyncFetchSessionMsgsMethod) == null) {
                    ImInterfaceGrpc.getSyncFetchSessionMsgsMethod = getSyncFetchSessionMsgsMethod = MethodDescriptor.<ReqSessionMsg, RspSessionMsg>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SyncFetchSessionMsgs"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqSessionMsg.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RspSessionMsg.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getSyncFetchSessionMsgsMethod;
    }

    /**
     * Cache for the SyncRelation descriptor.
     */
    private static volatile MethodDescriptor<ReqRelationSync, RspRelationSync> getSyncRelationMethod;

    /**
     * SyncRelation descriptor: ReqRelationSync in, RspRelationSync out, with the words in the type
     * names in the reverse order from the method name.
     */
    public static MethodDescriptor<ReqRelationSync, RspRelationSync> getSyncRelationMethod() {
        MethodDescriptor<ReqRelationSync, RspRelationSync> getSyncRelationMethod;
        if ((getSyncRelationMethod = ImInterfaceGrpc.getSyncRelationMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getSyncRelationMethod = ImInterfaceGrpc.getSyncRelationMethod) == null) {
                    ImInterfaceGrpc.getSyncRelationMethod = getSyncRelationMethod = MethodDescriptor.<ReqRelationSync, RspRelationSync>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SyncRelation"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqRelationSync.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RspRelationSync.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getSyncRelationMethod;
    }

    /**
     * Cache for the UpdateAck descriptor.
     */
    private static volatile MethodDescriptor<ReqUpdateAck, DummyRsp> getUpdateAckMethod;

    /**
     * UpdateAck descriptor: ReqUpdateAck in, DummyRsp out.
     */
    public static MethodDescriptor<ReqUpdateAck, DummyRsp> getUpdateAckMethod() {
        MethodDescriptor<ReqUpdateAck, DummyRsp> getUpdateAckMethod;
        if ((getUpdateAckMethod = ImInterfaceGrpc.getUpdateAckMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getUpdateAckMethod = ImInterfaceGrpc.getUpdateAckMethod) == null) {
                    ImInterfaceGrpc.getUpdateAckMethod = getUpdateAckMethod = MethodDescriptor.<ReqUpdateAck, DummyRsp>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "UpdateAck"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReqUpdateAck.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DummyRsp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getUpdateAckMethod;
    }

    /**
     * Cache for the UpdateUnflwRead descriptor.
     */
    private static volatile MethodDescriptor<DummyReq, DummyRsp> getUpdateUnflwReadMethod;

    /**
     * UpdateUnflwRead descriptor: DummyReq in, DummyRsp out, the only call here whose request and
     * response are both Dummy types.
     */
    public static MethodDescriptor<DummyReq, DummyRsp> getUpdateUnflwReadMethod() {
        MethodDescriptor<DummyReq, DummyRsp> getUpdateUnflwReadMethod;
        if ((getUpdateUnflwReadMethod = ImInterfaceGrpc.getUpdateUnflwReadMethod) == null) {
            synchronized (ImInterfaceGrpc.class) {
                if ((getUpdateUnflwReadMethod = ImInterfaceGrpc.getUpdateUnflwReadMethod) == null) {
                    ImInterfaceGrpc.getUpdateUnflwReadMethod = getUpdateUnflwReadMethod = MethodDescriptor.<DummyReq, DummyRsp>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "UpdateUnflwRead"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DummyReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DummyRsp.getDefaultInstance()))
                            .build();
                }
            }
        }
        // Any thread may call these getters; only the first call per descriptor pays for the lock.
        return getUpdateUnflwReadMethod;
    }
}
