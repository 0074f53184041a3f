package com.bilibili.lib.blrouter

/**
 * JvmOverloads gives Java callers a constructor for each run of trailing defaults.
 */
data class RouteResponse @JvmOverloads constructor(
    val code: Code,
    val request: RouteRequest,
    val message: String = code.name,
    val obj: Any? = null,
    val redirect: RouteRequest? = null,
    val priorResponse: RouteResponse? = null,
    val priorRuntimeResponse: RouteResponse? = null,
    val flags: Int = 0
) {
    /**
     * Only OK counts as success; REDIRECT and FOUND_STUB are not successes.
     */
    val isSuccess: Boolean get() = code == Code.OK

    /**
     * The defaults copy this response, chain it as priorResponse and drop priorRuntimeResponse.
     */
    @JvmOverloads
    fun newResponse(
        code: Code = this.code,
        request: RouteRequest = this.request,
        message: String = this.message,
        obj: Any? = this.obj,
        redirect: RouteRequest? = this.redirect,
        priorResponse: RouteResponse? = this,
        priorRuntimeResponse: RouteResponse? = null,
        flags: Int = this.flags
    ) = RouteResponse(
        code, request, message, obj, redirect, priorResponse, priorRuntimeResponse, flags
    )

    override fun toString(): String {
        return buildString(128) {
            appendToWithPrefix(this, "Response", 0)
        }
    }

    enum class Code {
        OK,
        REDIRECT,
        BAD_REQUEST,
        /**
         * Unauthorized. Return this when authentication is needed, login or identify check.
         */
        UNAUTHORIZED,
        FORBIDDEN,
        NOT_FOUND,
        ERROR,

        /**
         * Found but not available.
         */
        FOUND_STUB,
        UNSUPPORTED
    }

    /**
     * Flag bits combine with or: FLAG_IS_FROM_ACTION is 2 and FLAG_SKIP_REST_RUNTIME is 4, so both
     * set gives 6.
     */
    companion object {
        /**
         * If this bit is set, it means that this response is generated from a action.
         */
        const val FLAG_IS_FROM_ACTION = 1 shl 1

        /**
         * If this bit is set in a response, it means that all the rest runtime never process this prompt
         */
        const val FLAG_SKIP_REST_RUNTIME = 1 shl 2
    }
}

internal fun RouteResponse.appendToWithPrefix(builder: StringBuilder, name: String, prefixCount: Int) {
    builder.appendPrefix(prefixCount).append(name).append(" Code: ").append(code)
        .append(" Message: ").append(message).append(" Flags: 0x").append(Integer.toHexString(flags)).append('\n')
    builder.appendPrefix(prefixCount).append(" Obj: ").append(obj).append('\n')
    request.appendToWithPrefix(builder, "Request", prefixCount + 1)
    redirect?.run { appendToWithPrefix(builder, "RedirectRequest", prefixCount + 1) }
    priorResponse?.run { appendToWithPrefix(builder, "PriorResponse", prefixCount + 1) }
    priorRuntimeResponse?.run { appendToWithPrefix(builder, "PriorRuntimeResponse", prefixCount + 1) }
}
