/*
 * No arguments are passed, so listeners keep whatever context they need.
 */
package com.bilibili.lib.image2.common

/**
 * Told when a request has finished and may be detached.
 */
interface ImageRequestStateListener {
    fun onImageRequestDetach()
}
