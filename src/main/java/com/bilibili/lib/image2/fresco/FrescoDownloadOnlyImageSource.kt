/*
 * Typed result holder for download-only requests carrying DownloadOnlyResponse values, adding only
 * a fixed log tag.
 */
package com.bilibili.lib.image2.fresco

import com.bilibili.lib.image2.bean.DownloadOnlyResponse
import com.bilibili.lib.image2.common.AbstractImageDataSource

class FrescoDownloadOnlyImageSource(identityId: String) :
    AbstractImageDataSource<DownloadOnlyResponse>(identityId) {

    override fun getTag(): String {
        return "FrescoDownloadOnlyImageSource"
    }
}
