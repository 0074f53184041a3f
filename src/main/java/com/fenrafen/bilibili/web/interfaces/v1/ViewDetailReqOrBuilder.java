/*
 * Shared read interface of ViewDetailReq and its builder, which has no fields.
 */
package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ViewDetailReqOrBuilder extends MessageLiteOrBuilder {
}
