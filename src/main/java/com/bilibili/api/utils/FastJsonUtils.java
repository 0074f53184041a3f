/*
 * Parses JSON text into an object with fastjson, and turns empty input and parse failures into
 * null so callers check a single result.
 */
package com.bilibili.api.utils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;

public class FastJsonUtils {

    /**
     * Built once and shared by every call that asks for field-based parsing. The true argument
     * selects field mode.
     */
    private static final ParserConfig FIELD_BASED = new ParserConfig(true);

    @Nullable
    public static <T> T parse(String json, Class<T> clazz) {
        // Uses fastjson's global config, which goes through setters.
        return parse(json, clazz, false);
    }

    /**
     * The object of the JSON text, or null when the text is empty or can't be parsed. fieldBased
     * fills the fields directly instead of going through setters.
     */
    @Nullable
    public static <T> T parse(String json, Class<T> clazz, boolean fieldBased) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz, fieldBased ? FIELD_BASED : ParserConfig.getGlobalInstance());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
