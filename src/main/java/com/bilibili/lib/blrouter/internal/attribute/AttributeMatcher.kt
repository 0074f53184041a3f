/*
 * A single-method interface that filters candidates against the requested attributes and returns
 * those that fit.
 */
package com.bilibili.lib.blrouter.internal.attribute

import com.bilibili.lib.blrouter.AttributeContainer

/**
 * Picks the candidates whose attributes fit the requested ones.
 */
internal interface AttributeMatcher<T> {
    fun matches(requested: AttributeContainer, candidates: List<T>): List<T>
}
