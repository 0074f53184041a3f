/*
 * Read access to a request's module name, as text or raw bytes, and version.
 */
package com.fenrafen.bilibili.app.resource.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface VersionReqOrBuilder extends MessageLiteOrBuilder {
    String getModuleName();
    ByteString getModuleNameBytes();
    int getVersion();
}
