/*
 * Packs events into one request body by appending each event's head and then body text to the
 * inherited builder and recording the event. Callers check hasSpaceFor before each add so the text
 * stays under the limit.
 */
package com.bilibili.lib.infoeyes.v2;

import androidx.annotation.NonNull;

import com.bilibili.lib.infoeyes.InfoEyesEvent;
import com.bilibili.lib.infoeyes.InfoEyesHttpBody;
import com.bilibili.lib.infoeyes.InfoEyesRuntimeHelper;

/**
 * V2版本的http的body: each event's head and body one after another, up to 60K characters.
 */
public class InfoEyesHttpBodyV2 extends InfoEyesHttpBody {
    /**
     * 60 << 10 is 61440, compared against the builder's character count, not bytes.
     */
    private static final int MAX_LENGTH = 60 << 10;

    public InfoEyesHttpBodyV2(String targetUri) {
        super(targetUri);
        setGzipEnable(InfoEyesRuntimeHelper.getInstance().getConfig().gzip);
    }

    /**
     * An empty body takes any event, so one too large for the limit still goes out alone.
     */
    public boolean hasSpaceFor(@NonNull CharSequence head, @NonNull CharSequence body) {
        // Strict less-than: with 61000 characters held, a 300-character head and a 140-character
        // body total 61440 and are refused.
        return mEvents.isEmpty() || mHttpBodyBuilder.length() + head.length() + body.length() < MAX_LENGTH;
    }

    public void add(@NonNull CharSequence head, @NonNull CharSequence body, @NonNull InfoEyesEvent event) {
        mHttpBodyBuilder.append(head).append(body);
        mEvents.add(event);
    }
}
