/*
 * Packs queued events into HTTP request bodies for protocol version 2. For each valid event,
 * serializeHead builds a head from the table name, a millisecond timestamp, the version, the buvid
 * and the static public query string, and serializeEvent builds a body from the creation time and
 * the query string. split2HttpBodies fills InfoEyesHttpBodyV2 objects greedily and starts a new
 * one when hasSpaceFor fails. Subclasses change the separators by overriding the divider getters.
 */
package com.bilibili.lib.infoeyes.v2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.infoeyes.AbsInfoEyesProtocol;
import com.bilibili.lib.infoeyes.InfoEyesEvent;
import com.bilibili.lib.infoeyes.InfoEyesHttpBody;
import com.bilibili.lib.infoeyes.InfoEyesManager;
import com.bilibili.lib.infoeyes.InfoEyesRuntimeHelper;

import java.util.ArrayList;
import java.util.List;

public class InfoEyesProtocolV2 extends AbsInfoEyesProtocol {

    public static final char DIV = '|';

    private static final String VERSION = "2";

    private static final String REPORT_SERVER_V2 = "report.example/log/mobile?android";

    @Override
    public String getReportServerUrl() {
        final InfoEyesManager manager = InfoEyesManager.getInstance();
        boolean isDebug = manager.isTesting();
        boolean isUseHttps = InfoEyesRuntimeHelper.getInstance().getConfig().https;
        // https is only used outside of testing mode
        if (isUseHttps && !isDebug) {
            return "https://" + REPORT_SERVER_V2;
        }
        return "http://" + REPORT_SERVER_V2;
    }

    @Override
    @NonNull
    protected CharSequence serializeEvent(InfoEyesEvent event) {
        final StringBuilder sb = new StringBuilder();
        // For example, ctime 100 and query q give 100|q followed by the task-id divider, which is
        // '\3' here.
        sb.append(event.getCTime()).append(DIV).append(event.getQueryString()).append(getTaskIdDivider());
        return sb;
    }

    @Override
    @NonNull
    protected CharSequence serializeHead() {
        // A v2 head needs the event's table name, so only the overload that takes an event can be
        // used.
        throw new RuntimeException("Undefined by protocol v2.");
    }

    @Override
    @NonNull
    protected CharSequence serializeHead(@NonNull InfoEyesEvent event) {
        final StringBuilder sb = new StringBuilder();
        // The table name, the millisecond time and VERSION are joined with no separator between
        // them, for example t + 1000 + 2 gives t10002, and then DIV, the buvid, DIV and the static
        // query come next.
        sb.append(event.getTableName())
                .append(String.valueOf(System.currentTimeMillis()))
                .append(VERSION).append(DIV)
                .append(InfoEyesRuntimeHelper.getInstance().getBuvid())
                .append(DIV)
                .append(InfoEyesRuntimeHelper.getInstance().getStaticPublicQueryString2())
                .append(getHeadDivider());
        return sb;
    }

    @Deprecated
    protected char getEventDivider() {
        return '\2';
    }

    protected char getHeadDivider() {
        return DIV;
    }

    protected char getTaskIdDivider() {
        return '\3';
    }

    @Override
    @Nullable
    public List<InfoEyesHttpBody> split2HttpBodies() {
        // An empty queue gives null rather than an empty list.
        if (mInfoEyesEvents.isEmpty()) {
            return null;
        }
        List<InfoEyesHttpBody> httpBodies = new ArrayList<>();
        final int eventsSize = mInfoEyesEvents.size();
        // The first body is created before the loop so the first event that fits has somewhere to
        // go.
        InfoEyesHttpBodyV2 httpBody = new InfoEyesHttpBodyV2(getReportServerUrl());
        for (int i = 0; i < eventsSize; i++) {
            final InfoEyesEvent event = mInfoEyesEvents.get(i);
            // 过滤掉无效的Event
            if (event == null || !event.isValid()) {
                continue;
            }
            final CharSequence head = serializeHead(event);
            final CharSequence body = serializeEvent(event);
            // When the event does not fit, the full body is queued and a fresh body takes the
            // event without a second space check, so every valid event lands in some body.
            if (!httpBody.hasSpaceFor(head, body)) {
                // 当前httpBody已经装不下这个event了，所以换一个请求体装payload
                // 并把当前的payload的那个httpBody放到要发出的请求体列表中
                httpBodies.add(httpBody);
                // 结束当前的payload，开始下一段空的payload
                // 新的请求体先装入这个装不下的event
                httpBody = new InfoEyesHttpBodyV2(getReportServerUrl());
                httpBody.add(head, body, event);
            } else {
                // 向请求体中写入内容
                httpBody.add(head, body, event);
            }
        }
        // If every event was invalid, the only body is empty, so it is not added and the method
        // returns an empty list.
        if (httpBody.getEvents().size() > 0) {
            // 只有当请求体中有东西的时候，才把新创建的请求体放到列表中
            httpBodies.add(httpBody);
        }
        return httpBodies;
    }
}
