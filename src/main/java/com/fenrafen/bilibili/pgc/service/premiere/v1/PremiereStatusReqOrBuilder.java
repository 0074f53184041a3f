/*
 * Implemented by PremiereStatusReq and its Builder; it adds nothing to the base interface.
 */
package com.fenrafen.bilibili.pgc.service.premiere.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PremiereStatusReqOrBuilder extends MessageLiteOrBuilder {
}
