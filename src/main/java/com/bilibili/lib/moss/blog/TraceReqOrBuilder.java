/*
 * A marker adding nothing to MessageLiteOrBuilder; TraceReq and its Builder implement it.
 */
package com.bilibili.lib.moss.blog;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TraceReqOrBuilder extends MessageLiteOrBuilder {
}
