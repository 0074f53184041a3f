/*
 * Read view shared by ReqSyncAck and its builder; it declares no getters.
 */
package com.fenrafen.bilibili.im.interfaces.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReqSyncAckOrBuilder extends MessageLiteOrBuilder {
}
