/*
 * Adds to a mutable attribute container a way to get an immutable internal container.
 */
package com.bilibili.lib.blrouter.internal.incubating

import com.bilibili.lib.blrouter.MutableAttributeContainer

interface InternalMutableAttributeContainer : MutableAttributeContainer, InternalAttributeContainer {
    fun asImmutable(copy: Boolean): InternalAttributeContainer
}
