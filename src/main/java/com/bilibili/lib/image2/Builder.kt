/*
 * Holds shared constants: two log tags, a default fade duration of 300, and a lazily created
 * fallback lifecycle held in the CREATED state.
 */
package com.bilibili.lib.image2

import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.bean.MockLifecycle

internal class Builder {
	companion object {
		const val ACQUIRER_TAG = "BiliDrawableAcquirer"

		const val IMAGE_TAG = "BiliImageLoader"

		const val DEFAULT_FADE_DURATION = 300

		internal val sGlobalLifecycle: Lazy<MockLifecycle> = lazy {
			MockLifecycle().apply {
				markState(Lifecycle.State.CREATED)
			}
		}
	}
}
