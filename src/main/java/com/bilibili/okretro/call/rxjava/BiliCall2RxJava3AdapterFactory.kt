/*
 * Retrofit call adapter factory that serves Observable, Single, Maybe, Flowable and Completable
 * return types by asking an RxJava3 delegate for an Observable and then decorating it. get() works
 * out the element type, wrapping it in RxGeneralResponse when the method carries
 * SplitGeneralResponse, and fetches the delegate's Observable adapter for that type. adapt() then
 * adds, in order: error mapping that attaches a tracker exception as the cause, a network check at
 * subscribe time, thread switching unless NoSchedulers is present, and unwrapping of the general
 * response. Last, it converts the Observable to the declared return type.
 */
package com.bilibili.okretro.call.rxjava

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.base.ok.BiliCache
import com.bilibili.api.base.util.Types
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.okretro.call.rxjava.rxjava3.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.net.ConnectException
import kotlinx.serialization.json.h_2
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit

class BiliCall2RxJava3AdapterFactory(okHttpClient: OkHttpClient, biliCache: BiliCache) : CallAdapter.Factory() {
    /**
     * Every adapter this factory returns delegates the actual call to this factory, always
     * requesting an Observable type.
     */
    private val impl = RxJava3CallAdapterFactory.create(okHttpClient, biliCache)

    private val supportedTypes =
        arrayOf(Observable::class.java, Single::class.java, Maybe::class.java, Flowable::class.java, Completable::class.java)

