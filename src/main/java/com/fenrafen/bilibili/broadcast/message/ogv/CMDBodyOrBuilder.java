/*
 * Read-only accessors for a command body: an event-case value plus start, emergency, online and
 * update event messages.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CMDBodyOrBuilder extends MessageLiteOrBuilder {

    CMDBody.EventCase getEventCase();

    LiveStartEvent getStart();

    LiveEndEvent getEmergency();

    LiveOnlineEvent getOnline();

    LiveUpdateEvent getUpdate();
}
