/*
 * Wraps a response body as a closeable stream source together with the byte offset it starts at, 0
 * for a full download or the Content-Range start for a resumed one.
 */
package com.bilibili.lib.mod.utils;

import androidx.annotation.RestrictTo;

import com.bilibili.commons.io.IOUtils;

import java.io.Closeable;
import java.io.InputStream;

import okhttp3.ResponseBody;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModDownloadResponse implements Closeable {

    private ResponseBody mResponseBody;
    private long mStartRange;

    public ModDownloadResponse(ResponseBody responseBody) {
        mResponseBody = responseBody;
        mStartRange = 0;
    }

    public ModDownloadResponse(ResponseBody responseBody, long startRange) {
        mResponseBody = responseBody;
        mStartRange = startRange;
    }

    @Override
    public void close() {
        // closeQuietly swallows close errors; closing also ends the stream handed out by
        // getInputStream.
        IOUtils.closeQuietly(mResponseBody);
    }

    public InputStream getInputStream() {
        return mResponseBody.byteStream();
    }

    public long getStartRange() {
        return mStartRange;
    }
}
