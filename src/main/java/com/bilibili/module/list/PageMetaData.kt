package com.bilibili.module.list

/**
 * transferKey is declared outside the constructor, so equals, hashCode, copy and toString ignore
 * it.
 */
data class PageMetaData(
    /**
     * 页面的+深浅模式, 比如：index.recommend.light or index.follow.dark
     */
    val pageModule: String,
    val pageName: String = "", // 页面名
    val pageParam: String = "", // 页面额外参数
) {
    // 从源头页面拿到的已经编码好的key, 如果有值,则优先使用本字段
    var transferKey: String = ""
}
