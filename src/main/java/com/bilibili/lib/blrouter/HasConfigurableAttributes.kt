/*
 * Provides the mutable attribute variant, where attributes(action) configures the container and
 * returns SELF.
 */
package com.bilibili.lib.blrouter

interface HasConfigurableAttributes<SELF> : HasAttributes {
    fun attributes(action: (MutableAttributeContainer.() -> Unit)): SELF
    override val attributes: MutableAttributeContainer
}
