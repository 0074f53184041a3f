/*
 * Read-only accessors shared by MessageEvent and its Builder, so code can read the event's fields
 * from either one.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

public interface MessageEventOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
    MessageDomain getDomain();

    int getDomainValue();

    MessageProto getMessage();

    long getMsgId();

    long getOid();

    long getRoomId();

    MessageType getType();

    int getTypeValue();

    UserInfoProto getUser();

    long getTs();

    boolean hasMessage();

    boolean hasUser();
}
