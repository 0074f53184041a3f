package com.bilibili.lib.image2.common

import com.bilibili.lib.image2.bean.ImageCacheStrategy

/**
 * Puts the request's image in the small-image disk cache.
 */
class SmallImageCacheStrategy : ImageCacheStrategy()
