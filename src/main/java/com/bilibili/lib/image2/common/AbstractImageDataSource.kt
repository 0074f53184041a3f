/*
 * Holds the outcome of one asynchronous image request and passes it to subscribers. A producer
 * calls setResult, possibly several times with isLast false for intermediate values, or
 * setFailure. The first final call moves the status out of IN_PROGRESS, and later calls are
 * rejected. Each accepted change, and a close before completion, notifies the queued subscribers
 * on their own executors, while late subscribers are answered at once from the stored state.
 * Replaced, rejected and closed-out results go to closeResult outside the lock.
 */
package com.bilibili.lib.image2.common

import androidx.annotation.GuardedBy
import androidx.annotation.RestrictTo
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.bean.ImageDataSubscriber
import com.facebook.common.executors.UiThreadImmediateExecutorService
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class AbstractImageDataSource<T>(private val identityId: String) :
    ImageDataSource<T> {

    abstract fun getTag(): String

    private enum class DataSourceStatus {
        IN_PROGRESS,
        SUCCESS,
        FAILURE
    }

    @GuardedBy("this")
    private var mIsClosed = false

    @GuardedBy("this")
    private var mDataSourceStatus: DataSourceStatus = DataSourceStatus.IN_PROGRESS

    @GuardedBy("this")
    private var mResult: T? = null

    @GuardedBy("this")
    private var mFailureThrowable: Throwable? = null

    private val mSubscribers: ConcurrentLinkedQueue<Pair<ImageDataSubscriber<T>, Executor>> =
        ConcurrentLinkedQueue()

    override fun getIdentityId(): String = identityId

    @Synchronized
    override fun getFailureCause(): Throwable? = mFailureThrowable

    @Synchronized
    override fun getResult(): T? {
        return mResult
    }

    override fun hasFailed(): Boolean {
        return hasFailedInternal()
    }

    @Synchronized
    private fun hasFailedInternal(): Boolean {
        return mDataSourceStatus == DataSourceStatus.FAILURE
    }

    @Synchronized
    override fun hasResult(): Boolean = mResult != null

    override fun close(): Boolean {
        ImageLog.i(getTag(), "{$identityId} data source close")
        var result: T?
        synchronized(this) {
            if (mIsClosed) {
                return false
            }
            mIsClosed = true
            // The result is taken out under the lock but released after it, so closeResult never
            // runs while this monitor is held.
            result = mResult
            mResult = null
        }

        result?.let { closeResult(it) }
        // Closing before a final status counts as cancellation, so queued subscribers get
        // onCancellation; a finished source has already notified them.
        if (!isFinished()) {
            notifyDataSubscribers()
        }
        synchronized(this) {
            mSubscribers.clear()
        }
        return true
    }

    protected open fun closeResult(result: T) = Unit

    @Synchronized
    override fun isClosed(): Boolean = mIsClosed

    internal fun setFailure(throwable: Throwable): Boolean {
        val res = setFailureInternal(throwable)
        if (res) {
            notifyDataSubscribers()
        }
        return res
    }

    @Synchronized
    private fun setFailureInternal(throwable: Throwable): Boolean {
        // Only the first final outcome wins: after SUCCESS, FAILURE or close the throwable is
        // dropped and false is returned, so no notification is sent.
        if (isClosed() || mDataSourceStatus != DataSourceStatus.IN_PROGRESS) {
            return false
        }
        mDataSourceStatus = DataSourceStatus.FAILURE
        mFailureThrowable = throwable
        return true
    }

    internal fun setResult(value: T?, isLast: Boolean): Boolean {
        val res = setResultInternal(value, isLast)
        if (res) {
            notifyDataSubscribers()
        }
        return res
    }

    private fun setResultInternal(value: T?, isLast: Boolean): Boolean {
        var result: T?
        val isSet: Boolean
        synchronized(this) {
            if (isClosed() || mDataSourceStatus != DataSourceStatus.IN_PROGRESS) {
                // The rejected value is released outside the lock below.
                result = value
                isSet = false
            } else {
                if (isLast) {
                    mDataSourceStatus = DataSourceStatus.SUCCESS
                }
                // The previous value is released unless it is the same reference as the new one.
                // For example, with A stored, setResult(B, false) closes A, then setResult(B,
                // true) closes nothing and marks SUCCESS.
                result = mResult
                if (mResult !== value) {
                    mResult = value
                } else {
                    result = null
                }
                isSet = true
            }
        }

        result?.let { closeResult(it) }
        return isSet
    }

    override fun isFinished(): Boolean = synchronized(this) {
        mDataSourceStatus != DataSourceStatus.IN_PROGRESS
    }

    /**
     * True only when close came before any final status.
     */
    @Synchronized
    private fun wasCancelled(): Boolean = isClosed() && !isFinished()

    override fun subscribe(subscriber: ImageDataSubscriber<T>) =
        subscribe(subscriber, UiThreadImmediateExecutorService.getInstance())

    override fun subscribe(subscriber: ImageDataSubscriber<T>, executor: Executor) {
        synchronized(this) {
            if (isClosed()) {
                return
            }
            // Finished sources do not queue the subscriber, since no further notification will
            // come; it is answered only by the call below.
            if (mDataSourceStatus == DataSourceStatus.IN_PROGRESS) {
                mSubscribers.add(Pair(subscriber, executor))
            }

            // Still in progress with no value means waiting for a later notification. An
            // intermediate value, a final status or a cancellation is delivered right away, so a
            // subscriber added after an intermediate result also gets onResult now.
            if (!hasResult() && !isFinished() && !wasCancelled()) {
                return
            }
        }
        notifyDataSubscriber(subscriber, executor, hasFailedInternal(), wasCancelled())
    }

    private fun notifyDataSubscribers() {
        // The flags are read once, so every subscriber in this pass gets the same kind of
        // callback.
        val hasFailed = hasFailedInternal()
        val wasCancelled = wasCancelled()
        for (pair in mSubscribers) {
            notifyDataSubscriber(pair.first, pair.second, hasFailed, wasCancelled)
        }
    }

    private fun notifyDataSubscriber(
        dataSubscriber: ImageDataSubscriber<T>,
        executor: Executor,
        isFailure: Boolean,
        isCancellation: Boolean
    ) {
        executor.execute {
            // Failure is checked before cancellation, and onResult covers both intermediate and
            // final values.
            when {
                isFailure -> dataSubscriber.onFailure(this)
                isCancellation -> dataSubscriber.onCancellation(this)
                else -> dataSubscriber.onResult(this)
            }
        }
    }
}
