/*
 * Contract for posting MSG notifications to OB observers, which can optionally be bound to a
 * LifecycleOwner.
 */
package com.bilibili.base

import androidx.lifecycle.LifecycleOwner

public interface INotifyService<MSG, OB> {

    public fun postNotify(msg: MSG)

    public fun addObserver(observer: OB)

    public fun addObserver(lifecycleOwner: LifecycleOwner, observer: OB)

    public fun removeObserver(observer: OB)
}
