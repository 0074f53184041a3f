/*
 * Debug variant of protocol v2 that sends each valid event in its own InfoEyesHttpBodyV2Debug,
 * with no space packing. It also uses DIV as the task-id divider, so each event body ends with '|'
 * instead of '\3'.
 */
package com.bilibili.lib.infoeyes.v2;

import androidx.annotation.Nullable;

import com.bilibili.lib.infoeyes.InfoEyesEvent;
import com.bilibili.lib.infoeyes.InfoEyesHttpBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 每序列化一个eventItem就用一个单独的http请求体提交
 */
public class InfoEyesProtocolV2Debug extends InfoEyesProtocolV2 {

    @Override
    protected char getHeadDivider() {
        return DIV;
    }

    @Override
    protected char getTaskIdDivider() {
        return DIV;
    }

    /**
     * @return Nullable
     */
    @Nullable
    @Override
    public List<InfoEyesHttpBody> split2HttpBodies() {
        // An empty queue still gives null, while a queue of only null or invalid events gives an
        // empty list.
        if (mInfoEyesEvents.isEmpty()) {
            return null;
        }
        List<InfoEyesHttpBody> httpBodies = new ArrayList<>();
        final int eventsSize = mInfoEyesEvents.size();
        for (int i = 0; i < eventsSize; i++) {
            final InfoEyesEvent event = mInfoEyesEvents.get(i);
            // 过滤掉无效的Event
            if (event == null || !event.isValid()) {
                continue;
            }
            final CharSequence head = serializeHead(event);
            final CharSequence body = serializeEvent(event);
            // Each body holds exactly one event, so hasSpaceFor is never consulted.
            final InfoEyesHttpBodyV2 httpBody = new InfoEyesHttpBodyV2Debug(getReportServerUrl());
            httpBody.add(head, body, event);
            httpBodies.add(httpBody);
        }
        return httpBodies;
    }
}
