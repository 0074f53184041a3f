/*
 * Wraps a native HTTP DNS resolver behind the HttpDns API and keeps the native adapter as a long
 * handle. Construction loads the native library, builds a native config from the builder, creates
 * the adapter from it, and posts a second init step to the library's init thread. Each public
 * instance method takes mLock, checks that the handle is non-zero, and forwards to a native
 * method. Shutdown destroys the adapter and zeroes the handle, so later calls throw
 * IllegalStateException. Native code calls back into the trackNative methods to pass error,
 * network and resolve events to the optional tracker.
 */
package com.bilibili.lib.httpdns.impl;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bilibili.lib.bilicr.BiliCrLibraryLoader;
import com.bilibili.lib.httpdns.HttpDns;
import com.bilibili.lib.httpdns.HttpDnsTrack;
import com.bilibili.lib.httpdns.Record;
import com.bilibili.lib.httpdns.sp.AliServiceConfig;
import com.bilibili.lib.httpdns.sp.TencentServiceConfig;

import org.chromium.base.Log;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.base.annotations.NativeClassQualifiedName;
import org.chromium.base.annotations.UsedByReflection;

@JNINamespace("bili")
@UsedByReflection("HttpDns.java")
public class NativeHttpDns extends HttpDns {
    private static final String TAG = "NativeHttpDns";
    /**
     * Every native call on the adapter is made while holding this lock, so shutdown cannot destroy
     * the adapter while another thread is using it.
     */
    private final Object mLock = new Object();
    /**
     * Native adapter handle; zero means it was never created or has already been destroyed.
     */
    @GuardedBy("mLock")
    private long httpDnsAdapter;
    /**
     * Read without the lock by the native callbacks, which copy it into a local first.
     */
    @Nullable
    private HttpDnsTrack track;

    @GuardedBy("mLock")
    private void checkHaveAdapter() throws IllegalStateException {
        if (!haveNativeAdapter()) {
            throw new IllegalStateException("HttpDns has been shut down.");
        }
    }

    @VisibleForTesting
    public static long createNativeHttpDnsConfig(NativeHttpDnsBuilder builder) {
        long config = nativeCreateHttpDnsConfig(
                builder.enabled(),
                builder.debug(),
                builder.trackEnabled(),
                builder.hosts(),
                builder.serviceProvider()
        );
        AliServiceConfig aliService = builder.aliService();
        if (aliService != null) {
            nativeAddAliService(
                    config,
                    aliService.host,
                    aliService.id,
                    aliService.window
            );
        }
        TencentServiceConfig tencentService = builder.tencentService();
        if (tencentService != null) {
            nativeAddTencentService(
                    config,
                    tencentService.host,
                    tencentService.id,
                    tencentService.key
            );
        }
        return config;
    }

    @UsedByReflection("HttpDns.java")
    public NativeHttpDns(NativeHttpDnsBuilder builder) {
        // The native library must be loaded before any native method below is called.
        BiliCrLibraryLoader.ensureInitialized(builder.getContext());
        synchronized (mLock) {
            httpDnsAdapter =
                    nativeCreateHttpDnsAdapter(this, createNativeHttpDnsConfig(builder));
            // A zero handle means native creation failed; throwing here means a constructed
            // instance always starts with a live adapter.
            if (httpDnsAdapter == 0) {
                throw new NullPointerException("Context Adapter creation failed.");
            }
        }
        // The native init step runs later on the init thread, so it re-checks the handle under the
        // lock and skips the call if shutdown has already run.
        BiliCrLibraryLoader.postToInitThread(new Runnable() {
            @Override
            public void run() {
                BiliCrLibraryLoader.ensureInitializedOnInitThread();
                synchronized (mLock) {
                    if (!haveNativeAdapter()) {
                        return;
                    }
                    nativeInitOnInitThread(httpDnsAdapter);
                }
            }
        });
        track = builder.track();
    }

    @Override
    public void add(@NonNull String[] hosts) {
        synchronized (mLock) {
            checkHaveAdapter();
            nativeAdd(httpDnsAdapter, hosts);
        }
    }

