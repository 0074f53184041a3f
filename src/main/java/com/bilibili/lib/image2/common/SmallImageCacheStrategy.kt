package com.bilibili.lib.image2.common

import com.bilibili.lib.image2.bean.ImageCacheStrategy

/**
 * Keeps small images (avatars, icons) in the small-image disk cache.
 */
class SmallImageCacheStrategy : ImageCacheStrategy
