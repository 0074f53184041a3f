/*
 * Gives internal code the head node of a matched route chain and the previous match set, if there
 * is one.
 */
package com.bilibili.lib.blrouter.internal.routes

import com.bilibili.lib.blrouter.MatchedRoutes

/**
 * 在内部暴露头节点和先前的结点,相当于暴露了整个实现，想个办法收进来
 */
internal interface InternalMatchedRoutes: MatchedRoutes {
    val head: RouteNode

    val prev: InternalMatchedRoutes?
}
