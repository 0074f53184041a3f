/*
 * One route's schemes, host and path as Gson reads it; the path's JSON key is capitalized.
 */
package com.bilibili.lib.blrouter.model

import com.google.gson.annotations.SerializedName

data class RouteBean(
    @SerializedName("scheme")
    val scheme: Array<String>,
    @SerializedName("host")
    val host: String,
    @SerializedName("Path")//do not modify this
    val path: String
)
