/*
 * Sends batches of tracking events to a collection server over HTTP as one implementation of
 * Consume. shouldContinue asks PosterPolicy whether a batch should go out now. consume checks for
 * a buvid, splits the events with PackageGenerator and posts each package synchronously, reporting
 * one ConsumeResult per package to the callback. Each post encodes the package with
 * NeuronProtocol, builds an octet-stream POST, may point it at another host while testing mode is
 * on, and fills a TrackerEvent with size, status and timing. The shared OkHttp client is rebuilt
 * with short timeouts if testing is switched on after construction.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.consumer.Consume;
import com.bilibili.lib.neuron.internal.consumer.ConsumeResult;
import com.bilibili.lib.neuron.internal.consumer.OnConsumed;
import com.bilibili.lib.neuron.internal.consumer.remote.protocol.NeuronProtocol;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PolicyKt;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tv.danmaku.android.log.LogFacade;

public class NeuronHttpPoster implements Consume {
    private static final String TAG = "neuron.poster";

    /**
     * Default connection timeout.
     */
    private static final int DEFAULT_TIMEOUT_MS = 60 * 1000;

    /**
     * Debug mode connection timeout.
     */
    private static final int DEBUG_TIMEOUT_MS = 6000;

    private final boolean mDebug;

    private final OnConsumed mCallback;
    private final PosterPolicy mPosterPolicy;
    /**
     * Not final because tryRedirect replaces it with a short-timeout client when testing mode
     * turns on after this poster was built.
     */
    private OkHttpClient mClient;

    /**
     * testing使用, 每次请求检查
     */
    private boolean mTesting;

    /**
     * Stored by redirect(RedirectConfig) and read only while testing; null, or a null uuid, means
     * requests keep their original destination.
     */
    @Nullable
    private RedirectConfig mRedirectConfig;

    public NeuronHttpPoster(OnConsumed callback) {
        // mDebug and mTesting must be assigned before getBuilder runs, because it reads both to
        // pick the timeouts.
        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;
        mTesting = NeuronManager.getInstance().isTesting();
        mClient = getBuilder().build();
        mCallback = callback;
        mPosterPolicy = new PosterPolicy();
    }

    /**
     * Debug or testing gives 6 s connect, write and read timeouts; otherwise all three are 60 s.
     */
    private OkHttpClient.Builder getBuilder() {
        OkHttpClient.Builder builder = OkHttpClientWrapper.newBuilder();

        if (mDebug || mTesting) {
            builder.connectTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } else {
            builder.connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }

        return builder;
    }

    /**
     * Compares only the connect timeout with 60000 ms to tell whether the current client was built
     * with the long timeouts, so tryRedirect rebuilds it just once.
     */
    private boolean isDefaultTimeout() {
        return mClient.connectTimeoutMillis() == DEFAULT_TIMEOUT_MS;
    }

    @Override
    public boolean shouldContinue(int policy, int size) {
        boolean shouldContinue = mPosterPolicy.check(policy, size);
        if (mDebug) {
            LogFacade.verbose(TAG, "Handle events=" + size + ", policy=" + PolicyKt.policyString(policy) + ", should continue=" + shouldContinue);
        }

        return shouldContinue;
    }

    @Override
    public void consume(final int policy, @NonNull final List<NeuronEvent> events) {
        // Without a buvid the whole batch is reported back as ERROR_NO_BUVID and nothing is sent.
        if (TextUtils.isEmpty(NeuronRuntimeHelper.getInstance().getBuvid())) {
            mCallback.onConsumed(new ConsumeResult(events, ConsumeResult.ERROR_NO_BUVID));
            return;
        }

        // package
        PackageGenerator generator = new PackageGenerator();
        // With a package size of 100, 250 events become three packages of 100, 100 and 50, all
        // sent to the same URL.
        List<NeuronPackage> packages = generator.splitPackage(policy, events);

        if (mDebug) {
            LogFacade.verbose(TAG, "Handle events=" + events.size()
                    + ", policy=" + PolicyKt.policyString(policy)
                    + ", split to packages=" + packages.size());
        }

        // Reached only when events is empty, because splitPackage yields at least one package for
        // any non-empty input.
        if (packages.isEmpty()) {
            mCallback.onConsumed(new ConsumeResult(events, ConsumeResult.ERROR_EMPTY_EVENTS));
            return;
        }

        // consume
        for (NeuronPackage np : packages) {
            ConsumeResult cr = postByProtocol(np);
            mCallback.onConsumed(cr);
        }
    }

    @Override
    public void redirect(@NonNull RedirectConfig redirectConfig) {
        // Takes effect from the next post, and only while testing mode is on.
        this.mRedirectConfig = redirectConfig;
    }

    private ConsumeResult postByProtocol(@NonNull NeuronPackage np) {
        List<NeuronEvent> events = np.getEvents();
        // proto
        byte[] eventsData;
        try {
            eventsData = NeuronProtocol.encode(np);
        } catch (NeuronException e) {
            LogFacade.error(TAG, e.getLocalizedMessage());
            NeuronMonitor.getInstance().onInternalException(e);
            // Encoding failures send no request; the events come back with result code -6.
            return new ConsumeResult(events, -6);
        }

        // The encoded size goes into both the tracker event and the result, whatever the request
        // outcome.
        int bytesSize = eventsData.length;

        // prepare tracker event
        TrackerEvent.Builder eventBuilder = new TrackerEvent.Builder(np.getDestination());
        eventBuilder.setReqBodySize(bytesSize);

        // prepare request
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), eventsData);
        Request.Builder reqBuilder = new Request.Builder()
                .url(np.getDestination())
                .post(body)
                .header("Neuron-Events", String.valueOf(events.size()));

        if (np.isGzipEnable()) {
            // Added only when the package was built with gzip on; the encoder receives the same
            // package and flag.
            reqBuilder.addHeader("Content-Encoding", "gzip");
        }

        // try redirect
        tryRedirect(np.getDestination(), reqBuilder);

        // execute request
        Response response = null;
        int result;
        long reqStart = System.currentTimeMillis();
        eventBuilder.setRequestTime(reqStart);
        try {
            // Blocks the thread until a response arrives or a timeout hits, at most 6 s or 60 s
            // per phase.
            response = mClient.newCall(reqBuilder.build()).execute();
            // Any HTTP status, including error statuses, is passed on unchanged as the result;
            // only thrown failures produce negative codes.
            result = response.code();

            // prepare tracker event
            eventBuilder.setHttpcode(response.code())
                    .setTimeused(response.receivedResponseAtMillis() - response.sentRequestAtMillis());

            LogFacade.info(TAG, "Send package with events=" + events.size()
                    + ", bytes=" + bytesSize
                    + ", statusCode=" + result
                    + ", sn=" + np.getSnList());

            if (mDebug) {
                for (NeuronEvent e : events) {
                    LogFacade.info(TAG, "Neuron.Debug: postByProtocol cTime : " + e.mCTime + "  SN :: " + e.getSn());
                    // An event created 15234 ms before this point exceeds the 10000 ms limit and
                    // logs COST 15 (whole seconds).
                    long gap = System.currentTimeMillis() - e.mCTime;
                    if (gap > 10000) {
                        LogFacade.warn(TAG, "ERROR Neuron.Debug: postByProtocol eventId " + e.mCTime + "  SN :: " + e.getSn() + " COST ::" + gap / 1000);
                    }
                }
            }
        } catch (IOException ex) {
            LogFacade.errorFormat(TAG, "Send package failed with exception %s.", ex.toString());
            result = ConsumeResult.ERROR_CONNECTION_IOE;

            // prepare tracker event
            eventBuilder.setHttpcode(-1)
                    .setException(ex)
                    .setTimeused(System.currentTimeMillis() - reqStart);

        } catch (Throwable ex) {
            result = -4;

            // prepare tracker event
            eventBuilder.setHttpcode(-1)
                    .setException(ex)
                    .setTimeused(System.currentTimeMillis() - reqStart);

        } finally {
            // Closed in finally so the connection is released on success and on every failure
            // path.
            if (response != null) {
                response.close();
            }
        }

        return new ConsumeResult(events, bytesSize, result, eventBuilder.build());
    }

    /**
     * Reads custom_ip and test_uuid from the "neuron_config" store; if either is non-empty it
     * redirects with them and returns true, which makes tryRedirect skip mRedirectConfig. redirect
     * ignores whichever of the two is empty.
     */
    private boolean customIP(@NonNull Request.Builder reqBuilder, Uri uri, String host) {
        String customIP = BLKV.getBLSharedPreferences(BiliContext.application(), "neuron_config", true, 0)
                .get("custom_ip", null);
        String uuid = BLKV.getBLSharedPreferences(BiliContext.application(), "neuron_config", true, 0)
                .get("test_uuid", null);
        if (TextUtils.isEmpty(customIP) && TextUtils.isEmpty(uuid)) {
            return false;
        }
        redirect(reqBuilder, uri, host, customIP, uuid);
        return true;
    }

    private void tryRedirect(@NonNull String destination, @NonNull Request.Builder reqBuilder) {
        try {
            // testing
            mTesting = NeuronManager.getInstance().isTesting();
            if (!mTesting) {
                return;
            }

            Uri uri = Uri.parse(destination);
            // host, ip
            String host = uri.getAuthority();

            // The rebuild happens before newCall, so the short timeouts already apply to the
            // current request.
            if (mTesting && isDefaultTimeout()) {
                mClient = getBuilder().build();
            }

            // enable custom ip.
            if (customIP(reqBuilder, uri, host)) {
                return;
            }

            if (mRedirectConfig == null || mRedirectConfig.uuid == null) {
                return;
            }
            // The config maps the original host to an IP; null leaves the request unchanged.
            String ip = mRedirectConfig.redirect(host);
            if (ip == null) {
                return;
            }
            redirect(reqBuilder, uri, host, ip, mRedirectConfig.uuid);
        } catch (Throwable ex) {
            // Any failure here is logged and the request goes out to its original destination.
            LogFacade.errorFormat(TAG, "Try redirect http poster with exception %s.", ex.toString());
        }
    }

    private void redirect(@NonNull Request.Builder reqBuilder, Uri uri, String host, String ip, @Nullable String uuid) {
        if (!TextUtils.isEmpty(ip)) {
            reqBuilder.url(uri.buildUpon()
                    .authority(ip)
                    .scheme("http")
                    .build()
                    .toString());
        }
        if (!TextUtils.isEmpty(uuid)) {
            LogFacade.info(TAG, "Http header add uuid" + uuid);
            reqBuilder.header("trackSession", uuid);
        }
        reqBuilder.header("Host", host);
    }
}
