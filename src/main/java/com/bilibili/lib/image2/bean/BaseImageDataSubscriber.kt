/*
 * Wraps subscriber callbacks so the data source is closed after the subclass hook runs, even if
 * the hook throws. A failure always closes the source, a result closes it only when finished, and
 * cancellation does nothing.
 */
package com.bilibili.lib.image2.bean

import com.bilibili.lib.image2.ImageLog

abstract class BaseImageDataSubscriber<T> : ImageDataSubscriber<T> {

    override fun onResult(dataSource: ImageDataSource<T>) {
        val identityId = dataSource.identityId
        // Read before the hook runs, so the close decision uses the state at callback time, not
        // whatever the hook leaves behind.
        val isFinished = dataSource.isFinished
        try {
            onNewResultImpl(dataSource)
        } finally {
            // An unfinished source stays open, so later results can still arrive on it.
            if (isFinished) {
                ImageLog.i(TAG, "{$identityId} dataSource close in onResult")
                dataSource.close()
            }
        }
    }

    override fun onFailure(dataSource: ImageDataSource<T>) {
        val identityId = dataSource.identityId
        try {
            onFailureImpl(dataSource)
        } finally {
            ImageLog.i(TAG, "{$identityId} dataSource close in onFailure")
            dataSource.close()
        }
    }

    /**
     * Cancellation neither calls a hook nor closes the source.
     */
    override fun onCancellation(dataSource: ImageDataSource<T>) {
    }

    protected abstract fun onNewResultImpl(dataSource: ImageDataSource<T>?)

    protected abstract fun onFailureImpl(dataSource: ImageDataSource<T>?)

    companion object {
        private const val TAG = "BaseImageDataSubscriber"
    }

}
