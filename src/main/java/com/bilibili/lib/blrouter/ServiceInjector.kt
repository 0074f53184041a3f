/*
 * Generic over the target type T; implementations supply the injection logic.
 */
package com.bilibili.lib.blrouter

import com.bilibili.lib.blrouter.internal.ServiceCentral

interface ServiceInjector<T> {
    /**
     * 将[services]中的服务注入到[target]
     */
    fun inject(target: T, services: ServiceCentral)
}
