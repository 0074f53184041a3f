package com.bilibili.base.util

class GlobalNetworkController {
    interface GlobalNetwrokControllerDelegate {
        fun isNetworkAllowed(): Boolean
    }

    companion object {

        private var sdelegate: GlobalNetwrokControllerDelegate? = null

        /**
         * With no delegate set, network access is allowed by default.
         */
        @JvmStatic
        fun isNetworkAllowed(): Boolean = sdelegate?.isNetworkAllowed() ?: true

        /** when network permmision is not allowed, but you still want to make a requeset, catch that  */

        @JvmStatic
        fun isNetworkFailedByUserControl(exception: Throwable?): Boolean {
            // True only for UserControlNetworkPermissionIOException or its subtypes; null returns
            // false.
            return exception is UserControlNetworkPermissionIOException
        }

        @JvmStatic
        fun setControllerDelegate(delegate: GlobalNetwrokControllerDelegate) {
            sdelegate = delegate
        }
    }
}
