/*
 * Default switcher for the builder: each get returns a new DynamicSwitcher that overrides nothing.
 */
package com.bilibili.lib.image2

import com.bilibili.lib.image2.bean.Supplier

internal object DefaultBuilderDynamicSwitcherSupplier : Supplier<DynamicSwitcher> {
  override fun get(): DynamicSwitcher {
    return object : DynamicSwitcher{
    }
  }
}
