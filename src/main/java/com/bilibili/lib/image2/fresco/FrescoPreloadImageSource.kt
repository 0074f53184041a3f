package com.bilibili.lib.image2.fresco

import com.bilibili.lib.image2.common.AbstractImageDataSource

/**
 * Preload data source that carries no result value. getTag returns a fixed name.
 */
internal class FrescoPreloadImageSource(identityId: String) : AbstractImageDataSource<Unit>(identityId) {
    override val tag: String
        get() = "FrescoPreloadImageSource"
}
