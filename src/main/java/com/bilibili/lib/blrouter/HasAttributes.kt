/*
 * Marks a type that exposes its attributes as a read-only AttributeContainer.
 */
package com.bilibili.lib.blrouter

interface HasAttributes {
    val attributes: AttributeContainer
}
