/*
 * Implemented by both RankRegionResultReq and its Builder; it adds no accessors.
 */
package com.fenrafen.bilibili.app.show.rank.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RankRegionResultReqOrBuilder extends MessageLiteOrBuilder {
}
