/*
 * Leaves the size choice to the shared DynamicSwitcher's per-style configuration, passing the
 * style name with the original dimensions. When either dimension is zero or less, it returns 0x0
 * instead and never touches the switcher.
 */
package com.bilibili.lib.image2.common.thumbnail.size

import android.graphics.Point
import com.bilibili.lib.image2.BiliImageInitializationConfig
import com.bilibili.lib.image2.DynamicSwitcher
import com.bilibili.lib.image2.bean.IThumbnailSizeController

class StyleThumbnailSizeController(private val style: String) : IThumbnailSizeController {
    override fun adjust(param: IThumbnailSizeController.Param): Point {
        if (param.originWidth <= 0 || param.originHeight <= 0) {
            return Point(0, 0)
        }
        return dynamicSwitcher.getConfigStyleLevelSize(style, param.originWidth, param.originHeight)
    }

    override fun tag(): String {
        return "StyleThumbnailSizeController-$style"
    }

    companion object {
        /**
         * Resolved on first use from the global image config and then shared by all instances; the
         * as cast throws ClassCastException if the supplier yields another type.
         */
        private val dynamicSwitcher: DynamicSwitcher by lazy {
            BiliImageInitializationConfig.imageConfig.dynamicSwithcherSupplier.get() as DynamicSwitcher
        }
    }
}
