/*
 * Read access shared by ListReq and its builder: VersionListReq entries by list, index or count,
 * env as raw number or EnvType, and three ints.
 */
package com.fenrafen.bilibili.app.resource.v1;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ListReqOrBuilder extends MessageLiteOrBuilder {
    List<VersionListReq> getVersionListList();
    VersionListReq getVersionList(int index);
    int getVersionListCount();
    int getEnvValue();
    EnvType getEnv();
    int getSysVer();
    int getScale();
    int getArch();
}
