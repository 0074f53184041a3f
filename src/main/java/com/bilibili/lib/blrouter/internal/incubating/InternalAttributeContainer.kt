/*
 * Parcelable attribute container exposing its entries as a string-to-string map and a mutable
 * counterpart.
 */
package com.bilibili.lib.blrouter.internal.incubating

import android.os.Parcelable
import com.bilibili.lib.blrouter.AttributeContainer

interface InternalAttributeContainer: AttributeContainer, Parcelable {

    val attributesMap: Map<String, String>

    val asMutable: InternalMutableAttributeContainer
}
