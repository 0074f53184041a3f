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

import kotlinx.serialization.Decoder;
import kotlinx.serialization.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.c_2;
import kotlinx.serialization.d_2;
import kotlinx.serialization.internal.SerialClassDescImpl;
import kotlinx.serialization.internal.c1;
import kotlinx.serialization.json.b_2;
import kotlinx.serialization.o;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class KotlinxSerialization {

    static retrofit2.Converter<ResponseBody, ?> converterOf(Class<?> rawType, Type type) {
        if (isSerializable(rawType) || isSerializable(type)) {
            try {
                return new Converter<>(o.a(type));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    static <T> retrofit2.Converter<ResponseBody, GeneralResponse<T>> generalResponseConverter(Type paramType) {
        // Also checks runtime support itself. A null result means the caller should use Fastjson.
        if (supportKotlin && isSerializable(paramType)) {
            return new Converter<>(new GeneralResponseSerializer<>(o.a(paramType)));
        }
        return null;
    }

    private static final Object MUTEX = new Object();
    /**
     * Keyed by identity, so distinct but equal ParameterizedType instances get separate entries.
     * Entries are never cleared.
     */
    private static final Map<Type, Boolean> isSerializableCache = new IdentityHashMap<>(1024);

    private static boolean isSerializable(Type type) {
        Boolean aBoolean;
        synchronized (MUTEX) {
            aBoolean = isSerializableCache.get(type);
        }
        // Computed outside the lock, so two threads may work out the same entry. Both store the
        // same answer.
        if (aBoolean == null) {
            if (type instanceof Class) {
                Class<?> clz = (Class<?>) type;
                if (clz.isArray()) {
                    // Arrays are judged by their element type, recursively: String[][] is decided
                    // by String.
                    aBoolean = isSerializable(clz.getComponentType());
                } else {
                    aBoolean = clz.isAnnotationPresent(Serializable.class);
                }
            } else if (type instanceof ParameterizedType) {
                // A parameterized type is decided by the raw type of its first type argument.
                aBoolean = isSerializable(Types.getRawType(((ParameterizedType) type).getActualTypeArguments()[0]));
            } else {
                // Other Type kinds, such as wildcards and type variables, give false.
                aBoolean = false;
            }
            synchronized (MUTEX) {
                isSerializableCache.put(type, aBoolean);
            }
        }
        return aBoolean;
    }

    /**
     * Probed once at class load. Any Throwable, including linkage errors, leaves it false.
     */
    private static boolean supportKotlin = test();

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static boolean isSupportKotlinxSerialization() {
        return supportKotlin;
    }

    private static boolean test() {
        boolean flag = false;
        try {
            Class.forName("kotlinx.serialization.Serializable");
            flag = true;
        } catch (Throwable t) {

        }
        return flag;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static class GeneralResponseSerializer<T> implements KSerializer<GeneralResponse<T>> {

        private static final SerialClassDescImpl CLASS_DESC = new SerialClassDescImpl(GeneralResponse.class.getName());

        static {
            // This order lines up with indices 0, 1 and 2, used for code, message and data in
            // deserialize and serialize. Keep them in step.
            CLASS_DESC.j("code");
            CLASS_DESC.j("message");
            CLASS_DESC.j("data");
        }

        private KSerializer<T> paramTypeSerializer;

        public GeneralResponseSerializer(KSerializer<T> paramTypeSerializer) {
            this.paramTypeSerializer = paramTypeSerializer;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return CLASS_DESC;
        }

        @Override
        public GeneralResponse<T> patch(@NotNull Decoder decoder, GeneralResponse<T> old) {
            return KSerializer.a_2.a(this, decoder, old);
        }

        @Override
        public GeneralResponse<T> deserialize(@NotNull Decoder decoder) {
            c_2 inp = decoder.a(CLASS_DESC, paramTypeSerializer);
            // Fields absent from the input keep these defaults: code 0, message and data null.
            int code = 0;
            String message = null;
            Object t = null;
            loop:
            while (true) {
                int read_idx = inp.x(CLASS_DESC);
                boolean readAll = false;
                // -2 falls through, reading code, message and data in that order, then leaves the
                // loop. 0 to 2 read one field and ask again. -1 ends the loop, and any other index
                // throws.
                switch (read_idx) {
                    case -2:
                        readAll = true;
                    case 0:
                        code = inp.B(CLASS_DESC, 0);
                        if (!readAll) {
                            break;
                        }
                    case 1:
                        message = (String) inp.D(CLASS_DESC, 1, c1.b);
                        if (!readAll) {
                            break;
                        }
                    case 2:
                        t = inp.D(CLASS_DESC, 2, paramTypeSerializer);
                        if (!readAll) {
                            break;
                        }
                    case -1:
                        break loop;
                    default:
                        throw new SerializationException("invalid index");
                }
            }
            inp.b(CLASS_DESC);
            GeneralResponse tResponse = new GeneralResponse<>();
            tResponse.code = code;
            tResponse.message = message;
            tResponse.data = t;
            return tResponse;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, GeneralResponse<T> obj) {
            d_2 out = encoder.a(CLASS_DESC, paramTypeSerializer);
            out.d(CLASS_DESC, 0, obj.code);
            out.A(CLASS_DESC, 1, obj.message);
            out.u(CLASS_DESC, 2, paramTypeSerializer, obj.data);
            out.b(CLASS_DESC);
        }

    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static class Converter<T> implements retrofit2.Converter<ResponseBody, T> {

        private KSerializer<T> serializer;

        Converter(@NonNull KSerializer<T> serializer) {
            this.serializer = serializer;
        }

        @Override
        public T convert(@NonNull ResponseBody body) throws IOException {
            String string = body.string();
            // The whole body is read into a String before decoding.
            return b_2.f.h().e(serializer, string);
        }
    }
}
