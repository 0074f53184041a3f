package com.bilibili.lib.image2.common

/**
 * Told when a request lets go of its image on its own (it failed or finished).
 */
interface ImageRequestStateListener {
    fun onImageRequestDetach()
}