    @Override
    public void clearCache() {
        synchronized (mLock) {
            checkHaveAdapter();
            // Only a missing native symbol is caught and logged; other failures still propagate to
            // the caller.
            try {
                nativeClearCache(httpDnsAdapter);
            } catch (UnsatisfiedLinkError e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    @Override
    public boolean contains(@NonNull String host) {
        synchronized (mLock) {
            checkHaveAdapter();
            return nativeContains(httpDnsAdapter, host);
        }
    }

    /**
     * Returns the raw handle, which stays valid only until shutdown destroys it; holding it gives
     * no lock protection.
     */
    public long getReal() {
        synchronized (mLock) {
            checkHaveAdapter();
            return httpDnsAdapter;
        }
    }

    @GuardedBy("mLock")
    private boolean haveNativeAdapter() {
        return httpDnsAdapter != 0;
    }

    @Override
    public void prefetch() {
        synchronized (mLock) {
            checkHaveAdapter();
            nativePrefetch(httpDnsAdapter);
        }
    }

    @Override
    public String provider() {
        synchronized (mLock) {
            checkHaveAdapter();
            return nativeProvider(httpDnsAdapter);
        }
    }

    @Nullable
    @Override
    public Record resolve(@NonNull String host, @NonNull String queryType) {
        synchronized (mLock) {
            checkHaveAdapter();
            return nativeResolve(httpDnsAdapter, host, queryType);
        }
    }

    @Override
    public void shutdown() {
        synchronized (mLock) {
            // Throws if the adapter is already gone, so a second shutdown call fails with
            // IllegalStateException.
            checkHaveAdapter();
        }
        // The lock was released between the two blocks, so another thread may have shut down in
        // between; re-checking makes that case return quietly.
        synchronized (mLock) {
            if (!haveNativeAdapter()) {
                return;
            }
            nativeDestroy(httpDnsAdapter);
            // Zeroing the handle makes later calls fail in checkHaveAdapter instead of passing a
            // destroyed handle to native code.
            httpDnsAdapter = 0;
        }
    }

    @CalledByNative
    private void trackNativeBizError(
            int sourceType, @Nullable String source, @Nullable String message) {
        // Copying to a local means the null check and the call use the same value; tracker
        // exceptions are swallowed so they do not propagate back into the native caller.
        HttpDnsTrack track = this.track;
        if (track != null) {
            try {
                track.trackBizError(
                        sourceType, source, message
                );
            } catch (Exception ignore) {
            }
        }
    }

    @CalledByNative
    private void trackNativeNet(
            String host,
            int port, String ip,
            String[] backupIps,
            boolean ipv6, String sessionId,
            String method, long destroyConnection,
            long getSession, long sessionConnect, long writeHeader, long writeBody,
            long readHeader, long readBody, long callStart, long resolveStart, long callEnd,
            long connectStart, long connectEnd, long writeStart,
            boolean isCache, long ttl, long timestamp,
            int result, int retry, int statusCode, String message
    ) {
        // Forwards every native network-timing argument unchanged and in the same order to the
        // tracker.
        HttpDnsTrack track = this.track;
        if (track != null) {
            try {
                track.trackNet(
                        host, port, ip, backupIps,
                        ipv6, sessionId, method, destroyConnection, getSession, sessionConnect,
                        writeHeader, writeBody, readHeader, readBody, callStart, resolveStart,
                        callEnd, connectStart, connectEnd, writeStart,
                        isCache, ttl, timestamp,
                        result, retry, statusCode, message
                );
            } catch (Exception ignore) {
            }
        }
    }

    @CalledByNative
    private void trackNativeResolve(
            @NonNull String host, boolean success, @NonNull String method,
            boolean service, long cost, @NonNull String[] ips,
            boolean isV6, @NonNull String sessionId
    ) {
        // Same pattern as the other callbacks: a null tracker drops the event, and tracker
        // exceptions are ignored.
        HttpDnsTrack track = this.track;
        if (track != null) {
            try {
                track.trackResolve(
                        host, success, method, service, cost, ips, isV6, sessionId
                );
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Instance natives marked with this annotation take the adapter handle, while the static ones
     * take the config handle or create handles.
     */
    @NativeClassQualifiedName("HttpDnsAdapter")
    private native void nativeAdd(long adapter, String[] hosts);

    /**
     * Unlike the other service config, this one takes an array of hosts plus an integer window.
     */
    private static native void nativeAddAliService(
            long config, String[] hosts, String id, int window);

    private static native void nativeAddTencentService(
            long config, String host, String id, String key);

    @NativeClassQualifiedName("HttpDnsAdapter")
    private native void nativeClearCache(long adapter);

    @NativeClassQualifiedName("HttpDnsAdapter")
    private native boolean nativeContains(long adapter, String host);

    private static native long nativeCreateHttpDnsAdapter(
            NativeHttpDns httpDns, long config
    );

    private static native long nativeCreateHttpDnsConfig(
            boolean enabled,
            boolean debug,
            boolean trackEnabled,
            String[] hosts,
            String serviceProvider
    );

    @NativeClassQualifiedName("HttpDnsAdapter")
    private native void nativeDestroy(long adapter);

    @NativeClassQualifiedName("HttpDnsAdapter")
    private native void nativeInitOnInitThread(long adapter);

    @NativeClassQualifiedName("HttpDnsAdapter")
    private native void nativePrefetch(long adapter);

    @NativeClassQualifiedName("HttpDnsAdapter")
    private native String nativeProvider(long adapter);

    @NativeClassQualifiedName("HttpDnsAdapter")
    private native Record nativeResolve(long adapter, String host, String type);
}
