/*
 * Turns buffered events into V1 request bodies for the report server. serializeHead builds one
 * head of timestamp, buvid and URL-encoded static public query string, ending in \001.
 * serializeEvent joins ctime, table name, an optional public query string and the query string
 * with ||, ending in \002. split2HttpBodies packs these into InfoEyesHttpBodyV1 instances that
 * each start with the head, opening a new body whenever the current one fills.
 */
package com.bilibili.lib.infoeyes.v1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.infoeyes.AbsInfoEyesProtocol;
import com.bilibili.lib.infoeyes.InfoEyesEvent;
import com.bilibili.lib.infoeyes.InfoEyesHttpBody;
import com.bilibili.lib.infoeyes.InfoEyesManager;
import com.bilibili.lib.infoeyes.InfoEyesRuntimeHelper;
import com.bilibili.lib.infoeyes.TimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * V1 事件分割成 HTTP Body 协议。
 */
@Deprecated
public class InfoEyesProtocolV1 extends AbsInfoEyesProtocol {
    private static final String REPORT_SERVER_V1 = "data.example/vv/app";

    @Override
    public String getReportServerUrl() {
        // HTTPS is used only when the config enables it and the manager is not in testing mode;
        // otherwise the URL uses plain HTTP.
        final boolean debug = InfoEyesManager.getInstance().isTesting();
        if (InfoEyesRuntimeHelper.getInstance().getConfig().https && !debug) {
            return "https://" + REPORT_SERVER_V1;
        }
        return "http://" + REPORT_SERVER_V1;
    }

    /**
     * 生成单条事件
     *
     * @param event event.
     * @return 序列化后的事件.
     */
    @Override
    protected CharSequence serializeEvent(@NonNull InfoEyesEvent event) {
        final StringBuilder builder = new StringBuilder();
        builder.append(event.getCTime());
        builder.append("||");
        builder.append(event.getTableName());
        builder.append("||");
        // Version 1 is taken to mean an InfoEyesEventV1, whose public query string is added. Any
        // other event type reporting version 1 would throw ClassCastException here.
        if (event.getVersion() == 1) {
            // 兼容 V1 的 public query string
            builder.append(InfoEyesRuntimeHelper.urlEncode(((InfoEyesEventV1) event).getPublicQueryString()));
            builder.append("||");
        }
        builder.append(InfoEyesRuntimeHelper.urlEncode(event.getQueryString())).append('\002');
        return builder;
    }

    /**
     * 生成协议头
     *
     * @return CharSequence.
     */
    @NonNull
    @Override
    protected CharSequence serializeHead() {
        final StringBuilder builder = new StringBuilder();

        builder.append(TimeHelper.getSecondsTimestampString())
                .append("^")
                .append(InfoEyesRuntimeHelper.getInstance().getBuvid())
                .append("^")
                .append(InfoEyesRuntimeHelper.urlEncode(InfoEyesRuntimeHelper.getInstance().getStaticPublicQueryString()))
                .append('\001');
        return builder;
    }

    @Nullable
    @Override
    public List<InfoEyesHttpBody> split2HttpBodies() {
        // An empty event list gives null, while a list whose events are all null or invalid gives
        // an empty list.
        if (mInfoEyesEvents.isEmpty()) {
            return null;
        }

        // The head is built once, so every body from one call carries the same timestamp.
        final CharSequence httpBodyHead = serializeHead();
        final List<InfoEyesHttpBody> result = new ArrayList<>();
        final int size = mInfoEyesEvents.size();
        InfoEyesHttpBodyV1 body = null;

        for (int i = 0; i < size; i++) {
            final InfoEyesEvent e = mInfoEyesEvents.get(i);
            // 无效事件跳过
            if (e == null || !e.isValid()) {
                continue;
            }

            final CharSequence content = serializeEvent(e);
            // 当前没有 body 时创建新的
            if (body == null) {
                body = new InfoEyesHttpBodyV1(getReportServerUrl(), httpBodyHead);
            }

            boolean isConsumed = false;
            // A body that cannot fit an event turns full without consuming it, and that event then
            // opens the next body. Events A and B, where B overflows A's body, give two bodies:
            // [A] and [B].
            if (!body.isFull()) {
                isConsumed = body.add(e, content);
            }

            if (body.isFull()) {
                result.add(body);
                // 没有被消费的，添加新事件继续拼接
                if (!isConsumed) {
                    body = new InfoEyesHttpBodyV1(getReportServerUrl(), httpBodyHead);
                    body.add(e, content);
                } else {
                    // A consumed event that filled the body, such as an oversized first event,
                    // leaves no open body, so the next valid event creates one.
                    body = null;
                }
            }
        }

        // 剩余不超出限制的数据
        if (body != null) {
            result.add(body);
        }

        return result;
    }

    @NonNull
    @Override
    protected CharSequence serializeHead(@NonNull InfoEyesEvent event) {
        // V1 uses one shared head per body and no per-event head, so calling this overload always
        // throws.
        throw new RuntimeException("Undefined by protocol v1.");
    }
}
