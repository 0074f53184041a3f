/*
 * A preload image data source with no result payload and a fixed tag.
 */
package com.bilibili.lib.image2.fresco

import com.bilibili.lib.image2.common.AbstractImageDataSource

class FrescoPreloadImageSource(identityId: String) : AbstractImageDataSource<Unit>(identityId) {
    override fun getTag(): String {
        return "FrescoPreloadImageSource"
    }
}
