/*
 * Accumulates a protocol head and serialized events into one uncompressed request body. Once
 * adding another event would reach 61440 characters, the body is marked full and any further add
 * throws.
 */
package com.bilibili.lib.infoeyes.v1;

import androidx.annotation.NonNull;

import com.bilibili.lib.infoeyes.InfoEyesEvent;
import com.bilibili.lib.infoeyes.InfoEyesHttpBody;

/**
 * V1版本的http的body.
 */
@Deprecated
public class InfoEyesHttpBodyV1 extends InfoEyesHttpBody {
    protected boolean mIsFull;

    public InfoEyesHttpBodyV1(String targetUri, CharSequence headContent) {
        super(targetUri);
        setGzipEnable(false);
        if (headContent != null) {
            mHttpBodyBuilder.append(headContent);
        }
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean add(@NonNull InfoEyesEvent event, @NonNull CharSequence content) {
        if (mIsFull) {
            throw new IllegalStateException("body is full");
        }

        boolean isConsumed = false;

        // Example: a 61000-character body offered 500 more would reach 61500, so it becomes full
        // and the event is not consumed, and the caller must put that event in a new body. An
        // oversized first event is still taken so that it is sent alone.
        final int bodyLengthToBe = mHttpBodyBuilder.length() + content.length();
        if (bodyLengthToBe >= 61440) {
            // 如果是第一条数据就超出了限制
            if (mEvents.isEmpty()) {
                mHttpBodyBuilder.append(content);
                mEvents.add(event);
                isConsumed = true;
            }

            // This step assumes every content ends with exactly one separator character, as
            // serializeEvent in the V1 protocol produces, so a full body never ends with a
            // separator.
            if (!mEvents.isEmpty()) {
                // 删除最后一条事件尾部的分隔符 \002
                mHttpBodyBuilder.deleteCharAt(mHttpBodyBuilder.length() - 1);
            }
            mIsFull = true;
        } else {
            mHttpBodyBuilder.append(content);
            mEvents.add(event);
            isConsumed = true;
        }

        return isConsumed;
    }

    public boolean isFull() {
        return mIsFull;
    }
}
