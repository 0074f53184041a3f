/*
 * Read access shared by a module reply message and its builder: each string field comes as text
 * and as UTF-8 bytes, and each enum field comes as its raw number and as the mapped constant.
 */
package com.fenrafen.bilibili.app.resource.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ModuleReplyOrBuilder extends MessageLiteOrBuilder {
    String getName();
    ByteString getNameBytes();
    long getVersion();
    String getUrl();
    ByteString getUrlBytes();
    String getMd5();
    ByteString getMd5Bytes();
    String getTotalMd5();
    ByteString getTotalMd5Bytes();
    int getIncrementValue();
    IncrementType getIncrement();
    boolean getIsWifi();
    int getLevelValue();
    LevelType getLevel();
    String getFilename();
    ByteString getFilenameBytes();
    long getFileSize();
    int getCompressValue();
    CompressType getCompress();
    long getPoolId();
    long getModuleId();
    long getVersionId();
    long getFileId();
}
