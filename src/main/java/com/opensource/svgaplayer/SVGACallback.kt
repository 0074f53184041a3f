/*
 * Declares listener methods for pause, finish, repeat, per-frame step and pre-start events.
 */
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
    fun onPreStart()
}
