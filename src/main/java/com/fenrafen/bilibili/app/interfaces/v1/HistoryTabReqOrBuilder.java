/*
 * Read access to HistoryTabReq: two text values, each also as raw UTF-8 bytes, plus a
 * HistorySource setting.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface HistoryTabReqOrBuilder extends
        MessageLiteOrBuilder {

    String getBusiness();

    ByteString getBusinessBytes();

    String getKeyword();

    ByteString getKeywordBytes();

    HistorySource getSource();

    /**
     * Gives the raw number of the source as stored on the wire, which stays available even when
     * getSource cannot map it to a known constant.
     */
    int getSourceValue();
}
