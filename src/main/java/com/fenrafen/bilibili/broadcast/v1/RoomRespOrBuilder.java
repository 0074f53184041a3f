/*
 * Read-only view shared by RoomResp and its builder: an id readable as text or UTF-8 bytes, plus
 * an event slot that holds at most one of join, leave or err.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RoomRespOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     */
    String getId();

    /**
     * <code>string id = 1;</code>
     */
    ByteString getIdBytes();

    /**
     * Reports which event field is currently set, so callers can branch once instead of probing
     * each has method.
     */
    RoomResp.EventCase getEventCase();

    /**
     * <code>.RoomJoinEvent join = 2;</code>
     */
    boolean hasJoin();

    /**
     * <code>.RoomJoinEvent join = 2;</code>
     */
    RoomJoinEvent getJoin();

    /**
     * <code>.RoomLeaveEvent leave = 3;</code>
     */
    boolean hasLeave();

    /**
     * <code>.RoomLeaveEvent leave = 3;</code>
     */
    RoomLeaveEvent getLeave();

    /**
     * <code>.RoomErrorEvent err = 4;</code>
     */
    boolean hasErr();

    /**
     * <code>.RoomErrorEvent err = 4;</code>
     */
    RoomErrorEvent getErr();
}
