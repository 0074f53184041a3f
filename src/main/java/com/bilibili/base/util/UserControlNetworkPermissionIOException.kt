package com.bilibili.base.util

import java.io.IOException

/**
 * Thrown for a request made while the user has not allowed network access.
 */
open class UserControlNetworkPermissionIOException(message: String? = null) : IOException(message)
