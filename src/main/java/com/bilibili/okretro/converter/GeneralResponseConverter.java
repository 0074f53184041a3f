/*
 * Turns a response body into a GeneralResponse of the stored payload type, trying
 * kotlinx.serialization first and falling back to Fastjson with a cached
 * GeneralResponse<paramType> type.
 */
package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.bilibili.okretro.GeneralResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Convert {@link ResponseBody} to {@link GeneralResponse}.
 *
 */
final class GeneralResponseConverter<T> implements Converter<ResponseBody, GeneralResponse<T>> {

    //cache parsed GeneralResponse<T>
    private static final Map<Type, ParameterizedType> parameterTypeCache = new ConcurrentHashMap<>(1024);

    private Type paramType;

    GeneralResponseConverter(Type paramType) {
        this.paramType = paramType;
    }

    @Override
    public GeneralResponse<T> convert(@NonNull ResponseBody value) throws IOException {
        // The kotlinx converter is looked up again on every call; null means the library is absent
        // or the payload type is not serializable.
        Converter<ResponseBody, GeneralResponse<T>> converter = null;
        if (KotlinxSerialization.isSupportKotlinxSerialization()) {
            converter = KotlinxSerialization.generalResponseConverter(paramType);
        }
        if (converter == null) {
            // cache parameterizedType to speed up parse json to java object
            ParameterizedType type = parameterTypeCache.get(paramType);
            // The static map is shared by every instance; get and put are separate steps, so two
            // threads may both build a type and the later put wins, with equal results.
            if (type == null) {
                type = new ParameterizedTypeImpl(new Type[]{paramType}, null, GeneralResponse.class);
                parameterTypeCache.put(paramType, type);
            }
            converter = new FastjsonResponseBodyConverter<>(type);
        }
        return converter.convert(value);
    }
}
