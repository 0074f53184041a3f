package com.bilibili.lib.image2.bean

/**
 * Which disk cache a request uses. The default cache is used unless a subclass says otherwise.
 */
abstract class ImageCacheStrategy
