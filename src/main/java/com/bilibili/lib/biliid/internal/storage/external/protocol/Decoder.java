/*
 * Reverses Encoder by reading a decimal type line, then the JSON.
 */
package com.bilibili.lib.biliid.internal.storage.external.protocol;

import com.alibaba.fastjson.JSON;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads what Encoder wrote; a file of another type is refused.
 */
public class Decoder {

    public static PersistEnv decode(byte[] bytes, int type) throws IOException {
        String text = new String(bytes, StandardCharsets.UTF_8);
        int newline = text.indexOf('\n');
        // The text up to the first newline must be exactly the expected type. With type 2,
        // "2\n{...}" passes, while "1\n{...}" or text with no newline throws IOException.
        if (newline < 0 || !String.valueOf(type).equals(text.substring(0, newline))) {
            throw new IOException("not a persist env of type " + type);
        }
        // Everything after the first newline is parsed as one JSON object.
        return JSON.parseObject(text.substring(newline + 1), PersistEnv.class);
    }
}
