/*
 * Reads the whole response body as a string and parses it with Fastjson into the type given at
 * construction.
 */
package com.bilibili.okretro.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class FastjsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * Fastjson's default parser flags with DisableSpecialKeyDetect also set, applied to every
     * parse.
     */
    private static final int DEFAULT_FEATURE = JSON.DEFAULT_PARSER_FEATURE | Feature.DisableSpecialKeyDetect.getMask();

    private Type responseType;

    public FastjsonResponseBodyConverter(Type type) {
        this.responseType = type;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        String string = body.string();
        return JSON.parseObject(string, responseType, DEFAULT_FEATURE);
    }

}
