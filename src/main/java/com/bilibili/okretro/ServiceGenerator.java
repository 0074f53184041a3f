/*
 * Builds a new Retrofit for each service interface on the shared client, with one call adapter
 * that turns methods returning BiliCall into BiliCall objects. The adapter has Retrofit deliver
 * raw bodies and records the declared type, so conversion happens later inside BiliCall. A
 * method's interceptor is resolved when Retrofit first asks for that method's adapter.
 */
package com.bilibili.okretro;

import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.bilibili.okretro.anno.RequestInterceptor;
import com.bilibili.okretro.call.BiliCall;
import com.bilibili.okretro.converter.BiliConverterFactory;
import com.bilibili.okretro.interceptor.DefaultRequestInterceptor;
import com.bilibili.okretro.interceptor.IRequestInterceptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.http.BaseUrl;

/**
 * Makes the API services: an interface whose methods answer {@link BiliCall}, on the shared
 * OkHttp client, with its {@link BaseUrl} as base and each method's {@link RequestInterceptor}
 * (DefaultRequestInterceptor when a method names none).
 */
public final class ServiceGenerator {

    private static final String DEFAULT_BASE_URL = "https://app.example";

    private ServiceGenerator() {
    }

    public static <T> T createService(Class<T> service) {
        // An interface without the annotation gets the default base URL.
        BaseUrl baseUrl = service.getAnnotation(BaseUrl.class);
        OkHttpClient client = OkHttpClientWrapper.get();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl != null ? baseUrl.value() : DEFAULT_BASE_URL)
                .client(client)
                .addCallAdapterFactory(new BiliCallAdapterFactory(client))
                .addConverterFactory(BiliConverterFactory.INSTANCE)
                .build();
        return retrofit.create(service);
    }

    private static final class BiliCallAdapterFactory extends CallAdapter.Factory {
        private final OkHttpClient mClient;

        BiliCallAdapterFactory(OkHttpClient client) {
            mClient = client;
        }

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Other return types get null, so Retrofit falls back to its other adapter factories.
            if (getRawType(returnType) != BiliCall.class) {
                return null;
            }
            // For example, BiliCall<GeneralResponse<Foo>> gives GeneralResponse<Foo> as the type
            // to parse into; the cast needs the return type to name its type argument.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            final IRequestInterceptor interceptor = interceptorOf(annotations);
            return new CallAdapter<ResponseBody, BiliCall<?>>() {
                @Override
                public Type responseType() {
                    // Retrofit then converts nothing and hands over the raw body, which BiliCall
                    // parses with responseType.
                    return ResponseBody.class;
                }

                @Override
                public BiliCall<?> adapt(Call<ResponseBody> call) {
                    return new BiliCall<>(call, mClient, interceptor, retrofit, responseType, annotations);
                }
            };
        }

        private static IRequestInterceptor interceptorOf(Annotation[] annotations) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof RequestInterceptor) {
                    try {
                        // The interceptor class needs a public no-argument constructor, and one
                        // instance serves every call through this adapter.
                        return ((RequestInterceptor) annotation).value().newInstance();
                    } catch (ReflectiveOperationException e) {
                        // A reflection failure becomes an IllegalArgumentException when the
                        // adapter is built.
                        throw new IllegalArgumentException(e);
                    }
                }
            }
            return DefaultRequestInterceptor.INSTANCE;
        }
    }
}
