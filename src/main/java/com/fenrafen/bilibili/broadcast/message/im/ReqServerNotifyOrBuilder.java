package com.fenrafen.bilibili.broadcast.message.im;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReqServerNotifyOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * Never returns null; use hasInstantMsg to tell an unset field from one set to the default.
     */
    Msg getInstantMsg();

    long getLastestSeqno();

    /**
     * Never returns null; use hasNotifyInfo to tell an unset field from one set to the default.
     */
    NotifyInfo getNotifyInfo();

    boolean hasInstantMsg();

    boolean hasNotifyInfo();
}
