/*
 * Read-only accessors for an entry with type, icon, uri, unique id, name and interval, plus
 * optional Animate and RedDot messages whose presence the has-methods report.
 */
package com.fenrafen.bilibili.broadcast.message.main;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TopOnlineOrBuilder extends MessageLiteOrBuilder {

    int getType();

    String getIcon();

    ByteString getIconBytes();

    String getUri();

    ByteString getUriBytes();

    String getUniqueId();

    ByteString getUniqueIdBytes();

    boolean hasAnimate();

    Animate getAnimate();

    boolean hasRedDot();

    RedDot getRedDot();

    String getName();

    ByteString getNameBytes();

    long getInterval();
}
