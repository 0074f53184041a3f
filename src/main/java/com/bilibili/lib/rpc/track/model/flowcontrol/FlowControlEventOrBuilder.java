/*
 * Read-only view of a protobuf lite message that declares nothing beyond MessageLiteOrBuilder.
 */
package com.bilibili.lib.rpc.track.model.flowcontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface FlowControlEventOrBuilder extends MessageLiteOrBuilder {
}
