/*
 * A LifecycleRegistry owned by MockOwner; its state changes only when set explicitly.
 */
package com.bilibili.lib.image2.bean

import androidx.lifecycle.LifecycleRegistry

class MockLifecycle : LifecycleRegistry(MockOwner)
