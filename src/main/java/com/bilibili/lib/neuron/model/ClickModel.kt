package com.bilibili.lib.neuron.model

/**
 * 点击事件
 */
class ClickModel(
    @JvmField val force: Boolean,
    @JvmField val eventId: String,
    @JvmField val extension: Map<String, String>,
    @JvmField val pageType: Int
)
