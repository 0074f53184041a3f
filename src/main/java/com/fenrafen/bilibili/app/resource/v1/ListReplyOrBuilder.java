/*
 * Read access shared by a message and its builder: PoolReply entries by list, index or count, and
 * env as text or UTF-8 bytes.
 */
package com.fenrafen.bilibili.app.resource.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ListReplyOrBuilder extends MessageLiteOrBuilder {
    List<PoolReply> getPoolsList();
    PoolReply getPools(int index);
    int getPoolsCount();
    String getEnv();
    ByteString getEnvBytes();
}
