package com.bilibili.lib.rpc.track.model.broadcast;

import com.google.protobuf.MessageLiteOrBuilder;

public interface BroadcastEventOrBuilder extends MessageLiteOrBuilder {
}