    internal fun Throwable.trimStacktrace() {
        // Drop the frames up to the proxy invocation,
        // so that the trace starts close to the calling code.
        val frames = this.stackTrace
        // Finds the first Proxy.invoke frame and keeps only the frames starting two past it; for
        // 10 frames with a match at index 3, frames 5 to 9 remain.
        val index =
            frames.indexOfFirst { it.className == Proxy::class.java.name && it.methodName == "invoke" }
        // The bound guarantees at least one frame survives; when nothing matches, or the match is
        // one of the last two frames, the trace is left unchanged.
        if (index >= 0 && index < frames.size - 2) {
            stackTrace = frames.copyOfRange(index + 2, frames.size)
        }
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = CallAdapter.Factory.getRawType(returnType)
        // Returning null lets Retrofit try the next registered factory.
        if (rawType !in supportedTypes) {
            return null
        }
        val splitBaseEntity = annotations.firstOrNull { it is SplitGeneralResponse } as SplitGeneralResponse?
        val type = if (splitBaseEntity != null) {
            // With the annotation, Single<Foo> becomes RxGeneralResponse<Foo>, so the delegate
            // parses the whole envelope.
            if (returnType is ParameterizedType) {
                Types.newParameterizedType(
                    RxGeneralResponse::class.java,
                    returnType.actualTypeArguments[0]
                )
            } else {
                // Raw return types such as Completable have no type argument, so the envelope is
                // parameterized with the class h_2 instead.
                val data = h_2::class.java
                Types.newParameterizedType(RxGeneralResponse::class.java, data)
            }
        } else {
            // Without the annotation, Single<Foo> yields Foo and a raw Completable yields Unit.
            when (returnType) {
                is ParameterizedType -> returnType.actualTypeArguments[0]
                else -> Unit::class.java
            }
        }
        val underlyingType = Types.newParameterizedType(Observable::class.java, type)
        @Suppress("UNCHECKED_CAST")
        val original = impl.get(underlyingType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        val shouldAddSchedulers = annotations.none { it is NoSchedulers }
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type {
                return original.responseType()
            }

            @Suppress("UNCHECKED_CAST")
            override fun adapt(call: Call<Any>): Any {
                var g1 = original.adapt(call) as Observable<Any?>
                val request = call.request()
                // Keeps the subscription stacktrace and request args as the cause of errors
                val tracker = Exception("Following is the stacktrace of rx subscription. Args: $request")
                tracker.trimStacktrace()
                g1 = g1.onErrorResumeNext(object : Function<Throwable, ObservableSource<out Any?>> {
                    override fun apply(t: Throwable): Observable<Any?> {
                        if (t is HttpException) {
                            // The check code / 100 == 4 matches 400 through 499. Only then, and
                            // only if the annotation enables it, is the error body parsed as an
                            // envelope; a parse failure leaves null and falls through to the
                            // generic path.
                            if (t.code() / 100 == 4 && splitBaseEntity != null && splitBaseEntity.parse4XX()) {
                                val responseBody = t.response()?.errorBody()
                                // Reading the OkHttp body with string() consumes it, so the body
                                // cannot be read again afterwards.
                                val rsl = responseBody?.string()
                                var parsedRslt = try {
                                    JSON.parseObject(
                                        rsl,
                                        Types.newParameterizedType(RxGeneralResponse::class.java, JSONObject::class.java)
                                    ) as RxGeneralResponse<Any>?
                                } catch (ex: Exception) {
                                    null
                                }

                                if (parsedRslt != null) {
                                    val data = parsedRslt.data as JSONObject?
                                    return Observable.error(
                                        BiliRxApiException(
                                            code = parsedRslt.code,
                                            message = parsedRslt.message,
                                            data = data ?: parsedRslt.result as JSONObject?,
                                            cause = tracker
                                        )
                                    )
                                }
                            }
                        }
                        // Every other error passes through unchanged, gaining the tracker as its
                        // cause only when it has none.
                        return Observable.error(t.mapError())
                    }

                    fun Throwable.mapError(): Throwable {
                        if (this.cause == null) {
                            this.initCause(tracker)
                        }
                        return this
                    }
                })
                // Applied after onErrorResumeNext, so the ConnectException thrown here reaches
                // subscribers directly and bypasses the 4xx mapping.
                g1 = g1.doOnSubscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        // Fail fast when there is no active network.
                        if (o is Disposable) {
                            // A subscription that is already disposed skips the network check.
                            if (o.isDisposed) {
                                return
                            }
                        }
                        val cm = ConnectivityMonitor.getInstance()
                        if (!cm.isNetworkActive) {
                            val connectException = ConnectException("no network")
                            connectException.initCause(tracker)
                            throw connectException
                        }
                    }

                })
                if (shouldAddSchedulers) {
                    // The network request runs on Schedulers.e(), and results are delivered on the
                    // Android main thread; the unwrapping map added below therefore also runs on
                    // the main thread.
                    g1 = g1.subscribeOn(Schedulers.e()).observeOn(AndroidSchedulers.mainThread())
                }
                // Unwrap the general response into its data (or result)
                if (splitBaseEntity != null) {
                    // For Completable only the status matters: a failed response is an error only
                    // in strict mode, and any other response becomes Unit.
                    g1 = if (rawType === Completable::class.java) {
                        g1.map { resp: Any? ->
                            val rxResp = resp as RxGeneralResponse<*>
                            val code = rxResp.code
                            val message = rxResp.message
                            if (splitBaseEntity.strict() && !rxResp.isSuccess) {
                                throw BiliRxApiException(code, message, null, tracker)
                            }
                            Unit
                        }
                    } else {
                        g1.map { resp: Any? ->
                            val rxResp = resp as RxGeneralResponse<*>
                            val code = rxResp.code
                            // The payload is taken from data, or from result when data is null.
                            val data = rxResp.data ?: rxResp.result
                            val message = rxResp.message
                            val shouldError = splitBaseEntity.strict() && !rxResp.isSuccess
                            // Errors either in strict mode on failure or when both data and result
                            // are null. JSON.toJSON of a non-object payload, such as a list, gives
                            // a null data field.
                            if (shouldError || data == null && rawType !== Completable::class.java) {
                                throw BiliRxApiException(
                                    code,
                                    message,
                                    JSON.toJSON(data) as? JSONObject,
                                    tracker
                                )
                            }
                            data
                        }
                    }
                }
                return when (rawType) {
                    // LATEST keeps only the newest pending item when downstream is slow.
                    Flowable::class.java -> g1.toFlowable(BackpressureStrategy.LATEST)
                    // singleOrError fails on zero or on more than one item. singleElement
                    // completes empty on zero items, and ignoreElements keeps only completion or
                    // error.
                    Single::class.java -> g1.singleOrError()
                    Maybe::class.java -> g1.singleElement()
                    Completable::class.java -> g1.ignoreElements()
                    else -> g1
                }
            }
        }
    }
}
