/*
 * Bridges kotlinx.serialization into the converter layer when that library is present at runtime,
 * which is detected once at class load. A type qualifies when its class, its array component, or
 * its first type argument carries @Serializable, and that answer is cached per Type instance.
 * Plain types get a Json-backed converter. GeneralResponse payloads get a hand-written serializer
 * that wraps the payload's own serializer and reads code, message and data by index.
 */
package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.bilibili.api.base.util.Types;
import com.bilibili.okretro.GeneralResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.IdentityHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class KotlinxSerialization {

    static retrofit2.Converter<ResponseBody, ?> converterOf(Class<?> rawType, Type type) {
        // Either the raw class or the full type may qualify; for List<Foo>, the raw List fails but
        // the ParameterizedType branch checks Foo.
        if (isSerializable(rawType) || isSerializable(type)) {
            try {
                // Any failure to obtain a serializer yields null, which lets the caller fall back
                // to Fastjson.
                return new Converter<>((KSerializer<Object>) SerializersKt.serializer(type));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    static <T> retrofit2.Converter<ResponseBody, GeneralResponse<T>> generalResponseConverter(Type paramType) {
        // Unlike converterOf, this checks library presence itself; a fresh serializer and
        // converter are built on each call.
        if (supportKotlin && isSerializable(paramType)) {
            return new Converter<>(new GeneralResponseSerializer<>((KSerializer<T>) SerializersKt.serializer(paramType)));
        }
        return null;
    }

    private static final Object MUTEX = new Object();
    /**
     * Keys compare by identity, so distinct but equal Type objects get separate entries; MUTEX
     * guards each access because IdentityHashMap is not synchronized.
     */
    private static final Map<Type, Boolean> isSerializableCache = new IdentityHashMap<>(1024);

    private static boolean isSerializable(Type type) {
        Boolean aBoolean;
        synchronized (MUTEX) {
            aBoolean = isSerializableCache.get(type);
        }
        // The check runs outside the lock, so concurrent callers may compute the same entry twice;
        // each stores the same answer.
        if (aBoolean == null) {
            if (type instanceof Class) {
                Class<?> clz = (Class<?>) type;
                if (clz.isArray()) {
                    aBoolean = isSerializable(clz.getComponentType());
                } else {
                    aBoolean = clz.isAnnotationPresent(Serializable.class);
                }
            } else if (type instanceof ParameterizedType) {
                // Only the first type argument's raw class decides, e.g. Map<Foo, Bar> depends on
                // Foo alone; the outer raw type is ignored here.
                aBoolean = isSerializable(Types.getRawType(((ParameterizedType) type).getActualTypeArguments()[0]));
            } else {
                // Wildcards, type variables and generic array types count as not serializable.
                aBoolean = false;
            }
            synchronized (MUTEX) {
                isSerializableCache.put(type, aBoolean);
            }
        }
        return aBoolean;
    }

    /**
     * Set once during class initialization and only read afterwards.
     */
    private static boolean supportKotlin = test();

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static boolean isSupportKotlinxSerialization() {
        return supportKotlin;
    }

    private static boolean test() {
        boolean flag = false;
        try {
            // Loading the annotation class succeeds only when kotlinx.serialization is on the
            // classpath; any Throwable leaves the flag false.
            Class.forName("kotlinx.serialization.Serializable");
            flag = true;
        } catch (Throwable t) {

        }
        return flag;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static class GeneralResponseSerializer<T> implements KSerializer<GeneralResponse<T>> {

        /**
         * Nullable String serializer shared by all instances for the message field.
         */
        private static final KSerializer<String> MESSAGE =
                BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));

        private final SerialDescriptor CLASS_DESC;

        private KSerializer<T> paramTypeSerializer;

        public GeneralResponseSerializer(KSerializer<T> paramTypeSerializer) {
            this.paramTypeSerializer = paramTypeSerializer;
            // Element order fixes the indices used below: code is 0, message 1, data 2; all three
            // are optional, so missing keys keep their defaults of 0, null and null.
            CLASS_DESC = SerialDescriptorsKt.buildClassSerialDescriptor(GeneralResponse.class.getName(), new SerialDescriptor[0], b -> {
                b.element("code", BuiltinSerializersKt.serializer(kotlin.jvm.internal.IntCompanionObject.INSTANCE).getDescriptor(), java.util.Collections.emptyList(), true);
                b.element("message", MESSAGE.getDescriptor(), java.util.Collections.emptyList(), true);
                b.element("data", paramTypeSerializer.getDescriptor(), java.util.Collections.emptyList(), true);
                return Unit.INSTANCE;
            });
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return CLASS_DESC;
        }

        @Override
        public GeneralResponse<T> deserialize(@NotNull Decoder decoder) {
            CompositeDecoder inp = decoder.beginStructure(CLASS_DESC);
            int code = 0;
            String message = null;
            Object t = null;
            loop:
            while (true) {
                int read_idx = inp.decodeElementIndex(CLASS_DESC);
                // Reset on each pass, so in normal mode each case reads one element and breaks
                // back into the loop.
                boolean readAll = false;
                switch (read_idx) {
                    // A decoder may return -2 to ask for sequential reading; readAll then lets
                    // control fall through cases 0, 1 and 2, reading every element in order, and
                    // on into DECODE_DONE to leave the loop.
                    case -2:
                        readAll = true;
                    case 0:
                        code = inp.decodeIntElement(CLASS_DESC, 0);
                        if (!readAll) {
                            break;
                        }
                    case 1:
                        message = inp.decodeSerializableElement(CLASS_DESC, 1, MESSAGE, null);
                        if (!readAll) {
                            break;
                        }
                    case 2:
                        t = inp.decodeNullableSerializableElement(CLASS_DESC, 2, paramTypeSerializer, null);
                        if (!readAll) {
                            break;
                        }
                    case CompositeDecoder.DECODE_DONE:
                        break loop;
                    default:
                        // Any index beyond the three declared elements is rejected.
                        throw new SerializationException("invalid index");
                }
            }
            inp.endStructure(CLASS_DESC);
            GeneralResponse tResponse = new GeneralResponse<>();
            tResponse.code = code;
            tResponse.message = message;
            tResponse.data = t;
            return tResponse;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, GeneralResponse<T> obj) {
            CompositeEncoder out = encoder.beginStructure(CLASS_DESC);
            out.encodeIntElement(CLASS_DESC, 0, obj.code);
            out.encodeSerializableElement(CLASS_DESC, 1, MESSAGE, obj.message);
            out.encodeNullableSerializableElement(CLASS_DESC, 2, paramTypeSerializer, obj.data);
            out.endStructure(CLASS_DESC);
        }

    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static class Converter<T> implements retrofit2.Converter<ResponseBody, T> {

        /**
         * One shared Json instance based on the defaults but ignoring unknown keys, so extra
         * fields in a response do not fail decoding.
         */
        private static final Json JSON = JsonKt.Json(Json.Default, b -> {
            b.setIgnoreUnknownKeys(true);
            return Unit.INSTANCE;
        });

        private KSerializer<T> serializer;

        Converter(@NonNull KSerializer<T> serializer) {
            this.serializer = serializer;
        }

        @Override
        public T convert(@NonNull ResponseBody body) throws IOException {
            // string() reads the whole body into memory before decoding.
            String string = body.string();
            return JSON.decodeFromString(serializer, string);
        }
    }
}
