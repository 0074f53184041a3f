/*
 * One module's metadata as Gson reads it; the JSON key stubRoutes maps to routes, which may be
 * null.
 */
package com.bilibili.lib.blrouter.model

import com.google.gson.annotations.SerializedName

data class StubModuleMeta(
    @SerializedName("name")
    val name: String,
    @SerializedName("entranceClass")
    val entranceClass: String,
    @SerializedName("stubRoutes")
    val routes: List<StubRoutes>?,

    @SerializedName("attributes")
    val attributes: List<AttributeBean>
)
