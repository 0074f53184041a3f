/*
 * Read access shared by a version list request and its builder: the pool name as text or as UTF-8
 * bytes, and the versions by index.
 */
package com.fenrafen.bilibili.app.resource.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface VersionListReqOrBuilder extends MessageLiteOrBuilder {
    String getPoolName();
    ByteString getPoolNameBytes();
    List<VersionReq> getVersionsList();
    VersionReq getVersions(int index);
    int getVersionsCount();
}
