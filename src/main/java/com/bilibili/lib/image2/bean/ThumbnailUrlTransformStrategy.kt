/*
 * Sealed base holding the URL transformation that each strategy subtype wraps.
 */
package com.bilibili.lib.image2.bean

import com.bilibili.lib.image2.common.thumbnail.IThumbnailUrlTransformation

sealed class ThumbnailUrlTransformStrategy(internal val transformation: IThumbnailUrlTransformation)
