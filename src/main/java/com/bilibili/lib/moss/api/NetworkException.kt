/*
 * Network failure, whose constructor takes a non-null cause, unlike MossException's.
 */
package com.bilibili.lib.moss.api

open class NetworkException(message: String?, cause: Throwable) : MossException(message, cause)
