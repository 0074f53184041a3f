/*
 * Copies the inflated builder's resource ids, scale types, background and rounding params into the
 * FrescoGenericProperties records. This lets dayNightRefresh later apply attributes that came from
 * inflation, not just those set through setters.
 */
package com.bilibili.lib.image2.fresco

import com.bilibili.lib.image2.view.GenericPropertiesBuilder
import com.bilibili.lib.image2.view.IGenericPropertiesInflaterInterceptor

internal class FrescoGenericPropertiesInflaterInterceptor(private val properties: FrescoGenericProperties) : IGenericPropertiesInflaterInterceptor {
    /**
     * Only records values and returns the builder unchanged. Ids of -1 or 0 keep or clear records
     * under the record methods' rules.
     */
    override fun proceed(builder: GenericPropertiesBuilder): GenericPropertiesBuilder {
        properties.recordFailureImageRes(builder.failureImageId, builder.failureImageScaleType.toFresco())
        properties.recordPlaceholderImageRes(builder.placeholderImageId, builder.placeholderImageScaleType.toFresco())
        properties.recordRetryImageRes(builder.retryImageId, builder.retryImageScaleType.toFresco())
        properties.recordBackgroundImageRes(builder.backgroundId)
        properties.recordRoundParams(builder.roundingParams)
        return builder
    }

}
