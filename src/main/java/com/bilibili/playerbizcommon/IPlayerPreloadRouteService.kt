/*
 * Read-only route contract exposing a preload parameter map and integer player request settings.
 */
package com.bilibili.playerbizcommon

import java.util.HashMap

open interface IPlayerPreloadRouteService {
    val playerPreloadParamsMap: HashMap<String, String>

    val forceHost: Int

    val fnVer: Int

    val fnVal: Int

    val fourK: Int

    val qn: Int
}
