/*
 * Writes one header line holding the type number, followed by the JSON.
 */
package com.bilibili.lib.biliid.internal.storage.external.protocol;

import com.alibaba.fastjson.JSON;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

import java.nio.charset.StandardCharsets;

/**
 * Writes a PersistEnv as UTF-8 JSON, led by the type of the file (0 legacy, 1 public, 2 private).
 */
public class Encoder {

    public static byte[] encode(PersistEnv env, int type) {
        // Compact fastjson output keeps its own newlines escaped, so the first newline is always
        // the one Decoder splits on.
        return (type + "\n" + JSON.toJSONString(env)).getBytes(StandardCharsets.UTF_8);
    }
}
