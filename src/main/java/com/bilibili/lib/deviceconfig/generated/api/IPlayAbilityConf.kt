package com.bilibili.lib.deviceconfig.generated.api

import com.bilibili.lib.deviceconfig.ConfUpdater

/**
 * Each property is one on/off player setting, named by the comment above it, and read or changed
 * through OneOf.
 */
@Suppress("UNUSED")
interface IPlayAbilityConf : ConfUpdater {
    /**
     * 播放通用及播放器UI设置
     **/
    /** 下一集 */
    val nextConf: OneOf

    /** 后台播放 */
    val backgroundPlayConf: OneOf

    /** 清晰度 */
    val definitionConf: OneOf

    /** 播放速度 */
    val playbackSpeedConf: OneOf

    /** 选集 */
    val selectionsConf: OneOf

    /** 屏幕比例 */
    val scaleModeConf: OneOf

    /** 播放控制锁屏的开关 */
    val lockScreenConf: OneOf

    /** 私密弹幕发送开关 */
    val innerDmConf: OneOf

    /** 弹幕发送开关 */
    val outerDmConf: OneOf

    /** 切集 */
    val playbackRateConf: OneOf

    /** 播放模式 */
    val playbackModeConf: OneOf

    /** 小窗浮动播放 */
    val smallWindowConf: OneOf

    /** 推荐语句 */
    val recommendConf: OneOf

    /** 定时关闭 */
    val timeUpConf: OneOf

    /** 弹幕编辑 */
    val editDmConf: OneOf

    /** 截图 */
    val screenShotConf: OneOf

    /** 镜像 */
    val flipConf: OneOf

    /** 字幕 */
    val subtitleConf: OneOf

    /** 全景 */
    val panoramaConf: OneOf

    /** 摇动 */
    val shakeConf: OneOf

    /** 分享 */
    val shareConf: OneOf

    /**
     * 交互配置
     **/
    /** 点赞 */
    val likeConf: OneOf

    /** 点踩 */
    val dislikeConf: OneOf

    /** 投币 */
    val coinConf: OneOf

    /** 弹幕反馈 */
    val feedbackConf: OneOf

    /** 充电 */
    val elecConf: OneOf

    /**
     * 投屏
     **/
    val castConf: OneOf
}
