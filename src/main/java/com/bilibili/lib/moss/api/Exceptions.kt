package com.bilibili.lib.moss.api

/**
 * The call could not be made inside the process, e.g. no channel could be built.
 */
class JvmExcetpion(message: String? = "Jvm exception", cause: Throwable? = null) : MossException(message, cause)

/**
 * The call was refused locally because the method is under flow control.
 */
class FlowControlException(message: String? = "Flow control", cause: Throwable? = null) : MossException(message, cause)

/**
 * The call was refused locally because the method is not permitted now.
 */
class PermissionException(message: String? = "Permission denied", cause: Throwable? = null) : MossException(message, cause)

/**
 * The api was used in a way it does not support.
 */
class UsageException(message: String?) : MossException(message, null)
