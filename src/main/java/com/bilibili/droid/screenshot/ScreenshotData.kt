/*
 * Holds a screenshot's file name and path as a read-only pair.
 */
package com.bilibili.droid.screenshot

class ScreenshotData(val fileName: String, val path: String)
