/*
 * An interface for one routing run that exposes its request, mode and listener, and whether
 * execute already ran.
 */
package com.bilibili.lib.blrouter

/**
 * One routing of a request; execute runs it once, clone gives a fresh call.
 */
interface RouteCall {
    val request: RouteRequest
    val mode: RequestMode
    val executed: Boolean
    val listener: RouteListener

    fun execute(): RouteResponse

    fun clone(): RouteCall
}
