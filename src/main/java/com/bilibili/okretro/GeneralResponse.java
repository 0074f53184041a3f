/*
 * fastjson maps it through the JSONField names, so the Java field names can change without
 * breaking parsing.
 */
package com.bilibili.okretro;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The envelope every API answer comes in: code 0 is success and data holds the payload.
 */
public class GeneralResponse<T> {

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "message")
    public String message;

    @JSONField(name = "ttl")
    public int ttl;

    @Nullable
    @JSONField(name = "data")
    public T data;

    public boolean isSuccess() {
        // Only the code decides this, and data may still be null.
        return code == 0;
    }
}
