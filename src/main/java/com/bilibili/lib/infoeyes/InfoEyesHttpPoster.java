/*
 * Sends lists of events over HTTP, either immediately or through a SendBuffer whose flush callback
 * calls doPost. doPost checks for a buvid, splits the events into request bodies with
 * InfoEyesProtocolWrapper, and posts each body through postByProtocol. postByProtocol records
 * timing, size and the HTTP code in a TrackerEvent. Every outcome, including early failures,
 * reaches the Delegate as an InfoEyesHttpResult, one per body.
 */
package com.bilibili.lib.infoeyes;

import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * InfoEyes Http上报
 */

class InfoEyesHttpPoster {

    private Delegate mDelegate;
    private final boolean mBufferEnabled;

    @Nullable
    private SendBuffer mSendBuffer;

    public InfoEyesHttpPoster(Delegate theDelegate) {
        mDelegate = theDelegate;
        // Buffering is decided once, at construction; testing mode always disables it.
        mBufferEnabled = isBufferEnabled();
        if (mBufferEnabled) {
            mSendBuffer = new SendBuffer(new SendBuffer.OnBufferFlushListener() {
                @Override
                public void onBufferFlush(@NonNull List<InfoEyesEvent> theInfoEyesEventList) {
                    doPost(theInfoEyesEventList);
                }
            });
        }
    }

    /**
     * With no buvid, or when splitting runs out of memory, the whole list is returned as a
     * failure, so the handler saves it again.
     */
    private void doPost(@NonNull List<InfoEyesEvent> theEvents) {
        String buvid = InfoEyesRuntimeHelper.getInstance().getBuvid();
        if (TextUtils.isEmpty(buvid)) {
            mDelegate.onDidPost(new InfoEyesHttpResult(theEvents, InfoEyesHttpResult.ERROR_NO_BUVID));
            return;
        }

        // 解析events
        InfoEyesProtocolWrapper httpBodyWrapper = new InfoEyesProtocolWrapper();
        httpBodyWrapper.add(theEvents);

        List<InfoEyesHttpBody> httpBodies;
        try {
            httpBodies = httpBodyWrapper.split2HttpBodies();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            mDelegate.onDidPost(new InfoEyesHttpResult(theEvents, InfoEyesHttpResult.ERROR_INTERNAL_OOM));
            return;
        }
        if (httpBodies == null || httpBodies.isEmpty()) {
            mDelegate.onDidPost(new InfoEyesHttpResult(theEvents, InfoEyesHttpResult.ERROR_EMPTY_EVENTS));
        } else {
            for (InfoEyesHttpBody body : httpBodies) {
                mDelegate.onDidPost(postByProtocol(body));
            }
        }
    }

    private boolean isBufferEnabled() {
        boolean testing = InfoEyesManager.getInstance().isTesting();
        boolean bufferedInConfig = InfoEyesRuntimeHelper.getInstance().getConfig().buffer;
        // Equivalent to !testing && bufferedInConfig.
        return testing ? false : bufferedInConfig;
    }

    @NonNull
    private InfoEyesHttpResult postByProtocol(InfoEyesHttpBody theBody) {
        if (theBody == null) {
            // The result carries no events, so the handler neither deletes nor re-saves anything
            // for it.
            return new InfoEyesHttpResult(null, InfoEyesHttpResult.ERROR_EMPTY_EVENTS);
        }

        byte[] content = theBody.getBytes();
        if (content == null) {
            return new InfoEyesHttpResult(null, InfoEyesHttpResult.ERROR_EMPTY_EVENTS);
        }
        String destination = theBody.getDestination();

        int status;
        HttpURLConnection conn;
        OutputStream os = null;
        InputStream is = null;
        TrackerEvent.Builder builder = new TrackerEvent.Builder(destination);
        long start = System.currentTimeMillis();

        builder.setRequestTime(start).setReqBodySize(content.length);

        try {
            URL url = new URL(destination);
            conn = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            builder.setHttpcode(-1).setException(e).setTimeused(System.currentTimeMillis() - start);
            // Content length is reported as 0 because nothing was sent.
            return new InfoEyesHttpResult(theBody.getEvents(), 0, InfoEyesHttpResult.ERROR_NO_CONNECTION, builder.build());
        }
        // Redirects are not followed, so a 3xx status is not 200 and counts as a failure.
        conn.setInstanceFollowRedirects(false);
        conn.setDoOutput(true);

        conn.setConnectTimeout(1000 * 60);

        if (theBody.isGzipEnable()) {
            conn.setRequestProperty("Content-Encoding", "gzip");
        }

        // Tells the server how many events the body holds.
        conn.setRequestProperty("infoeyes-events", "" + theBody.getEvents().size());

        try {
            // Fixed-length streaming sends a Content-Length header and avoids buffering the whole
            // body inside the connection.
            conn.setFixedLengthStreamingMode(content.length);
            os = conn.getOutputStream();
            os.write(content, 0, content.length);
            is = conn.getInputStream();

            // I use the following line to get the HTTP status in case of a http error
            // generated by the server
            status = conn.getResponseCode();
            // HttpURLConnection.getInputStream throws for 4xx and 5xx statuses, so those responses
            // land in the IOException branch as ERROR_CONNECTION_IOE.
            builder.setHttpcode(status).setTimeused(System.currentTimeMillis() - start);
        } catch (IOException e) {
            status = InfoEyesHttpResult.ERROR_CONNECTION_IOE;
            builder.setHttpcode(-1).setException(e).setTimeused(System.currentTimeMillis() - start);
        } catch (Throwable e) {
            // Any other throwable is mapped to ERROR_NO_CONNECTION.
            status = InfoEyesHttpResult.ERROR_NO_CONNECTION;
            builder.setHttpcode(-1).setException(e).setTimeused(System.currentTimeMillis() - start);
        } finally {
            // Errors while closing the streams are ignored, and disconnect always runs.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }

            conn.disconnect();
        }

        // The reported length is the request body size, after gzip when it is enabled.
        return new InfoEyesHttpResult(theBody.getEvents(), content.length, status, builder.build());
    }

    public void post(@NonNull List<InfoEyesEvent> theEvents) {
        // Buffered events are posted later, when the SendBuffer flushes them.
        if (mBufferEnabled) {
            if (mSendBuffer != null) {
                mSendBuffer.buffer(theEvents);
            }
        } else {
            doPost(theEvents);
        }
    }

    public interface Delegate {
        void onDidPost(InfoEyesHttpResult theResult);
    }
}
