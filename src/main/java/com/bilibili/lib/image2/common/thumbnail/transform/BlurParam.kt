package com.bilibili.lib.image2.common.thumbnail.transform

import androidx.annotation.IntRange

/**
 * 模糊参数
 */
data class BlurParam(

    /**
     * 模糊半径，取奇数
     */
    @IntRange(from = 1, to = 49) internal val radius: Int,
    /**
     * 高斯因子
     */
    @IntRange(from = 1, to = 50) internal val sigma: Int

)
