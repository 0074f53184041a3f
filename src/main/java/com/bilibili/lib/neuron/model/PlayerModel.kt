package com.bilibili.lib.neuron.model

/**
 * 播放事件
 */
class PlayerModel(
    @JvmField val force: Boolean,
    @JvmField val eventId: String,
    @JvmField val playFromSpmid: String,
    @JvmField val seasonId: String,
    @JvmField val type: Int,
    @JvmField val subType: Int,
    @JvmField val epId: String,
    @JvmField val progress: String,
    @JvmField val avid: String,
    @JvmField val cid: String,
    @JvmField val networkType: Int,
    @JvmField val danmaku: Int,
    @JvmField val status: Int,
    @JvmField val playMethod: Int,
    @JvmField val playType: Int,
    @JvmField val playerSessionId: String,
    @JvmField val speed: String,
    @JvmField val playerClarity: String,
    @JvmField val isAutoplay: Int,
    @JvmField val videoFormat: Int,
    @JvmField val extension: Map<String, String>,
    @JvmField val pageType: Int
)
