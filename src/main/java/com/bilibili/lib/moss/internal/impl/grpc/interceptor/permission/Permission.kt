/*
 * Exposes the runtime's permission check to PermissionInterceptor, which refuses to start calls
 * when it returns false.
 */
package com.bilibili.lib.moss.internal.impl.grpc.interceptor.permission

import com.bilibili.lib.moss.utils.RuntimeHelper

internal class Permission {

    companion object {
        internal fun granted(): Boolean {
            return RuntimeHelper.permission()
        }
    }
}
