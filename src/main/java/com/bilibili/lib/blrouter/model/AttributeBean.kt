/*
 * A name and value pair that Gson reads from JSON.
 */
package com.bilibili.lib.blrouter.model

import com.google.gson.annotations.SerializedName

data class AttributeBean(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String
)
