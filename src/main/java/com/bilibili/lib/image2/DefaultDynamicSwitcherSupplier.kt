/*
 * Switcher for the no-arg config: each get returns a new DynamicSwitcher that overrides nothing.
 */
package com.bilibili.lib.image2

import com.bilibili.lib.image2.bean.Supplier

internal object DefaultDynamicSwitcherSupplier : Supplier<DynamicSwitcher> {

  override fun get(): DynamicSwitcher {
    return object : DynamicSwitcher{}
  }
}
