/*
 * Picks a Retrofit response-body converter for each declared return type, checking in a fixed
 * order: String, ResponseBody, GeneralResponse, Void, then kotlinx.serialization when that library
 * is present, with Fastjson as the catch-all. The shared INSTANCE holds no state, and the nested
 * converters are stateless singletons. Request bodies are left to other factories.
 */
package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;

import com.bilibili.api.base.util.Types;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.utils.ExBilowUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

public class BiliConverterFactory extends Converter.Factory {

    public static final BiliConverterFactory INSTANCE = new BiliConverterFactory();

    private BiliConverterFactory() {
    }

    @Override
    @NonNull
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                      Retrofit retrofit) {
        // The raw class is used for most checks, so GeneralResponse<Foo> still matches
        // GeneralResponse.class.
        Class<?> rawType = Types.getRawType(type);
        if (rawType == String.class) {
            return StringResponseBodyConverter.INSTANCE;
        }

        if (rawType == ResponseBody.class) {
            // With @Streaming the body is handed back unread and open, so the caller must close
            // it; otherwise it is read fully into memory first.
            if (ExBilowUtil.isAnnotationPresent(annotations, Streaming.class)) {
                return StreamingResponseBodyConverter.INSTANCE;
            } else {
                return BufferingResponseBodyConverter.INSTANCE;
            }
        }
        if (rawType == GeneralResponse.class) {
            Type actualType = null;
            if (type instanceof ParameterizedType) {
                // Only the first type argument is taken, e.g. GeneralResponse<List<Foo>> yields
                // List<Foo>; a raw GeneralResponse leaves it null, and it becomes Void.class.
                actualType = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            actualType = actualType == null ? Void.class : actualType;
            return new GeneralResponseConverter<>(actualType);
        }
        if (type == Void.class) {
            return VoidResponseBodyConverter.INSTANCE;
        }
        // A null from kotlinx means the type is not marked serializable or no serializer could be
        // built, and Fastjson takes over.
        if (KotlinxSerialization.isSupportKotlinxSerialization()) {
            Converter<ResponseBody, ?> converter = KotlinxSerialization.converterOf(rawType, type);
            if (converter != null) return converter;
        }
        return new FastjsonResponseBodyConverter(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // Returning null tells Retrofit this factory handles no request bodies, so it asks the
        // next registered factory.
        return null;
    }


    static class StringResponseBodyConverter implements Converter<ResponseBody, String> {
        static StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

        @Override
        public String convert(@NonNull ResponseBody value) throws IOException {
            return value.string();
        }
    }

    static class VoidResponseBodyConverter implements Converter<ResponseBody, Void> {
        static final VoidResponseBodyConverter INSTANCE = new VoidResponseBodyConverter();

        @Override
        public Void convert(@NonNull ResponseBody value) throws IOException {
            // Closing releases the unread body; the call's result is always null.
            value.close();
            return null;
        }
    }

    static class StreamingResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final StreamingResponseBodyConverter INSTANCE = new StreamingResponseBodyConverter();

        @Override
        public ResponseBody convert(@NonNull ResponseBody value) throws IOException {
            return value;
        }
    }

    static class BufferingResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final BufferingResponseBodyConverter INSTANCE = new BufferingResponseBodyConverter();

        @Override
        public ResponseBody convert(@NonNull ResponseBody value) throws IOException {
            try {
                // Buffer the entire body to avoid future I/O.
                Buffer buffer = new Buffer();
                // Reads until the source is exhausted, then the finally block closes the original;
                // the new body keeps the content type and declared length.
                value.source().readAll(buffer);
                return ResponseBody.create(value.contentType(), value.contentLength(), buffer);
            } finally {
                value.close();
            }
        }
    }


}
