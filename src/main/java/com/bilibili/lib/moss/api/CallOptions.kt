/*
 * Per-call settings where every with method copies the current options and changes one field on
 * the copy, so the receiver is left as it was.
 */
package com.bilibili.lib.moss.api

import com.bilibili.lib.moss.internal.NetworkManager
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class CallOptions {

    companion object {

        /**
         * Shared defaults; the with methods return copies and do not alter this instance.
         */
        val DEFAULT = CallOptions()
    }

    var timeoutInMs: Long?
        private set

    var executor: Executor?
        private set

    var compressorName: String?
        private set

    var bizMetadata: MutableMap<String, ByteArray?>

    constructor() {
        // Default timeout is 18 seconds, stored as 18000 ms.
        timeoutInMs = TimeUnit.MILLISECONDS.convert(18, TimeUnit.SECONDS)
        executor = NetworkManager.mExecutors
        compressorName = "gzip"
        bizMetadata = HashMap()
    }

    private constructor(other: CallOptions) {
        timeoutInMs = other.timeoutInMs
        executor = other.executor
        compressorName = other.compressorName
        // The map is copied so withMetadata on the copy adds no key to the source, though the byte
        // arrays are shared.
        bizMetadata = HashMap(other.bizMetadata)
    }

    override fun hashCode(): Int {
        // The hash covers timeout, executor and compressor only, so options that differ only in
        // bizMetadata hash alike.
        return ("$timeoutInMs ${executor?.hashCode()} $compressorName").hashCode()
    }

    fun withCompression(compressorName: String?): CallOptions {
        val opts = CallOptions(this)
        opts.compressorName = compressorName
        return opts
    }

    fun withExecutor(executor: Executor?): CallOptions {
        val opts = CallOptions(this)
        opts.executor = executor
        return opts
    }

    fun withMetadata(key: String, value: ByteArray?): CallOptions {
        val opts = CallOptions(this)
        opts.bizMetadata[key] = value
        return opts
    }

    /**
     * A null duration clears the timeout; otherwise withTimeout(2, TimeUnit.SECONDS) stores 2000.
     */
    fun withTimeout(duration: Long?, unit: TimeUnit = TimeUnit.MILLISECONDS): CallOptions {
        val opts = CallOptions(this)
        opts.timeoutInMs =
            if (duration == null) null else TimeUnit.MILLISECONDS.convert(duration, unit)

        return opts
    }
}
