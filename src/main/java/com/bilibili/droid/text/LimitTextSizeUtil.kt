/*
 * Forces the font scale of a Resources object to 1.0 in place and returns the same object, so
 * system font size settings no longer enlarge text.
 */
package com.bilibili.droid.text

import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

object LimitTextSizeUtil {

    /**
     * 针对资源强制限制字号为 1.0f
     */
    fun limitTextSize(resources: Resources): Resources {
        val configuration = resources.configuration
        val displayMetrics = resources.displayMetrics
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f
            // scaledDensity drives sp-to-pixel conversion, so making it equal to density makes 1sp
            // the same as 1dp.
            displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale
            resources.updateConfiguration(configuration, displayMetrics)
        }
        return resources
    }

}
