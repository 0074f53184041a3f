// Stand-in for Chromium's Cronet API (not served on Maven Central): a bidirectional stream that failed in the network layer.
package org.chromium.net.impl;

import org.chromium.net.NetworkException;

public class BidirectionalStreamNetworkException extends NetworkException {
    private final int mErrorCode;
    private final int mCronetInternalErrorCode;

    public BidirectionalStreamNetworkException(String message, int errorCode, int cronetInternalErrorCode) {
        super(message, null);
        mErrorCode = errorCode;
        mCronetInternalErrorCode = cronetInternalErrorCode;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public int getCronetInternalErrorCode() {
        return mCronetInternalErrorCode;
    }

    /**
     * A network change, a timeout, a closed or reset connection are worth an immediate retry.
     */
    @Override
    public boolean immediatelyRetryable() {
        switch (mErrorCode) {
            case ERROR_NETWORK_CHANGED:
            case ERROR_TIMED_OUT:
            case ERROR_CONNECTION_CLOSED:
            case ERROR_CONNECTION_RESET:
                return true;
            default:
                return false;
        }
    }
}
