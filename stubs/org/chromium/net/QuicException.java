// Stand-in for Chromium's Cronet API (not served on Maven Central): a request that failed in QUIC.
package org.chromium.net;

public abstract class QuicException extends NetworkException {
    protected QuicException(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract int getQuicDetailedErrorCode();
}
