package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NetworkEventOrBuilder extends MessageLiteOrBuilder {
}
