package com.bilibili.lib.image2.bean

/**
 * Which disk cache an image goes to; the default one unless a strategy says otherwise.
 */
interface ImageCacheStrategy
