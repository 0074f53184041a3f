/*
 * Callbacks for a response stream of V: an error, each value, a valid-response signal and
 * completion.
 */
package com.bilibili.lib.moss.api;

import androidx.annotation.Nullable;

/**
 * 通过Response的Handler
 *
 */
public interface MossResponseHandler<V> {


    void onError(@Nullable MossException e);

    /**
     * 响应过来了
     */
    void onNext(@Nullable V v);


    /**
     * 请求正常响应
     */
    void onValid();

    /**
     * 请求完成
     */
    void onCompleted();


}
