/*
 * Maps a JSON reply onto three public fields by their JSON names. T is the type the list value is
 * parsed into, which need not be a list.
 */
package com.bilibili.api;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Envelope of the older list APIs: code 0 is success and list holds the payload.
 */
public class ListResponse<T> {

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "message")
    public String message;

    @JSONField(name = "list")
    public T list;
}
