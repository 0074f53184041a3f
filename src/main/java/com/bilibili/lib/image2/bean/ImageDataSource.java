/*
 * An asynchronous image result with state queries (finished, failed, closed, has result), the
 * result or its failure cause, an identity id, and subscription with an optional callback
 * executor.
 */
package com.bilibili.lib.image2.bean;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public interface ImageDataSource<T> {

    Boolean hasFailed();

    @Nullable
    Throwable getFailureCause();

    @Nullable
    T getResult();

    boolean hasResult();

    boolean isFinished();

    boolean close();

    boolean isClosed();

    String getIdentityId();

    void subscribe(ImageDataSubscriber<T> subscriber);

    void subscribe(ImageDataSubscriber<T> subscriber, Executor executor);

}
