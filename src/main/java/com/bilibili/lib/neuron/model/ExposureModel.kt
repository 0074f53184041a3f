package com.bilibili.lib.neuron.model

import com.bilibili.lib.neuron.model.biz.ExposureContent

/**
 * 曝光事件
 */
class ExposureModel(
    @JvmField val force: Boolean,
    @JvmField val eventId: String,
    @JvmField val content: List<ExposureContent>,
    @JvmField val extension: Map<String, String>,
    @JvmField val pageType: Int
)
