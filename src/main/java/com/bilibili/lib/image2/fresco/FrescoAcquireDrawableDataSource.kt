/*
 * Follows the same pattern as the decoded-image source but for drawable holders: it keeps the
 * Fresco data source that feeds it and closes that source too when it is closed.
 */
package com.bilibili.lib.image2.fresco

import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.common.AbstractImageDataSource
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage

/**
 * 持有Fresco的DataSource，关闭时一并关闭
 */
class FrescoAcquireDrawableDataSource(identityId: String) :
    AbstractImageDataSource<DrawableHolder>(identityId) {
    private var _dataSource: DataSource<CloseableReference<CloseableImage>>? = null

    /**
     * The Fresco source is closed only if it is not already closed, and is then cleared under the
     * lock before the base close runs.
     */
    override fun close(): Boolean {
        synchronized(this) {
            if (_dataSource?.isClosed == false) {
                ImageLog.w(
                    getTag(),
                    "{$identityId} close the data source effectively, is finished: ${_dataSource?.isFinished}"
                )
                _dataSource?.close()
            }
            _dataSource = null
        }
        return super.close()
    }

    /**
     * Shares the monitor with close, so assignment and close cannot race.
     */
    @Synchronized
    internal fun setDataSource(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        _dataSource = dataSource
    }

    override fun getTag(): String = "FrescoAcquireDrawableDataSource"
}
