/*
 * A singly linked list node; a null next ends the list of lookup results.
 */
package com.bilibili.lib.blrouter.internal.routes

import com.bilibili.lib.blrouter.RouteResponse

/**
 * One lookup result of a MatchedRoutes list; next is the result for the following runtime.
 */
internal interface RouteNode {
    val value: RouteResponse
    val next: RouteNode?
}
