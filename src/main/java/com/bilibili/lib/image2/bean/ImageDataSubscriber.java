/*
 * Receives the data source when it produces a result, fails or is cancelled.
 */
package com.bilibili.lib.image2.bean;

public interface ImageDataSubscriber<T> {

    void onResult(ImageDataSource<T> result);

    void onFailure(ImageDataSource<T> result);

    void onCancellation(ImageDataSource<T> result);
}
