/*
 * Adapts Fresco's DataSubscriber callbacks for a DrawableHolder source into simpler onResult,
 * onFailure and onCancellation hooks for subclasses. The final overrides decide when the source is
 * closed. It is always closed after a failure. After a result it is closed only once the source
 * reports it is finished, so intermediate results leave it open.
 */
package com.bilibili.app.lib.imageloaderx

import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber

abstract class DrawableHolderSubscriber : DataSubscriber<DrawableHolder> {

    final override fun onCancellation(dataSource: DataSource<DrawableHolder>) {
        onCancellation()
    }

    open fun onCancellation() {}

    final override fun onFailure(dataSource: DataSource<DrawableHolder>) {
        try {
            // A null failure cause becomes a bare RuntimeException, so the subclass hook never
            // receives null. The source is closed even if the hook throws.
            onFailure(dataSource.failureCause ?: RuntimeException())
        } finally {
            dataSource.close()
        }
    }

    open fun onFailure(error: Throwable) {}

    final override fun onNewResult(dataSource: DataSource<DrawableHolder>) {
        // isFinished is read before the hook runs, and the close in finally happens even if
        // onResult throws.
        val finished = dataSource.isFinished
        try {
            if (!dataSource.hasResult()) {
                // A new-result event without a result is reported as a failure rather than as a
                // result.
                onFailure(NullPointerException("no result"))
            } else {
                val newResult = dataSource.result!!
                onResult(newResult)
            }
        } finally {
            if (finished) {
                dataSource.close()
            }
        }
    }

    abstract fun onResult(holder: DrawableHolder)

    final override fun onProgressUpdate(dataSource: DataSource<DrawableHolder>) {}

}
