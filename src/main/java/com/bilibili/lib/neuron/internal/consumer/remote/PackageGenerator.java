/*
 * Cuts a batch of events into NeuronPackages of at most the traffic policy's package size, all
 * aimed at the same URL for the policy. Package size, scheme and gzip are read once when it is
 * constructed; consume makes a new instance per call, so each batch sees the current settings.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.api.NeuronConfig;
import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.traffic.HostsKt;
import com.bilibili.lib.neuron.internal.traffic.TrafficPolicy;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.List;

final class PackageGenerator {
    private final int mPackageSize;
    private final boolean mHttps;
    private final boolean mGzipEnable;

    public PackageGenerator() {
        boolean isTesting = NeuronManager.getInstance().isTesting();
        NeuronConfig config = NeuronRuntimeHelper.getInstance().getConfig();

        mPackageSize = TrafficPolicy.INSTANCE.getPackageSize();
        // Testing mode always forces plain http, even when the config asks for https.
        mHttps = config.https && !isTesting;
        mGzipEnable = NeuronRuntimeHelper.getInstance().gzip();
    }

    private NeuronPackage buildPackage(int policy, @NonNull List<NeuronEvent> events, boolean gzipEnable) {
        return new NeuronPackage(getDestination(policy), events, gzipEnable);
    }

    private String getDestination(int policy) {
        StringBuilder sb = new StringBuilder();
        if (mHttps) {
            sb.append("https://");
        } else {
            sb.append("http://");
        }
        sb.append(HostsKt.host(policy));
        return sb.toString();
    }

    @NonNull
    public List<NeuronPackage> splitPackage(int policy, @NonNull List<NeuronEvent> events) {
        List<NeuronPackage> packages = new ArrayList<>();
        List<NeuronEvent> event = new ArrayList<>();

        for (NeuronEvent e : events) {
            // Fills the current package up to the size limit, then starts a new one; with size 2,
            // events a, b, c become [a, b] and [c].
            if (event.size() < mPackageSize) {
                event.add(e);
            } else {
                packages.add(buildPackage(policy, event, mGzipEnable));
                event = new ArrayList<>();
                event.add(e);
            }
        }

        // Adds the last, possibly partial, package; empty input yields an empty list.
        if (event.size() > 0) {
            packages.add(buildPackage(policy, event, mGzipEnable));
        }

        return packages;
    }
}
