/*
 * Read accessors for DnsEvent and its builder; empty, as the message has no fields.
 */
package com.bilibili.lib.rpc.track.model.dns;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface DnsEventOrBuilder extends MessageLiteOrBuilder {
}
