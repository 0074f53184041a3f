/*
 * Holds one camera's height, width and focal length, as gathered in Camera.kt.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

data class BLCameraInfo(val height: Int, val width: Int, val focalLength: Float)
