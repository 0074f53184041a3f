/*
 * Abstract HTTP request body that subclasses fill by appending text to mHttpBodyBuilder and adding
 * events to mEvents. getBytes turns that text into UTF-8, gzips it when enabled, and reports a
 * size error through the runtime helper when the result reaches 60 KiB. The event list travels
 * with the body, so a posting result can name exactly which events were sent.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * InfoEyes请求体
 */

public abstract class InfoEyesHttpBody {

    @NonNull
    protected StringBuilder mHttpBodyBuilder;

    protected boolean mGzipEnable;

    @NonNull
    protected final List<InfoEyesEvent> mEvents;

    protected final String mDestination;

    public InfoEyesHttpBody(String theDestination) {
        mDestination = theDestination;
        mHttpBodyBuilder = new StringBuilder();
        mEvents = new ArrayList<>();
    }

    @Nullable
    public byte[] getBytes() {
        // Returns null when there are no events or the text has two characters or fewer; the
        // poster turns null into ERROR_EMPTY_EVENTS.
        if (mEvents.isEmpty()) {
            return null;
        }

        if (mHttpBodyBuilder.length() <= 2) {
            return null;
        }

        String str = mHttpBodyBuilder.toString();

        byte[] bytes = null;
        try {
            bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset.
            bytes = str.getBytes();
        }

        if (isGzipEnable()) {
            bytes = getZipped(bytes);
        }

        // 60 << 10 is 61440 bytes, checked after compression. The report lists the first event's
        // table, the event count and the size in KiB, for example 70000 bytes gives 68. The body
        // is still returned.
        if (bytes != null && bytes.length >= 60 << 10/*60K*/) {
            // 上报事件
            String eventsInfo = mEvents.get(0).getTableName() + ", " + mEvents.size() + ", " + (bytes.length >> 10);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(3004, eventsInfo);
        }

        return bytes;
    }

    public String getDestination() {
        return mDestination;
    }

    @NonNull
    public List<InfoEyesEvent> getEvents() {
        return mEvents;
    }

    @Nullable
    public byte[] getZipped(@Nullable byte[] input) {
        if (null == input) {
            return null;
        }

        //创建一个新的输出流
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        //压缩数据,并将压缩数据输出到输出流中
        try {
            // close() finishes the gzip trailer before toByteArray reads the result; an
            // IOException yields null.
            GZIPOutputStream gzip = new GZIPOutputStream(byteArrayOutputStream);
            gzip.write(input);
            gzip.close();

        } catch (IOException e) {
            return null;
        }

        return byteArrayOutputStream.toByteArray();
    }

    public boolean isGzipEnable() {
        return mGzipEnable;
    }

    public void setGzipEnable(boolean theGzipEnable) {
        mGzipEnable = theGzipEnable;
    }
}
