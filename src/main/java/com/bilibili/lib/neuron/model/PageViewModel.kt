package com.bilibili.lib.neuron.model

/**
 * 页面浏览事件, with the page it came from, how it loaded and when it was shown.
 */
class PageViewModel(
    @JvmField val force: Boolean,
    @JvmField val eventId: String,
    @JvmField val eventIdFrom: String,
    @JvmField val loadType: Int,
    @JvmField val duration: Long,
    @JvmField val extension: Map<String, String>,
    @JvmField val pageType: Int,
    @JvmField val start: Long,
    @JvmField val end: Long
)
