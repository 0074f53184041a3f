/*
 * Fetches encoded images for the Fresco pipeline through a dedicated OkHttp client and records
 * each fetch's status, size and timing. fetch() builds one Task per request, and enqueue() posts
 * it to the dispatcher's bounded pool. On that thread the URL is resolved, optionally rewritten by
 * a UrlFetchInterceptor, the call runs synchronously, the body is streamed to the pipeline
 * callback, and finish() fills the elapsed time and notifies the FetchStateListener. Cancellation
 * from the producer context sets a flag guarded by the FetchState monitor and aborts the live call
 * away from the main thread. When the pool's queue is full, the oldest queued task is evicted and
 * its onDropped hook gives its consumer a terminal signal.
 */
package com.bilibili.lib.image;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bilibili.lib.image2.ImageLog;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.bilibili.lib.okhttp.RequestTag;
import com.bilibili.lib.okhttp.track.tag.CallTag;
import com.bilibili.lib.okhttp.track.tag.CallTagKt;
import com.bilibili.lib.rpc.track.model.CallType;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.BytesRange;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.DelegatingConsumer;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.NamedRunnable;

/**
 * {@link FrescoImageLoaderNetworkFetcher} uses Square's {@link okhttp3.OkHttpClient} to fetch an
 * image over the network.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class FrescoImageLoaderNetworkFetcher
    extends BaseNetworkFetcher<FrescoImageLoaderNetworkFetcher.FetchState> {

    /**
     * Every request carries no-store, so OkHttp never writes these image responses to an HTTP
     * cache.
     */
    private static final CacheControl NO_STORE = new CacheControl.Builder()
            .noStore()
            .build();
    private static final String TAG = "NetworkFetcher";
    /**
     * Created lazily and shared. Whichever getInstance call runs first fixes the configuration;
     * configs passed to later calls are ignored.
     */
    private static FrescoImageLoaderNetworkFetcher INSTANCE;
    @NonNull
    private final OkHttpClient mOkHttp;
    @NonNull
    private final ExecutorService mExecutor;
    /**
     * Read when each Task is built, so replacing the listener only affects fetches started
     * afterwards. The same holds for the URL interceptor below.
     */
    @Nullable
    private FetchStateListener mFetchStateListener;
    @Nullable
    private UrlFetchInterceptor mUrlFetchInterceptor;

    private FrescoImageLoaderNetworkFetcher(@NonNull final FetcherConfig fetcherConfig) {
        // Non-positive timeouts, including the 0 of an unset FetcherConfig, fall back to 10 s
        // connect and 15 s read. For example, readTimeoutBySecond = -3 yields 15.
        long connectTimeoutBySecond = fetcherConfig.connectTimeoutBySecond > 0 ? fetcherConfig.connectTimeoutBySecond : 10;
        long readTimeoutBySecond = fetcherConfig.readTimeoutBySecond > 0 ? fetcherConfig.readTimeoutBySecond : 15;
        // A null interceptor becomes a pass-through. A null network interceptor becomes
        // MockNetworkInterceptor, so the timing header is added unless a custom network
        // interceptor replaces it.
        final Interceptor interceptor = fetcherConfig.getInterceptor() != null ? fetcherConfig.getInterceptor() : new MockInterceptor();
        final Interceptor networkInterceptor = fetcherConfig.getNetworkInterceptor() != null ? fetcherConfig.getNetworkInterceptor() : new MockNetworkInterceptor();
        mOkHttp = OkHttpClientWrapper.newBuilder()
                .connectionPool(new ConnectionPool(3, 1, TimeUnit.MINUTES))
                .connectTimeout(connectTimeoutBySecond, TimeUnit.SECONDS)
                .readTimeout(readTimeoutBySecond, TimeUnit.SECONDS)
                .dispatcher(ImageLoaderDispatcherHelper.createImageLoaderDispatcher())
                .addInterceptor(interceptor)
                .addNetworkInterceptor(networkInterceptor)
                .build();
        // Task runnables share the dispatcher's bounded pool. They are therefore subject to the
        // same 108-slot queue and drop-oldest rejection policy as OkHttp's own async calls.
        mExecutor = mOkHttp.dispatcher().executorService();
    }

    public static FrescoImageLoaderNetworkFetcher getInstance(@NonNull final FetcherConfig fetcherConfig) {
        if (INSTANCE == null) {
            INSTANCE = new FrescoImageLoaderNetworkFetcher(fetcherConfig);
        }
        return INSTANCE;
    }

    /**
     * Uses a default FetcherConfig when no instance exists yet, which leaves the 10 s and 15 s
     * timeout fallbacks in effect.
     */
    public static FrescoImageLoaderNetworkFetcher getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FrescoImageLoaderNetworkFetcher(new FetcherConfig());
        }
        return INSTANCE;
    }

    public void setFetchStateListener(FetchStateListener fetchStateListener) {
        mFetchStateListener = fetchStateListener;
    }

    public void setUrlInterceptor(UrlFetchInterceptor interceptor) {
        mUrlFetchInterceptor = interceptor;
    }


    @Override
    public FetchState createFetchState(
            Consumer<EncodedImage> consumer, ProducerContext context) {
        // The pipeline's consumer is wrapped so that a final result of unknown format reaches it
        // as a failure instead of an image.
        return new FetchState(new ImageFormatCheckConsumer(consumer), context);
    }

    @Override
    public void fetch(@NonNull final FetchState fetchState, @NonNull final Callback callback) {
        final Task task = new Task(mOkHttp, fetchState, callback, mExecutor, mFetchStateListener, mUrlFetchInterceptor);
        // The callback is registered before enqueueing. A cancellation that arrives while the task
        // still waits in the queue sets the flag, and fetchWithRequest then returns before
        // creating a call.
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                task.cancel();
            }
        });
        task.enqueue();
    }

    @Override
    public Map<String, String> getExtraMap(FetchState fetchState, int byteSize) {
        Map<String, String> extraMap = new HashMap<>(2);
        // For example, an elapsed time of 260 ms and 4096 bytes give total_time "260" and
        // image_size "4096".
        extraMap.put("total_time", Long.toString(fetchState.elapsedTimeMillis));
        extraMap.put("image_size", Integer.toString(byteSize));
        return extraMap;
    }

    @Override
    public void onFetchCompletion(final FetchState fetchState, final int byteSize) {
        // Overwrites the Content-Length value stored by fetchWithRequest, which is -1 when
        // unknown, with the byte count the pipeline reports.
        fetchState.length = byteSize;
    }

    @Deprecated
    public void pause() {
        //do nothing
    }

    @Deprecated
    public void resume() {
        //do nothing
    }

    /**
     * Invoked on the pool thread from finish() after any fetch that was not cancelled, including
     * HTTP or I/O failures. By then httpCode, length and elapsedTimeMillis are filled.
     */
    public interface FetchStateListener {
        void onFinish(FetchState fetchState);
    }

    static class MockNetworkInterceptor implements Interceptor {

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            final Request request = chain.request();
            // Stamps the request with the elapsed-realtime clock when it reaches the network
            // interceptor chain. fetchWithRequest reads the stamp back from response.request() to
            // move the start time forward.
            Request.Builder newRequestBuilder = request.newBuilder()
                    .header("X-Bili-Img-Request", String.valueOf(SystemClock.elapsedRealtime()));
            return chain.proceed(newRequestBuilder.build());
        }
    }

    static class MockInterceptor implements Interceptor {

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            final Request request = chain.request();
            return chain.proceed(request);
        }
    }

    /**
     * Carries a single fetch. The call field holds the in-flight call so cancel() can abort it,
     * and the isCancelled flag is written and read under the FetchState's monitor.
     */
    private static class Task {
        final FetchState state;
        final Executor executor;
        final Call.Factory factory;
        final NetworkFetcher.Callback callback;
        final FetchStateListener listener;
        final UrlFetchInterceptor urlFetchInterceptor;
        @Nullable
        Call call;
        boolean isCancelled;

        Task(
                Call.Factory factory,
                FetchState state,
                NetworkFetcher.Callback callback,
                Executor executor,
                FetchStateListener listener,
                UrlFetchInterceptor urlFetchInterceptor) {
            this.factory = factory;
            this.state = state;
            this.callback = callback;
            this.executor = executor;
            this.listener = listener;
            this.urlFetchInterceptor = urlFetchInterceptor;
        }

        /**
         * Runs on a pool thread and blocks there while the call executes. It validates the status,
         * records any partial range, hands the body stream to the pipeline callback and always
         * ends with finish().
         */
        private void fetchWithRequest(Request request) {
            if (isCancelled()) {
                return;
            }

            final Call call = factory.newCall(request);
            this.call = call;
            Response response = null;
            try {
                try {
                    // The start is taken before execute(). If the network interceptor's stamp is
                    // later, it replaces this start, so time spent in application interceptors is
                    // excluded.
                    state.startTimeMillis = SystemClock.elapsedRealtime();
                    response = call.execute();
                } catch (final IOException e) {
                    // -100 marks that no response arrived. The listener still receives the state,
                    // because the outer finally runs finish().
                    state.httpCode = -100;
                    handleException(e);
                    return;
                }

                final int httpCode = response.code();
                String startTimeHeader = response.request().header("X-Bili-Img-Request");
                if (startTimeHeader != null) {
                    // For example, a start of 1000 and a header of 1040 move the start to 1040. A
                    // finish at 1300 then gives an elapsed time of 260 ms.
                    long headerStartTime = Long.parseLong(startTimeHeader);
                    if (headerStartTime > state.startTimeMillis) {
                        state.startTimeMillis = headerStartTime;
                    }
                }
                state.httpCode = httpCode;
                // Only 200 and 206 are accepted. Any other status, such as 404, fails with the
                // response's description, while httpCode keeps the real status for the listener.
                if (!(httpCode == HttpURLConnection.HTTP_OK
                        || httpCode == HttpURLConnection.HTTP_PARTIAL)) {
                    handleException(
                            new IOException("Unexpected HTTP code " + response));
                    return;
                }

                // Checked again after the headers arrive, so a fetch cancelled during the request
                // does not stream a body.
                if (isCancelled()) {
                    return;
                }
                if (httpCode == HttpURLConnection.HTTP_PARTIAL) {
                    String contentRange = response.header("Content-Range");
                    BytesRange bytesRange = BytesRange.fromContentRangeHeader(contentRange);
                    // A range that starts at 0 and runs to the end of the content is the whole
                    // image, so nothing is recorded. Any other parsed range is stored on the
                    // state, and status flag 8 is set for the pipeline's results.
                    if (bytesRange != null && (bytesRange.from != 0 ||
                            bytesRange.to != BytesRange.TO_END_OF_CONTENT)) {
                        state.setResponseBytesRange(bytesRange);
                        state.setOnNewResultStatusFlags(8);
                    }
                }

                ResponseBody body = response.body();
                long contentLength = body.contentLength();
                // An unknown Content-Length (negative) is normalised to -1, which is passed to
                // onResponse as the expected size.
                if (contentLength < 0) {
                    contentLength = -1;
                }
                state.length = contentLength;
                try {
                    // onResponse reads the whole stream on this thread. A read error is reported
                    // as a failure, and the body is closed either way.
                    callback.onResponse(body.byteStream(), (int) contentLength);
                } catch (IOException e) {
                    callback.onFailure(e);
                } finally {
                    body.close();
                }
            } finally {
                // Runs on every exit after the call is created, including the early returns for
                // I/O errors, bad status and cancellation. The response is therefore closed and
                // finish() runs exactly once.
                if (response != null) {
                    response.close();
                }
                finish();
            }
        }

        private void handleException(final Exception e) {
            // Failures are suppressed after cancellation because cancel() already sent
            // onCancellation, leaving the consumer a single terminal signal.
            if (!isCancelled) {
                ImageLog.INSTANCE.e(TAG, "request exception", e);
                callback.onFailure(e);
            }
        }

        void cancel() {
            synchronized (state) {
                isCancelled = true;
            }
            // Off the main thread, the callback is notified and the call aborted inline. On the
            // main thread the same work is posted to the pool; if that runnable is evicted from
            // the full queue, only onCancellation runs.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                callback.onCancellation();
                // The field is read once into a local because finish() on the pool thread may
                // clear it concurrently.
                final Call finalCall = call;
                if (finalCall != null) {
                    finalCall.cancel();
                }
            } else {
                executor.execute(new QueuedTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCancellation();
                        final Call finalCall = call;
                        if (finalCall != null) {
                            //避免从主线程直接cancel请求
                            finalCall.cancel();
                        }
                    }
                }, callback::onCancellation));
            }
        }

        /**
         * Request building and execution both happen on the pool thread. If the queued runnable is
         * evicted before it runs, handleException reports a dropped-fetch failure unless the task
         * was already cancelled.
         */
        void enqueue() {

            executor.execute(new QueuedTask(() -> {
                // A task whose call is already set does nothing, so running it a second time does
                // not start another request.
                if (call != null) {
                    return;
                }
                String url = null;
                final Uri uri = state.getUri();
                // Exceptions from the URL interceptor are swallowed. A null or empty rewritten
                // URL, or a thrown exception, falls back to the original URI.
                try {
                    final UrlFetchInterceptor interceptor = urlFetchInterceptor;
                    if (interceptor != null) {
                        Uri interceptUri = interceptor.onUrlIntercept(uri);
                        if (interceptUri != null) {
                            url = interceptUri.toString();
                        }
                    }
                } catch (Exception ignored) {
                    //do nothing
                }

                try {
                    if (TextUtils.isEmpty(url)) {
                        url = uri.toString();
                    }

                    // The tag marks the call as an image request for OkHttp call tracking.
                    RequestTag tag = RequestTag.obtain();
                    CallTagKt.attachCallTag(tag, new CallTag(CallType.IMAGE));

                    Request.Builder requestBuilder =
                            new Request.Builder().cacheControl(NO_STORE).url(url).tag(tag).get();

                    // When the image request asks for a byte range, a Range header is sent, and
                    // the server may answer with the 206 handled in fetchWithRequest.
                    BytesRange bytesRange = state.getContext().getImageRequest().getBytesRange();
                    if (bytesRange != null) {
                        requestBuilder.addHeader("Range", bytesRange.toHttpRangeHeaderValue());
                    }

                    fetchWithRequest(requestBuilder.build());
                } catch (Exception e) {
                    // Any exception raised while building the request, such as an invalid URL, or
                    // escaping fetchWithRequest is reported as a failure.
                    callback.onFailure(e);
                }
            }, () -> handleException(new IOException("fetch dropped from the full queue"))));
        }

        /**
         * On a cancelled task it only logs. Elapsed time and the listener are skipped, and call
         * stays set.
         */
        void finish() {
            if (isCancelled()) {
                ImageLog.INSTANCE.d(TAG, "Finish on cancelled " + state.getUri());
                return;
            }
            // Measured from startTimeMillis, which may already have been advanced by the network
            // interceptor's stamp.
            state.elapsedTimeMillis =
                    SystemClock.elapsedRealtime() - state.startTimeMillis;
            if (listener != null) {
                listener.onFinish(state);
            }
            // Cleared only on the non-cancelled path, after the listener has seen the final state.
            call = null;
        }

        boolean isCancelled() {
            // Locks the same monitor cancel() uses, so a flag set on the main thread is visible to
            // the pool thread.
            synchronized (state) {
                return isCancelled;
            }
        }
    }

    /**
     * A task of {@link Task} on the dispatcher's pool. When the full queue drops it, the rejection
     * handler runs onDropped instead.
     */
    private static final class QueuedTask implements Runnable {
        final Runnable task;
        final Runnable onDropped;

        QueuedTask(Runnable task, Runnable onDropped) {
            this.task = task;
            this.onDropped = onDropped;
        }

        @Override
        public void run() {
            // onDropped is never run here; only the pool's rejection handler calls it, for a task
            // evicted from the queue.
            task.run();
        }
    }

    /**
     * httpCode is 0 until a response arrives and -100 after an I/O failure. length is -1 when the
     * size is unknown. startTimeMillis is written only by Task.
     */
    public static class FetchState extends com.facebook.imagepipeline.producers.FetchState {

        public int httpCode;
        public long length;
        public long elapsedTimeMillis;
        long startTimeMillis;

        public FetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            super(consumer, context);
        }
    }

    public interface UrlFetchInterceptor {
        Uri onUrlIntercept(Uri uri);
    }

    private static class ImageFormatCheckConsumer
        extends DelegatingConsumer<EncodedImage, EncodedImage> {

        ImageFormatCheckConsumer(Consumer<EncodedImage> consumer) {
            super(consumer);
        }

        @Override
        protected void onNewResultImpl(EncodedImage newResult, @Status int status) {
            // Intermediate results and null pass through unchanged. Only a final result whose
            // format is UNKNOWN becomes a failure.
            if (newResult != null
                && isLast(status)
                && newResult.getImageFormat() == ImageFormat.UNKNOWN) {
                IllegalArgumentException e = new IllegalArgumentException("unknown image format");
                ImageLog.INSTANCE.w(TAG, "Unsupported format!", e);
                getConsumer().onFailure(e);
            } else {
                getConsumer().onNewResult(newResult, status);
            }
        }
    }

    private static class ImageLoaderDispatcherHelper {
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        /**
         * At least 4 core workers. For example, 8 CPUs give 8 core threads and up to 16 threads in
         * total.
         */
        private static final int NET_WORKER_SIZE = Math.max(CPU_COUNT, 4);
        private static final int CAPACITY_TASK_NUM = 108;
        private static final int DISPATCHER_MAX_REQUESTS = 96;
        private static final int DISPATCHER_MAX_REQUESTS_PER_HOST = 12;
        private static final String REFLECT_METHOD_ASYNCCALL_REQUEST = "request";

        private static Dispatcher createImageLoaderDispatcher() {
            // ThreadPoolExecutor first fills the core threads, then the 108-slot queue, then extra
            // threads up to the maximum. Only after that does the handler below run.
            ExecutorService service = new ThreadPoolExecutor(
                    NET_WORKER_SIZE, 2 * NET_WORKER_SIZE, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(CAPACITY_TASK_NUM),
                    new ThreadFactory() {
                        private final AtomicInteger mCount = new AtomicInteger(1);

                        @Override
                        public Thread newThread(@NonNull Runnable runnable) {
                            return new Thread(runnable, "ImageLoaderDispatcher #" + mCount.getAndIncrement());
                        }
                    },
                    (r, executor) -> {
                        // Once the pool is shut down, rejected tasks are discarded without any
                        // callback.
                        if (!executor.isShutdown()) {
                            // 丢弃最旧的一个任务（就是任务队列的首个任务）
                            Runnable task = executor.getQueue().poll();
                            // 重新提交被拒绝的任务
                            executor.execute(r);
                            // A dropped fetch fails and a dropped cancellation cancels, so its
                            // consumer still gets an end.
                            if (task instanceof QueuedTask) {
                                ((QueuedTask) task).onDropped.run();
                            }
                            // Only OkHttp's own queued calls are NamedRunnable, so tasks queued by
                            // Task are not logged here.
                            if (task instanceof NamedRunnable) {
                                // Reads the evicted call's request through a declared no-arg
                                // method named "request" so its URL can be logged. Any reflection
                                // failure is printed, and the rejection still completes.
                                Class mClazz = task.getClass();
                                try {
                                    Method method = mClazz.getDeclaredMethod(REFLECT_METHOD_ASYNCCALL_REQUEST);
                                    method.setAccessible(true);
                                    Request request = (Request) method.invoke(task);
                                    String urlDiscardRequest = request.url().toString();
                                    ImageLog.INSTANCE.w(TAG, "rejected request url = " + urlDiscardRequest);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            // These limits apply to OkHttp's asynchronously enqueued calls. The synchronous
            // execute() calls made by Task are not throttled by them.
            Dispatcher dispatcher = new Dispatcher(service);
            dispatcher.setMaxRequests(DISPATCHER_MAX_REQUESTS);
            dispatcher.setMaxRequestsPerHost(DISPATCHER_MAX_REQUESTS_PER_HOST);
            return dispatcher;
        }
    }


    /**
     * Zero or negative timeouts mean the fetcher's defaults of 10 s and 15 s are used. The fetcher
     * reads the timeout fields directly when it is constructed.
     */
    public static class FetcherConfig {
        private int connectTimeoutBySecond;
        private int readTimeoutBySecond;
        private Interceptor interceptor;
        private Interceptor networkInterceptor;

        /**
         * Installs both default interceptors, so the timing header is present.
         */
        FetcherConfig() {
            interceptor = new MockInterceptor();
            networkInterceptor = new MockNetworkInterceptor();
        }

        public FetcherConfig(Interceptor interceptor) {
            // Leaves the network interceptor null, and the fetcher then substitutes
            // MockNetworkInterceptor for it.
            this.interceptor = interceptor;
        }

        public int getConnectTimeoutBySecond() {
            return connectTimeoutBySecond;
        }

        public Interceptor getInterceptor() {
            return interceptor;
        }

        public Interceptor getNetworkInterceptor() {
            return networkInterceptor;
        }

        public int getReadTimeoutBySecond() {
            return readTimeoutBySecond;
        }

        /**
         * Takes effect only if this config reaches the first getInstance call.
         */
        public void setConnectTimeoutBySecond(int connectTimeoutBySecond) {
            this.connectTimeoutBySecond = connectTimeoutBySecond;
        }


        public void setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
        }

        public void setNetworkInterceptor(Interceptor value) {
            this.networkInterceptor = value;
        }

        public void setReadTimeoutBySecond(int readTimeoutBySecond) {
            this.readTimeoutBySecond = readTimeoutBySecond;
        }
    }
}
