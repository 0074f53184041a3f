/*
 * Holds splash-screen state as LiveData for observers of this ViewModel: the id of the splash
 * being shown, the exit event, and an optional banner rectangle. SplashExitInfo records whether
 * the splash left with an animation or a jump, which splash id left, and an animation stage taken
 * from the three constants below.
 */
package com.bilibili.lib.homepage.splash

import android.graphics.Rect
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.jvm.JvmField

class SplashViewModel : ViewModel() {
    val showSplashId = MutableLiveData<String?>()

    val splashExit = MutableLiveData<SplashExitInfo>()
    val bannerRect = MutableLiveData<Rect?>()

    @Keep
    class SplashExitInfo {
        @JvmField
        var exitWithAnim = false

        @JvmField
        var exitWithJump = false

        @JvmField
        var exitSplashId: String? = null

        /**
         * default [.ANIM_NONE]<br></br>
         * one of:
         *
         *  * [.ANIM_NONE]
         *  * [.ANIM_STATE_START]
         *  * [.ANIM_STATE_END]
         *
         */
        var animState = ANIM_NONE

        @JvmField
        var isTopView = false

        // Only exitWithJump and exitSplashId are printed; the animation, stage and top-view fields
        // are left out.
        override fun toString(): String {
            return "SplashExitInfo{" +
                    "exitWithJump=" + exitWithJump +
                    ", exitSplashId='" + exitSplashId + '\'' +
                    '}'
        }
    }
}

internal const val ANIM_NONE = 0
internal const val ANIM_STATE_START = 1
internal const val ANIM_STATE_END = 2
