/*
 * Read interface for the request and its builder; it declares no accessors.
 */
package com.fenrafen.bilibili.app.show.gateway.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface GetActProgressReqOrBuilder extends MessageLiteOrBuilder {
}
