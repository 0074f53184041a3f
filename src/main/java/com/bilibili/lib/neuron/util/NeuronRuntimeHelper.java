/*
 * Single access point through which neuron code reaches host-app services. setDelegate must run
 * before anything else, because getInstance throws until it has. Most methods forward directly to
 * the Delegate. getPublicHeader builds a new PublicHeader from delegate values on each call, while
 * getPublicStaticHeader builds its header once and caches it in a public static field that
 * outlives any single instance. toJSONString is the only wrapper that turns a delegate exception
 * into a fallback value.
 */
package com.bilibili.lib.neuron.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.neuron.api.NeuronConfig;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.material.PublicHeader;
import com.bilibili.lib.neuron.model.material.PublicStaticHeader;

import java.util.List;
import java.util.Map;

/**
 * neuron 运行所需要的函数等
 */
public class NeuronRuntimeHelper {

    /**
     * Null until setDelegate runs, and replaced whole by each later call.
     */
    private static NeuronRuntimeHelper INSTANCE;
    /**
     * 微服务静态埋点公共数据
     */
    public static PublicStaticHeader sPublicStaticHeader;

    private final Delegate delegate;

    private NeuronRuntimeHelper(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Throws RuntimeException rather than returning null, so any use before setDelegate fails at
     * once with the init message.
     */
    public static NeuronRuntimeHelper getInstance() {
        if (INSTANCE == null) {
            throw new RuntimeException("call NeuronManager.initialize(delegate) in Application::onCreate first");
        }
        return INSTANCE;
    }

    /**
     * Builds a new instance each time, but sPublicStaticHeader is static and not cleared here, so
     * a header cached from the earlier delegate stays in use.
     */
    public static void setDelegate(Delegate delegate) {
        INSTANCE = new NeuronRuntimeHelper(delegate);
    }

    public String getBuvid() {
        return delegate.getBuvid();
    }

    /**
     * 获取配置
     *
     * @return NeuronConfig
     */
    @NonNull
    public NeuronConfig getConfig() {
        return delegate.getConfig();
    }

    /**
     * 获取配置版本号
     */
    public String getConfigVersion() {
        return delegate.getConfigVersion();
    }

    public String getFingerprint() {
        return delegate.getFingerprint();
    }

    /**
     * 动态公共头
     *
     * @return {@link com.bilibili.lib.neuron.model.material.PublicHeader}
     */
    public PublicHeader getPublicHeader() {
        // Read from the delegate on every call, so changing values such as mid or the net type
        // appear in the next header.
        return new PublicHeader(delegate.getMid(), delegate.getAppVersion(), delegate.getAppVersionCode(), delegate.getNet(), delegate.getOid(), delegate.getAbtest(), delegate.getFfVersion());
    }

    /**
     * 取得静态公共头，首次调用时创建并缓存
     */
    public PublicStaticHeader getPublicStaticHeader() {
        // Built from the current delegate's values on the first call and reused after that.
        // Setting sPublicStaticHeader to null makes the next call rebuild it.
        if (sPublicStaticHeader == null) {
            sPublicStaticHeader = new PublicStaticHeader(delegate.getFts(), delegate.getPid(), delegate.getChannel(), delegate.getDid(), delegate.getBuvid(), delegate.getSharedBuvid(), delegate.getFingerprint());
        }
        return sPublicStaticHeader;
    }

    /**
     * 上报数据是否gzip压缩
     */
    public boolean gzip() {
        return delegate.gzip();
    }

    /**
     * 打印event内容
     *
     * @param event exposure or click or custom event
     */
    public void logEventRelease(@NonNull NeuronEvent event) {
        delegate.logEventRelease(event);
    }

    @Nullable
    public <T> List<T> parseArray(@NonNull String json, @NonNull Class<T> clazz) {
        return delegate.parseArray(json, clazz);
    }

    @Nullable
    public <T> T parseObject(@NonNull String json, @NonNull Class<T> clazz) {
        return delegate.parseObject(json, clazz);
    }

    /**
     * 定时上报相关策略
     *
     * @return 上报JSON策略字符串
     */
    @Nullable
    public String policy() {
        return delegate.policy();
    }

    /**
     * Scheduling is left entirely to the delegate; this class holds no thread or handler of its
     * own.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        delegate.postDelayed(runnable, delayMillis);
    }

    /**
     * Whether client is in sample
     */
    public boolean sample(String path) {
        return delegate.sample(path);
    }

    /**
     * 定时上报地址
     *
     * @return host
     */
    @Nullable
    public String timedHost() {
        return delegate.timedHost();
    }

    @Nullable
    public String timedInterval() {
        return delegate.timedInterval();
    }

    public String toJSONString(Object event) {
        try {
            // Any Exception from the delegate's serializer is caught and turned into an empty
            // string, so callers cannot tell a failure from empty output. Errors still propagate.
            return delegate.toJSONString(event);
        } catch (Exception e) {
            return "";
        }
    }

    public void trace(@NonNull String dimen, int status, @NonNull Map<String, String> extrasMap) {
        delegate.trace(dimen, status, extrasMap);
    }

    /**
     * 记录消耗流量
     */
    public void traceConsume(@NonNull Map<String, String> extrasMap) {
        delegate.traceConsume(extrasMap);
    }

    public void traceException(@NonNull Throwable throwable, @NonNull Map<String, String> extrasMap) {
        delegate.traceException(throwable, extrasMap);
    }

    /**
     * Contract the host app implements: identity, version, network and config values, JSON
     * conversion, delayed scheduling, sampling, a clock and tracing. NeuronDelegateKt holds fixed
     * default returns for several of these methods.
     */
    public interface Delegate {
        String getAbtest();

        String getAppVersion();

        int getAppVersionCode();

        String getBuvid();

        String getBuvid2();

        String getChannel();

        /**
         * 获取配置
         *
         * @return NeuronConfig
         */
        NeuronConfig getConfig();

        /**
         * 获取配置版本号
         */
        String getConfigVersion();

        String getDid();

        @NonNull
        String getFfVersion();

        @NonNull
        String getFingerprint();

        long getFts();

        String getMid();

        /**
         * 网络类型
         */
        int getNet();

        String getOid();

        int getPid();

        String getSharedBuvid();

        /**
         * 上报数据是否gzip压缩
         */
        boolean gzip();

        /**
         * 打印event内容
         *
         * @param event exposure or click or custom event
         */
        void logEventRelease(@NonNull NeuronEvent event);

        @Nullable
        <T> List<T> parseArray(@NonNull String json, @NonNull Class<T> clazz);

        @Nullable
        <T> T parseObject(@NonNull String json, @NonNull Class<T> clazz);

        /**
         * 定时上报相关策略
         *
         * @return 上报JSON策略字符串
         */
        @Nullable
        String policy();

        /**
         * Runs the runnable after delayMillis on whatever thread or scheduler the host chooses.
         */
        void postDelayed(Runnable runnable, long delayMillis);

        /**
         * Whether client is in sample
         */
        boolean sample(String path);

        /**
         * 定时上报地址
         *
         * @return host
         */
        @Nullable
        String timedHost();

        @Nullable
        String timedInterval();

        String toJSONString(Object event);

        void trace(@NonNull String dimen, int status, @NonNull Map<String, String> extrasMap);

        /**
         * 记录消耗流量
         */
        void traceConsume(@NonNull Map<String, String> extrasMap);


        void traceException(@NonNull Throwable throwable, @NonNull Map<String, String> extrasMap);

        long currentTimeMillis();

    }
}
