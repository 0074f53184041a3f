/*
 * Declares read-only getters for five int64 fields, numbered 1 to 5 as the tag comments show; each
 * value comes back as a Java long.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayerPreloadParamsOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 qn = 1;</code>
     */
    long getQn();

    /**
     * <code>int64 fnver = 2;</code>
     */
    long getFnver();

    /**
     * <code>int64 fnval = 3;</code>
     */
    long getFnval();

    /**
     * <code>int64 force_host = 4;</code>
     */
    long getForceHost();

    /**
     * <code>int64 fourk = 5;</code>
     */
    long getFourk();
}
