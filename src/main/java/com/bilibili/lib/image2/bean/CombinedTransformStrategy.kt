package com.bilibili.lib.image2.bean

import com.bilibili.lib.image2.common.thumbnail.transform.CombinedThumbnailUrlTransformation
import com.bilibili.lib.image2.common.thumbnail.transform.ICombinedTransformationSelector

/**
 * 由 [ICombinedTransformationSelector] 选择具体变换的缩略图策略
 */
class CombinedTransformStrategy(selector: ICombinedTransformationSelector) :
    ThumbnailUrlTransformStrategy(CombinedThumbnailUrlTransformation(selector))
