// Stand-in for grpc-cronet (not served on Maven Central): the channel is carried by grpc-okhttp; the Cronet engine, which has no network stack here, is only held.
package io.grpc.cronet;

import io.grpc.ForwardingChannelBuilder;
import io.grpc.ManagedChannelBuilder;
import io.grpc.okhttp.OkHttpChannelBuilder;

import org.chromium.net.CronetEngine;

public final class CronetChannelBuilder extends ForwardingChannelBuilder<CronetChannelBuilder> {
    private final OkHttpChannelBuilder delegate;
    private final CronetEngine cronetEngine;

    private CronetChannelBuilder(String host, int port, CronetEngine cronetEngine) {
        this.delegate = OkHttpChannelBuilder.forAddress(host, port);
        // Port 80 is cleartext and every other port TLS, as the moss engines pick their scheme.
        if (port == 80) {
            this.delegate.usePlaintext();
        }
        this.cronetEngine = cronetEngine;
    }

    public static CronetChannelBuilder forAddress(String host, int port, CronetEngine cronetEngine) {
        if (cronetEngine == null) {
            throw new NullPointerException("cronetEngine");
        }
        return new CronetChannelBuilder(host, port, cronetEngine);
    }

    @Override
    protected ManagedChannelBuilder<?> delegate() {
        return delegate;
    }
}
