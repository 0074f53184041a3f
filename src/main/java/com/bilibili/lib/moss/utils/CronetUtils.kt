/*
 * Turns Cronet bidirectional-stream and QUIC exceptions into CrNetError records by copying their
 * error codes, message and immediate-retry flag. It also reads Cronet metrics dates as epoch
 * milliseconds.
 */
package com.bilibili.lib.moss.utils

import android.annotation.SuppressLint

import com.bilibili.lib.rpc.track.model.CrNetError

import org.chromium.net.QuicException
import org.chromium.net.impl.BidirectionalStreamNetworkException

import java.util.Date

@SuppressLint("VisibleForTests")
fun parseBidiNetworkException(e: BidirectionalStreamNetworkException): CrNetError {
    // A null message is stored as empty text because the builder field is always set.
    return CrNetError.newBuilder()
        .setErrorCode(e.errorCode)
        .setInternalErrorCode(e.cronetInternalErrorCode)
        .setDetailMessage(e.message ?: "")
        .setRetryable(e.immediatelyRetryable())
        .build()
}

/**
 * Copies the same fields as the bidirectional case, plus the QUIC detailed error code.
 */
fun parseQuicException(e: QuicException): CrNetError {
    return CrNetError.newBuilder()
        .setErrorCode(e.errorCode)
        .setInternalErrorCode(e.cronetInternalErrorCode)
        .setDetailMessage(e.message ?: "")
        .setRetryable(e.immediatelyRetryable())
        .setQuicDetailedErrorCode(e.quicDetailedErrorCode)
        .build()
}

/**
 * Epoch milliseconds of a Cronet metrics date; a phase that did not happen gives 0.
 */
fun Date?.getTimeOrZero(): Long = this?.time ?: 0L
